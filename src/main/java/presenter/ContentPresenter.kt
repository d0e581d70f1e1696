/*
 * Holds one mutable dialog field, null by default, and no other state.
 */
package presenter

import androidx.fragment.app.DialogFragment

/** Presents content over the tabs (a modal page, the login page) in its dialog, while one shows. */
class ContentPresenter {
    @JvmField
    var dialog: DialogFragment? = null
}

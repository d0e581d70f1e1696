/*
 * Holds the toolbar's live state as fields that the binding reads. The MediatorLiveData fields
 * take their sources from outside: AppComponent adds the menu's toolbar state and the site's
 * toolbar style. Until a source sets them, the toolbar shows, uses the light ToolbarStyle(false),
 * shows its navigation icon and has no action items.
 */
package app.toolbar

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.common.viewmodel.BaseViewModel
import app.style.ToolbarStyle
import edu.mit.mitmobile2.R

/**
 * The screen's toolbar: whether it shows, its style, logo and title, its navigation button and
 * the action items (the user menu).
 */
class ModuleToolbarViewModel : BaseViewModel(R.layout.module_toolbar_view_model) {
    @JvmField
    val navigationState = MediatorLiveData<ToolbarState>()

    @JvmField
    val toolbarStyle = MediatorLiveData(ToolbarStyle(false))

    @JvmField
    val logoUrl = MediatorLiveData<String>()

    @JvmField
    val visible = MutableLiveData(true)

    @JvmField
    val showNavigationIcon = MediatorLiveData(true)

    @JvmField
    val title = MediatorLiveData<String>()

    @JvmField
    val menuItems = MutableLiveData<List<ToolbarItem>>(emptyList())
}

/*
 * Shows a menu's entry titles as a list dialog over the monitor's current activity and passes the
 * tapped entry's parsed link to open; UserMenuAction runs this with the response label as title,
 * or the id when the label is null.
 */
package usermenu

import android.app.AlertDialog
import app.api.MenuState
import app.api.UserMenuApiResponse
import links.KgoUrlCreator
import url.KgoUrl
import welbemex.tordelor.activity.ActivityLifecycleMonitor

/** Presents the user menu over the current activity; a chosen entry opens its link. */
class UserMenuPresenter(private val monitor: ActivityLifecycleMonitor, private val open: (KgoUrl) -> Unit) {
    fun show(title: String, menuState: MenuState) {
        // Without a current activity the call returns and no dialog appears.
        val activity = monitor.currentActivity ?: return
        // The tapped index maps back to an entry because the titles are built from the same list
        // in the same order; a URL that create cannot parse yields null, so that tap does nothing.
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setItems(menuState.entries.map { it.title }.toTypedArray()) { _, which ->
                KgoUrlCreator.create(menuState.entries[which].url)?.let(open)
            }
            .show()
    }
}

/** The tap on the user-menu toolbar item: shows the user menu. */
class UserMenuAction(
    private val menuState: MenuState,
    private val presenter: UserMenuPresenter,
    private val response: UserMenuApiResponse
) : () -> Unit {
    override fun invoke() {
        presenter.show(response.label ?: response.id, menuState)
    }
}

/*
 * As a plain function, it drops the stored site_url key, restarts ModuleActivity in a fresh task,
 * then calls reload, in that order.
 */
package dependencies

import android.content.Context
import android.content.Intent
import android.preference.PreferenceManager
import welbemex.tordelor.activity.ModuleActivity

/**
 * Resets the server: drops the chosen site URL (back to the manifest's `SiteUrl`) and starts the
 * launcher afresh, and loads the site again ([reload]) from the site URL then in force.
 */
class ServerController(private val context: Context, private val reload: () -> Unit) : () -> Unit {
    override fun invoke() {
        // apply changes the in-memory preferences at once, so any later read sees the key gone
        // even before the disk write ends.
        @Suppress("DEPRECATION")
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove("site_url").apply()
        // NEW_TASK lets a context that is not an activity start it, and CLEAR_TASK finishes the
        // activities already in that task.
        context.startActivity(
            Intent(context, ModuleActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        reload()
    }
}

/*
 * Opens an external login page in a browser and then runs the presenter's login flow; separately,
 * maps activity results to Unit signals.
 */
package app.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import url.KgoUrl

/** The activity results that end an external login. */
class ActivityResultTrigger(results: Flow<Any>) : Flow<Unit> by results.map({ })

/**
 * Shows an external login: its page in a browser tab (a custom tab with the toolbar colour of the
 * app, where the browser has them), then runs the presenter's login flow.
 */
class ExternalLoginCoroutine(
    private val presenter: ExternalLoginContentPresenter,
    private val loginUrl: KgoUrl,
    @Suppress("UNUSED_PARAMETER") context: Context,
    private val toolbarColor: Flow<Int>,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the colour flow yields a value, so the browser never opens before a
        // colour exists.
        val color = toolbarColor.first()
        val activity = presenter.activityLifecycleMonitor.getActivity()
        // The custom tabs session extra, even with a null binder, asks browsers that support
        // custom tabs to show one; other browsers open a plain view.
        activity.startActivity(
            Intent(Intent.ACTION_VIEW, loginUrl.toUri())
                .putExtras(Bundle().apply { putBinder("android.support.customtabs.extra.SESSION", null) })
                .putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", color)
        )
        // startActivity does not wait for the page, so the login flow starts while the browser is
        // showing it.
        @Suppress("UNCHECKED_CAST")
        (presenter.loginFlowAction as suspend () -> Unit)()
    }
}

/*
 * Shows a message as a snackbar anchored to the current activity's content view and returns a
 * handle to the shown snackbar.
 */
package snackbar

import com.google.android.material.snackbar.Snackbar
import welbemex.tordelor.activity.ActivityLifecycleMonitor

/** Shows messages in a snackbar of the current activity. */
class SnackbarHelper(private val activityLifecycleMonitor: ActivityLifecycleMonitor) {
    /** A message; [indefinite] keeps it until it is dismissed. */
    class Message(val text: String, val indefinite: Boolean)

    class Shown(val snackbar: Snackbar)

    suspend fun show(message: Message): Shown {
        val view = activityLifecycleMonitor.getActivity().findViewById<android.view.View>(android.R.id.content)
        /**
         * Only the indefinite flag picks the duration; every other message gets the long one.
         */
        val duration = if (message.indefinite) Snackbar.LENGTH_INDEFINITE else Snackbar.LENGTH_LONG
        /**
         * The returned handle lets a caller dismiss an indefinite snackbar later.
         */
        return Shown(Snackbar.make(view, message.text, duration).apply { show() })
    }
}

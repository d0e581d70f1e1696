/*
 * Uses the application instance as context, so a toast can show without any activity.
 */
package toast

import android.widget.Toast
import com.welbemex.tordelor.core.application.TordelorApplication

/** Shows [message] in a toast. */
fun showToast(message: String) {
    Toast.makeText(TordelorApplication.getInstance(), message, Toast.LENGTH_LONG).show()
}

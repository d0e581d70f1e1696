/*
 * A global layout listener registered on the view tree sends the input method's visibility on each
 * layout pass, and closing the flow unregisters it.
 */
package util

import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Whether the soft keyboard shows over this view's window, reported on each layout pass.
 */
fun View.keyboardVisibilityFlow(): Flow<Boolean> = callbackFlow {
    val listener = ViewTreeObserver.OnGlobalLayoutListener {
        // Without root insets, as when the view is detached, false is sent; equal values can
        // repeat from one pass to the next.
        trySend(ViewCompat.getRootWindowInsets(this@keyboardVisibilityFlow)?.isVisible(WindowInsetsCompat.Type.ime()) == true)
    }
    viewTreeObserver.addOnGlobalLayoutListener(listener)
    // Suspends until collection ends, then removes the listener so it does not outlive the
    // collector.
    awaitClose { viewTreeObserver.removeOnGlobalLayoutListener(listener) }
}

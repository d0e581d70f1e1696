/*
 * Builds and shows alert dialogs for activities; showErrorDialog returns the dialog it has shown.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import edu.mit.mitmobile2.R;

/**
 * Dialogs shared by the screens.
 */
public final class DialogUtils {

    private DialogUtils() {}

    /** An error that can only be retried. */
    public static AlertDialog showErrorDialog(Activity activity, String title, String message,
                                              DialogInterface.OnClickListener onRetry) {
        // Not cancelable, so back presses and outside taps do not close it; the retry button
        // closes it and calls onRetry.
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.retry, onRetry)
                .show();
    }
}

/*
 * A dialog click listener that answers a WebView geolocation prompt for origin. It dismisses the
 * dialog and, unless the activity is finishing, invokes the callback with allow and retain both
 * false, so the origin is refused and the answer is not remembered. Mode 0 also logs and tolerates
 * a null callback.
 */
package app.tordelor.web;

import android.app.Activity;
import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import logging.DebugLog;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles the user's response to a WebView geolocation permission request.
 */
public final class GeolocationPermissionListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final AppCompatActivity activity;
    public final GeolocationPermissions.Callback callback;
    public final String origin;

    public GeolocationPermissionListener(AppCompatActivity activity, GeolocationPermissions.Callback callback, String origin, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int mode = this.mode;
        GeolocationPermissions.Callback callback = this.callback;
        String origin = this.origin;
        Activity activity = this.activity;
        switch (mode) {
            case 0:
                DebugLog.debug("perms denied");
                dialog.dismiss();
                // Once the activity is finishing, the callback is skipped and the WebView's
                // request gets no answer from here.
                if (activity.isFinishing()) {
                    return;
                }
                if (callback != null) {
                    callback.invoke(origin, false, false);
                }
                return;
            default:
                dialog.dismiss();
                if (activity.isFinishing()) {
                    return;
                }
                // Outside mode 0 the callback must be non-null; checkNotNull throws otherwise.
                Intrinsics.checkNotNull(callback);
                callback.invoke(origin, false, false);
                return;
        }
    }
}

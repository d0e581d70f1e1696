/*
 * Sends a stored push token to the site's registration endpoint as a form POST. register does this
 * on the calling thread and refresh on a new thread; each reads its token from the default
 * preferences.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;

import com.welbemex.tordelor.core.application.TordelorApplication;

/**
 * Registers the app's push token with the site server.
 */
public final class GcmTokenRegistrar {

    private GcmTokenRegistrar() {}

    /** Registers the token RegistrationIntentService keeps; called on its worker thread. */
    public static void register(Context context) {
        post(context, PreferenceManager.getDefaultSharedPreferences(context).getString("notifications.gcm.token", null));
    }

    /** Registers the token saved by RegistrationIntentService.saveToken, off the calling thread. */
    public static void refresh() {
        final Context context = TordelorApplication.getInstance();
        new Thread(new Runnable() {
            @Override
            public void run() {
                post(context, PreferenceManager.getDefaultSharedPreferences(context).getString("modo_notifications", null));
            }
        }).start();
    }

    static boolean post(Context context, String token) {
        if (token == null) {
            // No stored token means no request and false.
            return false;
        }
        // Builds a percent-encoded form body, e.g. token=abc, platform=android and app=<package
        // name>, joined with &.
        String body = new Uri.Builder().appendQueryParameter("token", token)
                .appendQueryParameter("platform", "android")
                .appendQueryParameter("app", context.getPackageName())
                .build().getEncodedQuery();
        RequestTask task = new RequestTask(new KurogoRequest(DataController.getInstance().getSiteUrl() + "rest/notifications/register", body));
        // A null body counts as failure and is logged; any body counts as registered.
        if (task.run(null) == null) {
            Log.e("GcmTokenRegistrar", "token not registered: " + task.error.getErrorMessage());
            return false;
        }
        return true;
    }
}

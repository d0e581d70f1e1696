/*
 * Resets the app to its default server. It removes the stored site URL from AppInfo's preferences,
 * resets DataController, and restarts at StartUpActivity in a new task that replaces the current
 * one, so no screen built on the old site stays open.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.welbemex.tordelor.core.activity.StartUpActivity;
import com.welbemex.tordelor.core.application.TordelorApplication;

/**
 * Chooses the site server.
 */
public final class ServerManager {

    private ServerManager() {}

    /** Drops the chosen server (back to the manifest's), forgets the site and loads it again. */
    public static void resetServer() {
        Context context = TordelorApplication.getInstance();
        // commit writes synchronously, so the removal is stored before the restart reads the
        // preferences.
        AppInfo.getPreferences().edit().remove("site_url").commit();
        DataController.reset();
        Intent intent = StartUpActivity.createIntent(context);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}

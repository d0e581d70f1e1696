/*
 * Static lookups about the installed app through the application instance, plus getSiteUrl, which
 * finds the site server's base URL in settings or in the manifest.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.welbemex.tordelor.core.application.TordelorApplication;

/**
 * Facts about the installed app, and the one place that knows where the site server is.
 */
public final class AppInfo {

    private AppInfo() {}

    public static String getApplicationId() {
        return TordelorApplication.getInstance().getPackageName();
    }

    public static String getPackageName() {
        // Returns the same value as getApplicationId.
        return TordelorApplication.getInstance().getPackageName();
    }

    public static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(TordelorApplication.getInstance());
    }

    public static String getAppName() {
        Context context = TordelorApplication.getInstance();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getUserAgent() {
        return TordelorApplication.getInstance().getUserAgent();
    }

    /**
     * The site's base URL: the "site_url" preference, else the manifest meta-data "SiteUrl".
     * Always ends with a slash.
     */
    public static String getSiteUrl(Context context) {
        // A stored preference wins over the manifest value.
        String url = PreferenceManager.getDefaultSharedPreferences(context).getString("site_url", null);
        if (url == null) {
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaData = info.metaData;
                url = metaData != null ? metaData.getString("SiteUrl") : null;
            } catch (PackageManager.NameNotFoundException e) {
                // An unknown package is treated like a missing value.
                url = null;
            }
        }
        if (url == null) {
            // Null when neither the preference nor the meta-data has a URL.
            return null;
        }
        // Adds a missing slash so callers can append paths such as rest/app/site, e.g. a base
        // ending in "/app" becomes one ending in "/app/".
        return url.endsWith("/") ? url : url + "/";
    }
}

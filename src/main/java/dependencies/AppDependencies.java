/*
 * Exposes one eagerly built shared instance whose getPreferences hands over AppInfo's preferences.
 */
package dependencies;

import android.content.SharedPreferences;

import unnamed.AppInfo;

/**
 * The app-wide dependencies that the newer stores reach by name; preferences are the app's
 * default ones, as the older code keeps them.
 */
public final class AppDependencies {
    public static final AppDependencies instance = new AppDependencies();

    public SharedPreferences getPreferences() {
        // Looks them up through AppInfo on each call rather than holding them.
        return AppInfo.getPreferences();
    }
}

/*
 * Keeps a weak reference to the last attached activity and logs each attach as a screen view.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * Tracks screen views: remembers the activity that started last and logs its screen name.
 */
public final class ActivityTracker {

    /**
     * A weak reference never keeps a finished activity in memory; it is empty until the first
     * attach.
     */
    private static WeakReference<Activity> current = new WeakReference<>(null);

    private ActivityTracker() {}

    public static void attach(Activity activity) {
        current = new WeakReference<>(activity);
        Log.i("ActivityTracker", "screen view: " + activity.getClass().getSimpleName());
    }

    /** The activity that started last, or null once it is gone. */
    public static Activity current() {
        return current.get();
    }
}

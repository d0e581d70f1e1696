/*
 * Holds the site's current theme in a static field and parses it from JSON, with a fixed fallback
 * colour for every key the JSON lacks. set replaces the theme and, when the new one is not null,
 * posts onThemeChanged to the main thread for the single registered listener. apply registers an
 * activity as that listener through a weak reference, so a closed activity can be collected and
 * then simply gets no call.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * The site's theme: its name and colours. Null until the site has sent one.
 */
public final class ThemeConfig {

    public interface Listener {
        void onThemeChanged();
    }

    private static ThemeConfig current;
    /**
     * Starts empty, so set has no one to notify until apply has run.
     */
    private static WeakReference<Listener> listener = new WeakReference<>(null);

    public String themeName;
    public int leftDrawerColor;
    public int backgroundColor;
    public int textColor;
    public int toolbarColor;
    public int toolbarTitleColor;
    public int searchTextColor;
    public int searchHintColor;
    public float searchTextSize;

    public static ThemeConfig get() {
        return current;
    }

    /** Makes the activity the one told about theme changes. */
    public static void apply(Activity activity) {
        if (activity instanceof Listener) {
            listener = new WeakReference<>((Listener) activity);
        }
    }

    static void set(ThemeConfig theme) {
        current = theme;
        // The listener is read before posting, so the one registered at set time is notified even
        // if apply registers another before the post runs.
        final Listener target = listener.get();
        if (theme != null && target != null) {
            // Posting lets set be called from any thread, while the listener always runs on the
            // main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    target.onThemeChanged();
                }
            });
        }
    }

    static ThemeConfig parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        ThemeConfig theme = new ThemeConfig();
        theme.themeName = json.optString("name");
        theme.leftDrawerColor = color(json, "leftDrawerColor", Color.WHITE);
        theme.backgroundColor = color(json, "backgroundColor", Color.WHITE);
        theme.textColor = color(json, "textColor", Color.BLACK);
        theme.toolbarColor = color(json, "toolbarColor", Color.DKGRAY);
        theme.toolbarTitleColor = color(json, "toolbarTitleColor", Color.WHITE);
        theme.searchTextColor = color(json, "searchTextColor", Color.BLACK);
        theme.searchHintColor = color(json, "searchHintColor", Color.GRAY);
        // optDouble gives 16 when the key is missing or is not a number.
        theme.searchTextSize = (float) json.optDouble("searchTextSize", 16);
        return theme;
    }

    private static int color(JSONObject json, String name, int fallback) {
        // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException on
        // anything else, which ends the whole parse.
        return json.has(name) ? Color.parseColor(json.optString(name)) : fallback;
    }
}

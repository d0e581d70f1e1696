/*
 * A static flag set by markResumed and cleared by markPaused; the last call wins, and it starts
 * false.
 */
package unnamed;

/**
 * Whether one of the app's activities is in the foreground.
 */
public final class AppVisibility {

    private static boolean visible;

    private AppVisibility() {}

    public static void markResumed() {
        visible = true;
    }

    public static void markPaused() {
        visible = false;
    }

    public static boolean isVisible() {
        return visible;
    }
}

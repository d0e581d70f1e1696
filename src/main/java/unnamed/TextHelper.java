/*
 * Thin wrappers over TextUtils.join and String.substring, for joining strings and for taking a
 * path's last segment.
 */
package unnamed;

import android.text.TextUtils;

/**
 * Small string helpers.
 */
public final class TextHelper {

    private TextHelper() {}

    public static String join(Iterable<String> items, String separator) {
        return TextUtils.join(separator, items);
    }

    /** The part after the last separator, "" for a null path. */
    public static String lastSegment(String path, String separator) {
        if (path == null) {
            return "";
        }
        // Without the separator, lastIndexOf gives -1 and the whole path comes back: "a/b" gives
        // "b", and "ab" gives "ab".
        return path.substring(path.lastIndexOf(separator) + 1);
    }
}

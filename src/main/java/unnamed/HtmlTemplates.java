/*
 * Fills a string-resource template by replacing every "{key}" with its value, e.g. "{title}" with
 * title → News gives News; values are inserted unchanged.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

/**
 * HTML pages kept as string resources, with "{name}" placeholders.
 */
public final class HtmlTemplates {

    private HtmlTemplates() {}

    public static String buildHtml(Context context, int templateResId, Map<String, String> replacements) {
        String html = context.getString(templateResId);
        for (Map.Entry<String, String> replacement : replacements.entrySet()) {
            html = html.replace("{" + replacement.getKey() + "}", replacement.getValue());
        }
        return html;
    }
}

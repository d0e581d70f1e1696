/*
 * Builds the menu model from the server's JSON: the isModuleRoot flag, plus one MenuSection per
 * entry of "sections", parsed in order with relative URLs resolved against siteUrl.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The site's menus: its sections, in the server's order.
 */
public class MenuData {
    public final List<MenuSection> sections = new ArrayList<>();
    public boolean isModuleRoot;

    static MenuData parse(JSONObject json, String siteUrl) {
        MenuData data = new MenuData();
        data.isModuleRoot = json.optBoolean("isModuleRoot");
        JSONArray sections = json.optJSONArray("sections");
        // A missing "sections" array yields an empty list instead of an error.
        for (int i = 0; sections != null && i < sections.length(); i++) {
            data.sections.add(MenuSection.parse(sections.optJSONObject(i), siteUrl));
        }
        return data;
    }
}

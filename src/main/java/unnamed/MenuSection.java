/*
 * Turns one JSON menu section into a title, a type, optional icon, footer and search settings, and
 * a list of Links. Every URL it reads goes through AppConfig.resolve with the site URL before use.
 * The footer and search objects are created only when the JSON has them, otherwise they stay null.
 * Missing strings inside them come back as "" and a missing height as 0.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One menu section ("navigation" for the left drawer, "user" for the user menu) with its links.
 */
public class MenuSection {

    public static class Icon {
        public String imageUrl;
    }

    private String title;
    private String type;
    private FooterInfo footer;
    private SearchInfo search;
    /**
     * Always present, even when the JSON has no icon; its imageUrl then stays null.
     */
    private final Icon icon = new Icon();
    public final List<Link> links = new ArrayList<>();

    static MenuSection parse(JSONObject json, String siteUrl) {
        MenuSection section = new MenuSection();
        section.title = json.optString("title");
        section.type = json.optString("type");
        JSONObject icon = json.optJSONObject("icon");
        if (icon != null) {
            section.icon.imageUrl = AppConfig.resolve(siteUrl, icon.optString("imageUrl"));
        }
        JSONObject footer = json.optJSONObject("footer");
        if (footer != null) {
            section.footer = new FooterInfo();
            section.footer.height = footer.optInt("height");
            section.footer.html = footer.optString("html");
        }
        JSONObject search = json.optJSONObject("search");
        if (search != null) {
            section.search = new SearchInfo();
            section.search.hint = search.optString("hint");
            section.search.url = AppConfig.resolve(siteUrl, search.optString("url"));
            // Search falls back to the query parameter "q" when the server names none.
            section.search.queryParameter = search.optString("queryParameter", "q");
        }
        JSONArray links = json.optJSONArray("links");
        for (int i = 0; links != null && i < links.length(); i++) {
            JSONObject item = links.optJSONObject(i);
            // Links keep the server's order. Each link's type is computed in Link.setUrl from the
            // resolved URL, and its title is set only after that.
            Link link = Link.fromUrl(AppConfig.resolve(siteUrl, item.optString("url")));
            link.title = item.optString("title");
            section.links.add(link);
        }
        return section;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public FooterInfo getFooter() {
        return footer;
    }

    public SearchInfo getSearch() {
        return search;
    }

    public Icon getIcon() {
        return icon;
    }
}

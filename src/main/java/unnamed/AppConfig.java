/*
 * Holds, in one shared instance, what the site server returned. load resolves the home, menus and
 * files URLs against the site URL. getMenusInBackground reloads menus on a new thread, stores them
 * in menuData and passes them to menuListener. clear drops the instance, so the next get starts
 * empty.
 */
package unnamed;

import org.json.JSONObject;

/**
 * What the site server said about the site: home URL, menus and where to get them.
 */
public final class AppConfig {

    private static AppConfig instance;

    public MenuData menuData;
    public String homeUrl;
    public MenuListener menuListener;
    String menusUrl;
    String filesUrl;
    private String serverURL;

    public static synchronized AppConfig get() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    static synchronized void clear() {
        instance = null;
    }

    void load(String siteUrl, JSONObject site) {
        serverURL = siteUrl;
        homeUrl = resolve(siteUrl, site.optString("homeUrl", ""));
        // Absent keys leave menusUrl and filesUrl null, and a null menusUrl makes
        // DataController.loadMenus return null.
        menusUrl = site.has("menusUrl") ? resolve(siteUrl, site.optString("menusUrl")) : null;
        filesUrl = site.has("filesUrl") ? resolve(siteUrl, site.optString("filesUrl")) : null;
    }

    static String resolve(String base, String url) {
        // A URL with a scheme is kept as it is; any other is appended to the base as plain text,
        // e.g. "menus" after a base ending in "/" gives that base followed by "menus".
        return android.net.Uri.parse(url).isAbsolute() ? url : base + url;
    }

    public String getServerURL() {
        return serverURL != null ? serverURL : DataController.getInstance().getSiteUrl();
    }

    /** Loads the menus off the main thread and hands them to the menu listener. */
    public void getMenusInBackground() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MenuData data = DataController.getInstance().loadMenus();
                if (data != null) {
                    menuData = data;
                    // Read once into a local, so a listener cleared in the meantime is not called;
                    // it runs on this new thread, not on the main one.
                    MenuListener listener = menuListener;
                    if (listener != null) {
                        listener.onMenuData(data);
                    }
                }
            }
        }).start();
    }
}

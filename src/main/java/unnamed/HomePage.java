/*
 * createInstance hands a new HomePage and the URL to withUrl.
 */
package unnamed;

/**
 * The site's home page.
 */
public class HomePage extends Page {

    public static HomePage createInstance(String url) {
        return withUrl(new HomePage(), url);
    }
}

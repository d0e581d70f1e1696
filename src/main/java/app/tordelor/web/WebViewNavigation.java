package app.tordelor.web;

/**
 * Defines the navigation operations available in a WebView.
 *
 * Specifies the navigation capabilities of the web view.
 */
public interface WebViewNavigation {
    /**
     * No view is passed in, so each implementation holds its own target.
     */
    public void goBack();
    public boolean canGoBack();
    public boolean isAvailable();
    public void goForward();
    public boolean canGoForward();
    public void reload();

}

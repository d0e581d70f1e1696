/*
 * A value object that ContentWebViewClient.updatePageData puts into its state flow. Equality
 * covers all three fields, but WeakWebViewNavigation does not override equals, so two instances
 * built by separate updates differ even when their URL and title match.
 */
package app.tordelor.web;

/**
 * Represents the data for a loaded page.
 *
 * Contains the page's URL, title, and navigation interface.
 */
public final class PageData {
    public final String url;
    public final String title;
    /**
     * Declared as the interface type, though the constructor accepts only WeakWebViewNavigation.
     */
    public final WebViewNavigation webViewNavigation;

    public PageData(String url, String title, WeakWebViewNavigation webViewNavigation) {
        this.url = url;
        this.title = title;
        this.webViewNavigation = webViewNavigation;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PageData)) {
            return false;
        }
        PageData pageData = (PageData) obj;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.url, pageData.url)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.title, pageData.title)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.webViewNavigation, pageData.webViewNavigation)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String url = this.url;
        int titleHash = 0;
        // The hash is (urlHash * 31 + titleHash) * 31 + navigationHash, with a null URL or title
        // counting as 0; for example, a null URL and title leave just the navigation's hash.
        int urlHash = (url == null ? 0 : url.hashCode()) * 31;
        String title = this.title;
        if (title != null) {
            titleHash = title.hashCode();
        }
        return this.webViewNavigation.hashCode() + ((urlHash + titleHash) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("PageData(url=");
        sb.append(this.url);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", webViewNavigation=");
        sb.append(this.webViewNavigation);
        sb.append(')');
        return sb.toString();
    }
}

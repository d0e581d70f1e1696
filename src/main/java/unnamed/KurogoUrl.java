/*
 * parse stores the string both through setUrl and in the url field. toString returns getUrl, and
 * code outside the package reads size only through getSize.
 */
package unnamed;

/**
 * A site URL together with what the URL cache keeps about its last answer.
 */
public class KurogoUrl extends Link {
    public String url;
    public boolean needsInsert;
    public boolean needsUpdate;
    public String contentType;
    public String encoding;
    /** seconds */
    public int maxAge;
    /** epoch milliseconds */
    public long updated;
    int size;

    public static KurogoUrl parse(String url) {
        KurogoUrl kurogoUrl = new KurogoUrl();
        kurogoUrl.setUrl(url);
        kurogoUrl.url = url;
        return kurogoUrl;
    }

    public int getSize() {
        return size;
    }

    @Override
    public String toString() {
        return getUrl();
    }
}

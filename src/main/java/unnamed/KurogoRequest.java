/*
 * Immutable request value; the one-argument constructor leaves postBody null, which marks a
 * request without a form body.
 */
package unnamed;

/**
 * One request to the site server: its URL and, for a POST, the form body.
 */
public class KurogoRequest {
    public final String url;
    public final String postBody;

    public KurogoRequest(String url) {
        this(url, null);
    }

    public KurogoRequest(String url, String postBody) {
        this.url = url;
        this.postBody = postBody;
    }
}

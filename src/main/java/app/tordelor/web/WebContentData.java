/*
 * A value object for one piece of web content. equals compares all five fields in order and
 * returns false at the first pair that j9.l_2.a rejects, and hashCode folds the same five fields
 * with multiplier 31.
 */
package app.tordelor.web;

import app.page.PageOptions;

/**
 * Represents the data for web content that has been requested.
 *
 * Contains the request URL, content data, MIME type, character encoding,
 * and page options.
 */
public final class WebContentData {
    public final String requestUrl;
    public final String data;
    public final String mimeType;
    public final String encoding;
    public final PageOptions pageOptions;

    public WebContentData(String requestUrl, String data, String mimeType, String encoding, PageOptions pageOptions) {
        // requestUrl and encoding are passed with their names to j9.l_2.e; data, mimeType and
        // pageOptions are stored unchecked.
        j9.l_2.e(requestUrl, "requestUrl");
        j9.l_2.e(encoding, "encoding");
        this.requestUrl = requestUrl;
        this.data = data;
        this.mimeType = mimeType;
        this.encoding = encoding;
        this.pageOptions = pageOptions;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WebContentData)) {
            return false;
        }
        WebContentData webContentData = (WebContentData) obj;
        if (!j9.l_2.a(this.requestUrl, webContentData.requestUrl)) {
            return false;
        }
        if (!j9.l_2.a(this.data, webContentData.data)) {
            return false;
        }
        if (!j9.l_2.a(this.mimeType, webContentData.mimeType)) {
            return false;
        }
        if (!j9.l_2.a(this.encoding, webContentData.encoding)) {
            return false;
        }
        if (!j9.l_2.a(this.pageOptions, webContentData.pageOptions)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // requestUrl is hashed directly with no null test, while data and pageOptions count as 0
        // when null. mimeType and encoding are folded in by l1.d_2.a, which is given the running
        // hash and 31.
        int hashCode = this.requestUrl.hashCode() * 31;
        String str = this.data;
        int hashCode2 = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        int mimeTypeHash = l1.d_2.a(this.mimeType, hashCode2, 31);
        int encodingHash = l1.d_2.a(this.encoding, mimeTypeHash, 31);
        PageOptions options = this.pageOptions;
        return encodingHash + (options != null ? options.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("WebContentData(requestUrl=");
        sb.append(this.requestUrl);
        sb.append(", data=");
        sb.append(this.data);
        sb.append(", mimeType=");
        sb.append(this.mimeType);
        sb.append(", encoding=");
        sb.append(this.encoding);
        sb.append(", pageOptions=");
        sb.append(this.pageOptions);
        sb.append(')');
        return sb.toString();
    }
}

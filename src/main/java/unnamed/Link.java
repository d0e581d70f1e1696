/*
 * Splits a URL into an address without query or fragment and an ordered map of its query
 * parameters, and rebuilds the URL from those two parts. Callers may edit the map between fromUrl
 * and getUrl. The type is decided once, when the URL is set, by comparing the URL's host with the
 * site server's host from AppInfo.
 */
package unnamed;

import android.net.Uri;

import com.welbemex.tordelor.core.application.TordelorApplication;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A link of the site: its address without query, its query parameters, its title, and its type,
 * "external" for a host other than the site server's, else "module".
 */
public class Link {
    public String title;
    public String type;
    public final Map<String, String> parameters = new LinkedHashMap<>();
    protected String address;

    /**
     * Gives null for a null URL and otherwise a link whose fields are all filled by setUrl.
     */
    public static Link fromUrl(String url) {
        if (url == null) {
            return null;
        }
        Link link = new Link();
        link.setUrl(url);
        return link;
    }

    protected void setUrl(String url) {
        Uri uri = Uri.parse(url);
        // The fragment is dropped along with the query and kept nowhere, so getUrl never brings it
        // back.
        address = uri.buildUpon().clearQuery().fragment(null).build().toString();
        parameters.clear();
        for (String name : uri.getQueryParameterNames()) {
            // A name repeated in the query keeps only its first value, and the map keeps the names
            // in query order.
            parameters.put(name, uri.getQueryParameter(name));
        }
        String site = AppInfo.getSiteUrl(TordelorApplication.getInstance());
        String host = site == null ? null : Uri.parse(site).getHost();
        // A relative URL has no host and counts as "module". With no site URL set, every absolute
        // URL counts as "external".
        type = uri.getHost() != null && !uri.getHost().equals(host) ? "external" : "module";
    }

    /** The address with the current parameters. */
    public String getUrl() {
        // Parameters are appended to the bare address, so "a?x=1" with x changed to "2" comes back
        // as "a?x=2".
        Uri.Builder builder = Uri.parse(address).buildUpon();
        for (Map.Entry<String, String> parameter : parameters.entrySet()) {
            builder.appendQueryParameter(parameter.getKey(), parameter.getValue());
        }
        return builder.build().toString();
    }

    /** Where Back leads from this link's page (parameter "_kgourl_navigationparent"), or null. */
    public String getAction() {
        return parameters.get("_kgourl_navigationparent");
    }
}

/*
 * Bridges java.net cookie handling to WebKit's CookieManager. add turns an HttpCookie into a
 * cookie string for the URI, and get splits WebKit's cookie header back into HttpCookies. Only
 * name, value, path and max-age cross the bridge; domain, secure and other attributes are not
 * written. Cookies read back always get path "/" and version 0.
 */
package unnamed;

import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A java.net CookieStore kept in WebKit's CookieManager, so HTTP requests and web pages share
 * cookies.
 */
public class WebkitCookieStore implements CookieStore {

    public final android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();

    @Override
    public void add(URI uri, HttpCookie cookie) {
        String value = cookie.getName() + "=" + cookie.getValue() + "; path=" + (cookie.getPath() == null ? "/" : cookie.getPath());
        // A negative max-age marks a session cookie, so no max-age attribute is written for it.
        if (cookie.getMaxAge() >= 0) {
            value += "; max-age=" + cookie.getMaxAge();
        }
        cookieManager.setCookie(uri.toString(), value);
    }

    @Override
    public List<HttpCookie> get(URI uri) {
        List<HttpCookie> cookies = new ArrayList<>();
        String header = cookieManager.getCookie(uri.toString());
        if (header == null) {
            return cookies;
        }
        // The header reads like "a=1; b=2". A pair without "=", or with nothing before it, is
        // skipped, and a value keeps any "=" after the first one.
        for (String pair : header.split(";")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                HttpCookie cookie = new HttpCookie(pair.substring(0, equals).trim(), pair.substring(equals + 1).trim());
                cookie.setPath("/");
                cookie.setVersion(0);
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    /** WebKit does not list its cookies; only get(URI) can read them. */
    @Override
    public List<HttpCookie> getCookies() {
        return Collections.emptyList();
    }

    @Override
    public List<URI> getURIs() {
        return Collections.emptyList();
    }

    @Override
    public boolean remove(URI uri, HttpCookie cookie) {
        // Expires the cookie by setting it again, empty, with max-age=0. true comes back without
        // any check that the cookie existed.
        cookieManager.setCookie(uri.toString(), cookie.getName() + "=; max-age=0");
        return true;
    }

    @Override
    public boolean removeAll() {
        // Passing null means no callback is run when the removal finishes.
        cookieManager.removeAllCookies(null);
        return true;
    }
}

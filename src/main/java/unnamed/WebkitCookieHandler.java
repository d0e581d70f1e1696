/*
 * A java.net CookieManager over the given WebKit-backed store and policy, adding nothing of its
 * own.
 */
package unnamed;

import java.net.CookieManager;
import java.net.CookiePolicy;

/**
 * The java.net cookie handler of the app; its cookies live in WebKit's store.
 */
public class WebkitCookieHandler extends CookieManager {

    public WebkitCookieHandler(WebkitCookieStore store, CookiePolicy policy) {
        super(store, policy);
    }
}

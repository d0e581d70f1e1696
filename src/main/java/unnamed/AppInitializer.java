/*
 * Sets the process-wide default, read by each new HttpURLConnection, that makes connections follow
 * HTTP redirects on their own.
 */
package unnamed;

import java.net.HttpURLConnection;

/**
 * Process-wide settings made before anything else starts.
 */
public final class AppInitializer {

    private AppInitializer() {}

    public static void initialize() {
        // the site server may answer with redirects, which RequestTask reports
        HttpURLConnection.setFollowRedirects(true);
    }
}

/*
 * One shared manager opens connections with fixed timeouts and a user agent and records them.
 * close and release remove connections from the record and disconnect them.
 */
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Opens the app's HTTP connections and keeps the ones still open, so they can all be released
 * when no activity is left.
 */
public final class ConnectionManager {

    private static final ConnectionManager instance = new ConnectionManager();

    public final Set<HttpURLConnection> openConnections = ConcurrentHashMap.newKeySet();

    public static ConnectionManager getInstance() {
        return instance;
    }

    public HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // 15000 ms is 15 seconds each for connecting and for reading; both settings, like the
        // header, take effect because openConnection has not connected yet.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        connection.setRequestProperty("User-Agent", AppInfo.getUserAgent());
        openConnections.add(connection);
        return connection;
    }

    public void close(HttpURLConnection connection) {
        openConnections.remove(connection);
        connection.disconnect();
    }

    public void release() {
        // The concurrent set lets close remove entries while this loop runs, without a
        // ConcurrentModificationException.
        for (HttpURLConnection connection : openConnections) {
            close(connection);
        }
    }
}

/*
 * Performs one HTTP exchange through ConnectionManager. It opens the request URL, writes a
 * form-encoded POST body when there is one, and turns the answer into either a UTF-8 string or a
 * TordelorError. After a successful request without a body, it writes a cache record for the URL
 * through URLCacheProvider. The connection always goes back to ConnectionManager.close, whether
 * the call succeeds, gets an HTTP error or fails with an I/O error.
 */
package unnamed;

import com.welbemex.tordelor.core.error.TordelorConnectionError;
import com.welbemex.tordelor.core.error.TordelorError;
import com.welbemex.tordelor.core.error.TordelorHttpError;
import com.welbemex.tordelor.core.kgourl.URLCacheProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs a KurogoRequest on the calling thread and records the answer in the URL cache. A failed
 * request leaves its TordelorError in {@link #error}.
 */
public class RequestTask {

    /**
     * run calls only onRequestRedirected of these three.
     */
    public interface Callback {
        void onRequestComplete(Object result, TordelorError error);

        void onRequestRedirected(KurogoRequest request, String actualUrl, String cachedUrl);

        void onLocationRequested();
    }

    /**
     * Pulls the seconds from a Cache-Control header, for example 300 from "public, max-age=300".
     */
    private static final Pattern MAX_AGE = Pattern.compile("max-age=(\\d+)");

    public final KurogoRequest request;
    public TordelorError error;
    /** The answer's body as served. */
    public byte[] bytes;

    public RequestTask(KurogoRequest request) {
        this.request = request;
    }

    /** The answer's body, or null with {@link #error} set. */
    public String run(Callback callback) {
        ConnectionManager connections = ConnectionManager.getInstance();
        HttpURLConnection connection = null;
        try {
            connection = connections.open(request.url);
            if (request.postBody != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(request.postBody.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            // Any status of 400 or above ends the call with a TordelorHttpError carrying the
            // status and URL, and no body is read.
            if (status >= 400) {
                error = new TordelorHttpError(status, null, request.url);
                return null;
            }
            bytes = read(connection.getInputStream());
            // The body is decoded as UTF-8 whatever charset the server declares. The bytes field
            // keeps the undecoded copy.
            String body = new String(bytes, StandardCharsets.UTF_8);
            String actualUrl = connection.getURL().toString();
            // The URLs differ when the connection followed a redirect. The callback then gets the
            // final URL and the requested one.
            if (callback != null && !actualUrl.equals(request.url)) {
                callback.onRequestRedirected(request, actualUrl, request.url);
            }
            if (request.postBody == null) {
                cache(connection, body);
            }
            return body;
        } catch (IOException e) {
            // Every I/O failure, including one while writing the POST body, becomes connection
            // error code 111 with the exception's message.
            error = TordelorConnectionError.forErrorCode(111, e.getMessage());
            return null;
        } finally {
            if (connection != null) {
                connections.close(connection);
            }
        }
    }

    private void cache(HttpURLConnection connection, String body) {
        KurogoUrl url = KurogoUrl.parse(request.url);
        // String.valueOf turns a missing header into "null", which the pattern does not match, so
        // maxAge falls back to 0.
        Matcher maxAge = MAX_AGE.matcher(String.valueOf(connection.getHeaderField("Cache-Control")));
        url.maxAge = maxAge.find() ? Integer.parseInt(maxAge.group(1)) : 0;
        url.contentType = connection.getContentType();
        url.encoding = connection.getContentEncoding();
        url.updated = System.currentTimeMillis();
        // Counts UTF-16 chars of the decoded body, not bytes: a body of "é" gives 1, though it
        // took 2 bytes.
        url.size = body.length();
        // A URL not yet cached is inserted, and any other cache state updates the existing entry.
        // The write is flushed at once rather than left queued.
        boolean missing = URLCacheProvider.getCacheState(url.url) == URLCacheProvider.CacheState.MISSING;
        url.needsInsert = missing;
        url.needsUpdate = !missing;
        URLCacheProvider.queueWrite(url);
        URLCacheProvider.flushPendingWrites();
    }

    private static byte[] read(InputStream in) throws IOException {
        // The try closes the stream whether reading finishes or throws.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}

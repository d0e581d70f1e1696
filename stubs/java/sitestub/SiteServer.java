// Stand-in for the site server: a small HTTP server on loopback that serves
// the files of a folder (stubs/site) by path and records every request it gets, with its body.
package sitestub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SiteServer {

    /** One request as the server received it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final String body;

        Request(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }
    }

    private final HttpServer server;
    private final File root;
    public final List<Request> requests = new CopyOnWriteArrayList<>();
    /** Sent as Cache-Control max-age (seconds) with every file. */
    public volatile int maxAge = 60;
    /** When set, the status of every answer (for example 410, a site that is gone). */
    public volatile int status;

    /** Serves the files under root on the loopback address; port 0 picks a free port. */
    public SiteServer(File root, int port) throws IOException {
        this.root = root.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String path = exchange.getRequestURI().getPath();
        requests.add(new Request(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(), body));

        File file = find(path);
        byte[] data = file == null ? ("no file for " + path).getBytes(StandardCharsets.UTF_8) : Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().add("Content-Type", file == null ? "text/plain" : contentType(file.getName()));
        if (file != null) {
            exchange.getResponseHeaders().add("Cache-Control", "max-age=" + maxAge);
        }
        exchange.sendResponseHeaders(status != 0 ? status : file == null ? 404 : 200, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    /** The file for a path, tried as given, then with .json, .html or /index.html added. */
    private File find(String path) throws IOException {
        for (String suffix : new String[] {"", ".json", ".html", "/index.html"}) {
            File file = new File(root, path + suffix).getCanonicalFile();
            if (file.isFile() && file.getPath().startsWith(root.getPath())) {
                return file;
            }
        }
        return null;
    }

    private static String contentType(String name) {
        if (name.endsWith(".json")) return "application/json; charset=utf-8";
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".css")) return "text/css; charset=utf-8";
        if (name.endsWith(".ics")) return "text/calendar; charset=utf-8";
        return "text/html; charset=utf-8";
    }
}

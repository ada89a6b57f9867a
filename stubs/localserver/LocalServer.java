// Local replacement for the servers the app and its SDK parts call (they can't be had here): one HTTP server on this machine
// (127.0.0.1, port 8089 or -Dlocalserver.port), where each part's replacement registers its routes under the path prefix that
// the region settings (src/main/assets/*_region_urls.json) give its module, e.g. /identity/ or /cards/. Content comes from data
// files under stubs/data/ and what clients send is kept in memory.
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Executors;

public final class LocalServer {
    public static final int PORT = Integer.getInteger("localserver.port", 8089);
    private static LocalServer instance;
    private final HttpServer server;

    private LocalServer() throws IOException {
        // one server a port for the whole JVM: Robolectric loads this class anew in each sandbox, the JDK's HttpServer once
        String key = "localserver.server." + PORT;
        synchronized (System.getProperties()) {
            Object running = System.getProperties().get(key);
            if (running instanceof HttpServer) {
                server = (HttpServer) running;
                return;
            }
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "localserver");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            System.getProperties().put(key, server);
        }
    }

    /** Starts the server once per JVM and returns it. */
    public static synchronized LocalServer get() {
        if (instance == null) {
            try {
                instance = new LocalServer();
            } catch (IOException e) {
                throw new IllegalStateException("local server on port " + PORT, e);
            }
        }
        return instance;
    }

    /** Registers a handler for a path prefix, replacing any earlier one. */
    public synchronized LocalServer route(String prefix, HttpHandler handler) {
        try {
            server.removeContext(prefix);
        } catch (IllegalArgumentException notThere) {
            // first registration
        }
        server.createContext(prefix, handler);
        return this;
    }

    public static String baseUrl() {
        return "http://127.0.0.1:" + PORT + "/";
    }

    public static String body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }

    public static void send(HttpExchange exchange, int status, String contentType, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void json(HttpExchange exchange, int status, String json) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", json);
    }

    /** A data file under stubs/data/, read from the project's root (the working directory of the tests and the start). */
    public static String data(String path) {
        try {
            Path file = Paths.get(System.getProperty("localserver.data", "stubs/data"), path);
            return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("no data file " + path, e);
        }
    }
}

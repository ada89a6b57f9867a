// Local replacement (not the real services) for the servers that the code names by literal host name (https://league-data.example/...,
// http://sportsfwk.provider.example:8080/...): build/hosts maps those names to this machine's loopback 127.0.0.2 for the JVM
// (-Djdk.net.hosts.file; 127.0.0.2 because 127.0.0.1:8080 is the live score socket's), and this class listens there on 80 (http),
// 443 (https) and 8080 (http) and hands each request to the shared LocalServer under "/<host name><path>", where the replacements
// register their routes (e.g. AppFeedsServer: "/league-data.example/api/v2/"). For https it makes a self-signed certificate with
// keytool, naming every host of build/hosts, into the JVM's trust store file (-Djavax.net.ssl.trustStore, password changeit).
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

public final class AppHostsServer {
    public static final String ADDRESS = "127.0.0.2";
    private static final char[] PASSWORD = "changeit".toCharArray();
    /** JVM-wide (Robolectric loads this class once per sandbox): where requests go, and whether the ports are held. */
    private static final String TARGET = "apphosts.target", LISTENING = "apphosts.listening";
    private static AppHostsServer instance;

    private AppHostsServer() throws Exception {
        if (System.getProperty(LISTENING) != null) return;
        Path hosts = Paths.get(System.getProperty("jdk.net.hosts.file", "build/hosts"));
        Path store = Paths.get(System.getProperty("javax.net.ssl.trustStore", "target/localtls.p12"));
        KeyStore keys = keyStore(hosts, store);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(ADDRESS, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        for (HttpServer server : new HttpServer[]{HttpServer.create(new InetSocketAddress(ADDRESS, 80), 0),
                HttpServer.create(new InetSocketAddress(ADDRESS, 8080), 0), https}) {
            // One handler serves every literal host on all three ports, so each host answers alike
            // on 80, 443 and 8080, even where its real server listens on only one of them.
            server.createContext("/", AppHostsServer::forward);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "apphosts");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        }
        System.setProperty(LISTENING, "true");
    }

    /** Starts the listeners once per JVM and points them at this sandbox's LocalServer (started too). */
    public static synchronized AppHostsServer start() {
        LocalServer.get();
        System.setProperty(TARGET, LocalServer.baseUrl());
        if (instance == null) {
            try {
                instance = new AppHostsServer();
            } catch (Exception e) {
                throw new IllegalStateException("literal hosts' listeners on " + ADDRESS + ":80/443/8080", e);
            }
        }
        return instance;
    }

    /** The key store with the certificate of every host in the hosts file, made by keytool when missing or older than the file. */
    private static KeyStore keyStore(Path hosts, Path store) throws Exception {
        // The certificate is self-signed and made on this machine, so only clients that load this
        // trust store accept it. The real hosts' certificates chain to public authorities.
        if (!Files.exists(store) || Files.getLastModifiedTime(store).compareTo(Files.getLastModifiedTime(hosts)) < 0) {
            Set<String> names = new LinkedHashSet<>();
            for (String line : Files.readAllLines(hosts)) {
                String[] words = line.replaceAll("#.*", "").trim().split("\\s+");
                for (int i = 1; i < words.length; i++) names.add("dns:" + words[i]);
            }
            Files.createDirectories(store.toAbsolutePath().getParent());
            Path temp = Files.createTempFile(store.toAbsolutePath().getParent(), "localtls", ".p12");
            Files.delete(temp);
            List<String> command = new ArrayList<>(List.of(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-alias", "local", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=local replacement servers", "-storetype", "PKCS12", "-keystore", temp.toString(),
                    "-storepass", new String(PASSWORD), "-keypass", new String(PASSWORD),
                    "-ext", "SAN=" + String.join(",", names) + ",ip:" + ADDRESS + ",ip:127.0.0.1"));
            Process keytool = new ProcessBuilder(command).redirectErrorStream(true).start();
            String output = new String(keytool.getInputStream().readAllBytes());
            if (keytool.waitFor() != 0) throw new IOException("keytool: " + output);
            Files.move(temp, store, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(store)) {
            keys.load(in, PASSWORD);
        }
        return keys;
    }

    /** Hands the request to LocalServer under "/<host name>" + its path and query, and its answer back. */
    private static void forward(HttpExchange exchange) throws IOException {
        String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "").toLowerCase();
        URL url = new URL(System.getProperty(TARGET, LocalServer.baseUrl()) + host + exchange.getRequestURI().toString());
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod(exchange.getRequestMethod());
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            if (!header.getKey().equalsIgnoreCase("Host") && !header.getKey().equalsIgnoreCase("Content-Length")) {
                for (String value : header.getValue()) connection.addRequestProperty(header.getKey(), value);
            }
        }
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (body.length > 0) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
        }
        int status = connection.getResponseCode();
        InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        if (in != null) {
            try (in) {
                in.transferTo(answer);
            }
        }
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            String name = header.getKey();
            if (name != null && !name.equalsIgnoreCase("Content-Length") && !name.equalsIgnoreCase("Transfer-encoding")
                    && !name.equalsIgnoreCase("Date")) {
                exchange.getResponseHeaders().put(name, header.getValue());
            }
        }
        exchange.sendResponseHeaders(status, answer.size() == 0 ? -1 : answer.size());
        try (OutputStream out = exchange.getResponseBody()) {
            answer.writeTo(out);
        }
    }
}

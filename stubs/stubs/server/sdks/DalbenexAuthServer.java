/*
 * Local replacement of the store SDK's client auth server (the real one can't be had here): a
 * small working SRP-6a server for ClientAuth's three calls, using the SDK's own SRP group and
 * helpers. Its app credentials come from stubs/data/sdks/dalbenex_auth.json; it keeps every
 * request it is sent.
 */
package stubs.server.sdks;

import com.dalbenex.clientauth.srpClient.FanBase64;
import com.dalbenex.clientauth.srpClient.Params;
import com.dalbenex.clientauth.srpClient.Registration;
import com.dalbenex.clientauth.srpClient.SRP;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DalbenexAuthServer {

    /** One request as received. */
    public static final class Received {
        public final String method;
        public final String path;
        public final String credentialHeader;
        public final String body;

        Received(String method, String path, String credentialHeader, String body) {
            this.method = method;
            this.path = path;
            this.credentialHeader = credentialHeader;
            this.body = body;
        }
    }

    private static final Pattern CHALLENGE = Pattern.compile("^/client/v1/app/([^/]+)/client-id$");
    private static final Pattern VERIFY = Pattern.compile("^/client/v1/account/([^/]+)$");
    private static final Pattern LOGIN = Pattern.compile("^/client/v1/account/([^/]+)/login$");

    private final Params params = Params.newRFC5114Section2pt3SRPParams();
    private final FanBase64 base64 = params.getBase64Converter();
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();
    private final String appId;
    private final String appKey;
    private final String appSecret;
    private final String lifetime;
    private final Map<String, SRP.ServerResults> pending = new ConcurrentHashMap<>();
    private final Map<String, String> clientTokens = new ConcurrentHashMap<>();
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>();
    private final List<Received> received = Collections.synchronizedList(new ArrayList<Received>());
    private HttpServer server;

    public DalbenexAuthServer(Path dataFile) throws IOException {
        JsonObject data = gson.fromJson(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8), JsonObject.class);
        appId = data.get("appId").getAsString();
        appKey = data.get("appKey").getAsString();
        appSecret = data.get("appSecret").getAsString();
        lifetime = data.get("tokenLifetimeSeconds").getAsString();
    }

    /** The server on the default data file (stubs/data/sdks/dalbenex_auth.json under the working dir). */
    public DalbenexAuthServer() throws IOException {
        this(Paths.get("stubs", "data", "sdks", "dalbenex_auth.json"));
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    /** Starts on 127.0.0.1 and the given port (0: any free one). */
    public DalbenexAuthServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    /** Base URL the ClientAuth host setting takes, ending with "/". */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public List<Received> getReceived() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** Drops an issued client token, as when the server forgets a client. */
    public void revokeClient(String clientId) {
        clientTokens.remove(clientId);
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String header = exchange.getRequestHeaders().getFirst("X-FRG-CT");
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        received.add(new Received(exchange.getRequestMethod(), path, header, body));
        if (!"POST".equals(exchange.getRequestMethod())) {
            respond(exchange, 405, error("method not allowed"));
            return;
        }
        Matcher m;
        if ((m = CHALLENGE.matcher(path)).matches()) {
            challenge(exchange, m.group(1), header);
        } else if ((m = LOGIN.matcher(path)).matches()) {
            login(exchange, m.group(1), header, body);
        } else if ((m = VERIFY.matcher(path)).matches()) {
            verify(exchange, m.group(1), header);
        } else {
            respond(exchange, 404, error("not found"));
        }
    }

    /** "Basic base64(appKey:value)" → value, or null when the app key is not ours. */
    private String basicValue(String header) {
        if (header == null || !header.startsWith("Basic ")) return null;
        String decoded;
        try {
            decoded = new String(base64.decode(header.substring(6)), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
        int colon = decoded.indexOf(':');
        if (colon < 0 || !appKey.equals(decoded.substring(0, colon))) return null;
        return decoded.substring(colon + 1);
    }

    private void challenge(HttpExchange exchange, String requestedAppId, String header) throws IOException {
        String clientChallenge = basicValue(header);
        if (!appId.equals(requestedAppId) || clientChallenge == null) {
            respond(exchange, 401, error("unknown application"));
            return;
        }
        byte[] saltBytes = new byte[16];
        random.nextBytes(saltBytes);
        String salt = base64.encodeToString(saltBytes);
        String verifier = Registration.computeVerifier(params, salt, base64.encodeToString(appKey), appSecret);
        SRP.ServerResults results;
        try {
            results = SRP.processClientChallenge(params, verifier, clientChallenge);
        } catch (RuntimeException e) {
            respond(exchange, 400, error("invalid challenge"));
            return;
        }
        String clientId = UUID.randomUUID().toString();
        pending.put(clientId, results);
        JsonObject json = new JsonObject();
        json.addProperty("client_id", clientId);
        json.addProperty("salt", salt);
        json.addProperty("challenge", results.getServerChallenge());
        respond(exchange, 200, json.toString());
    }

    private void verify(HttpExchange exchange, String clientId, String header) throws IOException {
        SRP.ServerResults results = pending.remove(clientId);
        String proof = basicValue(header);
        if (results == null || proof == null || !proof.equals(results.getClientResponse())) {
            respond(exchange, 401, error("verification failed"));
            return;
        }
        String clientToken = UUID.randomUUID().toString();
        clientTokens.put(clientId, clientToken);
        JsonObject json = new JsonObject();
        json.addProperty("client_token", clientToken);
        json.addProperty("expires_in", lifetime);
        json.addProperty("token_type", "Bearer");
        json.addProperty("validation_key", results.getServerResponse());
        respond(exchange, 200, json.toString());
    }

    private void login(HttpExchange exchange, String clientId, String header, String body) throws IOException {
        String token = clientTokens.get(clientId);
        JsonObject request;
        try {
            request = gson.fromJson(body, JsonObject.class);
        } catch (RuntimeException e) {
            request = null;
        }
        boolean valid = token != null && ("Bearer " + token).equals(header) && request != null
                && request.has("assertion") && token.equals(request.get("assertion").getAsString())
                && request.has("grant_type")
                && "urn:ietf:params:oauth:grant-type:jwt-bearer".equals(request.get("grant_type").getAsString());
        if (!valid) {
            respond(exchange, 401, error("invalid client token"));
            return;
        }
        String accessToken = UUID.randomUUID().toString();
        accessTokens.put(accessToken, clientId);
        JsonObject json = new JsonObject();
        json.addProperty("access_token", accessToken);
        json.addProperty("expires_in", lifetime);
        json.addProperty("token_type", "Bearer");
        respond(exchange, 200, json.toString());
    }

    private static String error(String message) {
        JsonObject json = new JsonObject();
        json.addProperty("error", message);
        return json.toString();
    }

    private static void respond(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8091;
        DalbenexAuthServer s = new DalbenexAuthServer().start(port);
        System.out.println("dalbenex auth server on " + s.getBaseUrl());
    }
}

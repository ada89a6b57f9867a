// Local replacement (a small working server, not the real services) for what the alnovex core
// modules call: the cards/platform API, the sign-in (FLS) and identity services, the sighting and
// beacon service and the chatbot. Routes hang on the shared localserver.LocalServer
// under the path each module's domain has in the region settings (src/main/assets/*_region_urls.json);
// content comes from stubs/data/core/ and what clients send is kept in memory.
package com.alnovex.localserver.core;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import localserver.LocalServer;

public final class CoreServer {
    private static CoreServer instance;

    /** Platform users by vzUserId: identity GUID, profile properties, external ids, devices. */
    public final Map<String, JsonObject> platformUsers = new ConcurrentHashMap<>();
    /** Sign-in accounts by user name (lower case). */
    public final Map<String, JsonObject> accounts = new ConcurrentHashMap<>();
    /** Issued tokens: access token and refresh token to user name. */
    public final Map<String, String> accessTokens = new ConcurrentHashMap<>();
    /** Third-party ticket patrons by user name: "password" as the app sends it (AES, hex), "patronId"; see EmvenueTpServer. */
    public final Map<String, JsonObject> paciolanPatrons = new ConcurrentHashMap<>();
    public final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> refreshed = new ConcurrentHashMap<>();
    /** Everything posted that is only recorded: sightings, log events, chat questions, resets. */
    public final List<JsonObject> sightings = Collections.synchronizedList(new ArrayList<>());
    public final List<String> logEvents = Collections.synchronizedList(new ArrayList<>());
    public final List<String> chatQuestions = Collections.synchronizedList(new ArrayList<>());
    public final List<String> passwordResets = Collections.synchronizedList(new ArrayList<>());
    public final Map<String, List<String>> deletedCards = new ConcurrentHashMap<>();
    public final Map<String, List<Long>> deletedMessages = new ConcurrentHashMap<>();
    private final Map<String, JsonArray> notificationSettings = new ConcurrentHashMap<>();
    private final Map<String, String> notificationStatus = new ConcurrentHashMap<>();
    private final AtomicInteger userCounter = new AtomicInteger(1000);

    private final String cardsPrefix = prefix("galdador");
    private final String flsPrefix = prefix("fls");
    private final String identityPrefix = prefix("identity");
    private final String sightingPrefix = prefix("sightingurl");

    private CoreServer() {
        for (JsonElement e : array(LocalServer.data("core/identity_users.json"))) {
            JsonObject user = e.getAsJsonObject();
            createAccount(user.get("username").getAsString(), user.get("password").getAsString(),
                    str(user, "firstName"), str(user, "lastName"));
        }
        LocalServer server = LocalServer.get();
        // the modules may share one domain, so each registers the paths its own routes start with
        for (String path : new String[]{"/eMcard_V21/", "/eMcard_V21/appUsers/", "/eMcard_V21/notifications/",
                "/eMcard_V21/notificationCategories/", "/eMcard_V21/settings/setNotificationStatus",
                "/eMcard_V21/LogEventService", "/eMcard_V21/carddata/", "/v3/LogEventService"}) {
            server.route(cardsPrefix + path, this::cards);
        }
        server.route(flsPrefix + "/identity/v1/", this::fls);
        server.route(identityPrefix + "/oauth2/", this::identity);
        server.route(identityPrefix + "/wso2/scim/", this::identity);
        server.route(sightingPrefix + "/sightings/", this::sighting);
        server.route("/ebm/", this::chatbot);
    }

    /** Starts the routes once per JVM. */
    public static synchronized CoreServer start() {
        if (instance == null) instance = new CoreServer();
        return instance;
    }

    public String chatbotBaseUrl() {
        return LocalServer.baseUrl();
    }

    // ---- cards / platform ----

    private void cards(HttpExchange ex) throws IOException {
        String path = sub(ex, cardsPrefix);
        String method = ex.getRequestMethod();
        String[] p = path.split("/");
        Map<String, String> q = query(ex);
        if (path.matches("eMcard_V21/[^/]+/platform/user/v1") && method.equals("POST")) {
            JsonObject body = object(LocalServer.body(ex));
            String guid = str(body, "identityGUID");
            String vzUserId = null;
            if (guid != null) {
                for (Map.Entry<String, JsonObject> u : platformUsers.entrySet()) {
                    if (guid.equals(str(u.getValue(), "identityGUID"))) vzUserId = u.getKey();
                }
            }
            if (vzUserId == null) {
                vzUserId = "vz" + userCounter.incrementAndGet();
                JsonObject user = new JsonObject();
                if (guid != null) user.addProperty("identityGUID", guid);
                user.addProperty("anonymous", guid == null);
                user.add("userProfile", new JsonObject());
                user.add("externalUserIds", new JsonObject());
                user.add("devices", new JsonArray());
                platformUsers.put(vzUserId, user);
            }
            platformUsers.get(vzUserId).addProperty("session", true);
            JsonObject reply = new JsonObject();
            reply.addProperty("vzUserId", vzUserId);
            reply.add("application", applicationData());
            LocalServer.json(ex, 200, reply.toString());
        } else if (path.matches("eMcard_V21/[^/]+/platform/info/v1")) {
            LocalServer.json(ex, 200, applicationData().toString());
        } else if (path.matches("eMcard_V21/[^/]+/platform/device/v1")) {
            JsonObject body = object(LocalServer.body(ex));
            JsonObject user = platformUsers.get(str(body, "vzUserId"));
            if (user == null) {
                LocalServer.json(ex, 404, "{\"error\":\"unknown user\"}");
                return;
            }
            user.getAsJsonArray("devices").add(body.get("device"));
            LocalServer.json(ex, 200, "{}");
        } else if (path.matches("eMcard_V21/[^/]+/users/[^/]+/session/v1") && method.equals("DELETE")) {
            JsonObject user = platformUsers.get(p[3]);
            if (user == null) {
                LocalServer.json(ex, 404, "{\"error\":\"unknown user\"}");
                return;
            }
            user.addProperty("session", false);
            LocalServer.json(ex, 200, "{}");
        } else if (path.matches("eMcard_V21/[^/]+/users/[^/]+/notifications/[^/]+/v1") && method.equals("DELETE")) {
            for (String id : URLDecoder.decode(p[5], StandardCharsets.UTF_8).split(",")) deleteMessage(p[3], id);
            LocalServer.json(ex, 200, "{\"status\":\"deleted\"}");
        } else if (path.matches("eMcard_V21/appUsers/[^/]+/settings/notification")) {
            String userId = p[2];
            if (method.equals("PUT")) {
                JsonArray changes = array(LocalServer.body(ex));
                JsonArray settings = settingsFor(userId);
                for (JsonElement c : changes) {
                    for (JsonElement s : settings) {
                        if (str(s.getAsJsonObject(), "notificationCategoryKey").equals(str(c.getAsJsonObject(), "notificationCategoryKey"))) {
                            s.getAsJsonObject().addProperty("notificationCategoryValue", str(c.getAsJsonObject(), "notificationCategoryValue"));
                        }
                    }
                }
                LocalServer.json(ex, 200, "{\"status\":\"saved\"}");
            } else {
                LocalServer.json(ex, 200, settingsFor(userId).toString());
            }
        } else if (path.matches("eMcard_V21/appUsers/[^/]+")) {
            JsonObject user = platformUsers.get(p[2]);
            if (user == null) {
                LocalServer.json(ex, 404, "{\"error\":\"unknown user\"}");
                return;
            }
            if (method.equals("PUT")) {
                JsonObject body = object(LocalServer.body(ex));
                if (body.has("userProfile")) {
                    for (JsonElement e : body.getAsJsonArray("userProfile")) {
                        JsonObject prop = e.getAsJsonObject();
                        user.getAsJsonObject("userProfile").addProperty(str(prop, "propertyName"), str(prop, "propertyValue"));
                    }
                }
                if (body.has("externalUserIds")) {
                    for (Map.Entry<String, JsonElement> e : body.getAsJsonObject("externalUserIds").entrySet()) {
                        user.getAsJsonObject("externalUserIds").add(e.getKey(), e.getValue());
                    }
                }
                if (body.has("appUserId")) user.add("appUserId", body.get("appUserId"));
            }
            LocalServer.json(ex, 200, userAppData(user).toString());
        } else if (path.matches("eMcard_V21/notificationCategories/[^/]+")) {
            JsonArray list = new JsonArray();
            for (JsonElement e : settingsFor(p[2])) {
                JsonObject c = new JsonObject();
                c.add("notificationCategoryKey", e.getAsJsonObject().get("notificationCategoryKey"));
                c.add("notificationCategoryValue", e.getAsJsonObject().get("notificationCategoryName"));
                list.add(c);
            }
            LocalServer.json(ex, 200, list.toString());
        } else if (path.matches("eMcard_V21/notifications/[^/]+(/unread)?") && !platformUsers.containsKey(p[2]) && accountOf(p[2]) == null) {
            LocalServer.json(ex, 404, "{\"error\":\"unknown user\"}");
        } else if (path.matches("eMcard_V21/notifications/[^/]+/unread")) {
            JsonArray unread = new JsonArray();
            for (JsonElement m : messagesFor(p[2])) if (!m.getAsJsonObject().get("readStatus").getAsBoolean()) unread.add(m);
            LocalServer.json(ex, 200, messagePage(unread).toString());
        } else if (path.matches("eMcard_V21/notifications/[^/]+/[^/]+") && method.equals("DELETE")) {
            deleteMessage(p[2], p[3]);
            LocalServer.json(ex, 200, "{\"status\":\"deleted\"}");
        } else if (path.matches("eMcard_V21/notifications/[^/]+")) {
            LocalServer.json(ex, 200, messagePage(messagesFor(p[2])).toString());
        } else if (path.equals("eMcard_V21/settings/setNotificationStatus")) {
            notificationStatus.put(String.valueOf(q.get("eMp2UserId")), String.valueOf(q.get("notificationStatus")));
            LocalServer.json(ex, 200, "{\"status\":\"success\",\"responseCode\":\"200\"}");
        } else if (path.equals("v3/LogEventService") || path.equals("eMcard_V21/LogEventService")) {
            logEvents.add(LocalServer.body(ex));
            LocalServer.json(ex, 200, "{\"status\":\"success\",\"responseCode\":\"200\"}");
        } else if (path.equals("eMcard_V21/carddata/CardDataServiceV21")) {
            JsonObject card = card(q.get("card_id"));
            if (card == null) LocalServer.json(ex, 404, "{\"error\":\"no card\"}");
            else LocalServer.json(ex, 200, card.toString());
        } else if (path.equals("eMcard_V21/carddata/mycardslist")) {
            String userId = str(object(LocalServer.body(ex)), "emp2UserId");
            List<String> gone = deletedCards.getOrDefault(String.valueOf(userId), Collections.emptyList());
            JsonArray cards = new JsonArray();
            for (JsonElement c : array(LocalServer.data("core/cards.json"))) {
                if (!gone.contains(str(c.getAsJsonObject(), "cardId"))) cards.add(c);
            }
            JsonObject reply = new JsonObject();
            reply.add("Cards", cards);
            LocalServer.json(ex, 200, reply.toString());
        } else if (path.equals("eMcard_V21/carddata/DeleteUserCardViewService")) {
            if (card(q.get("card_id")) == null) {
                LocalServer.json(ex, 404, "{\"error\":\"no card\"}");
                return;
            }
            deletedCards.computeIfAbsent(String.valueOf(q.get("eMpUserId")), k -> Collections.synchronizedList(new ArrayList<>())).add(q.get("card_id"));
            LocalServer.json(ex, 200, "{\"status\":\"deleted\"}");
        } else if (path.matches("eMcard_V21/[^/]+/geofences/v1")) {
            LocalServer.json(ex, 200, LocalServer.data("core/geofences.json"));
        } else {
            LocalServer.json(ex, 404, "{\"error\":\"no route " + path + "\"}");
        }
    }

    private JsonObject applicationData() {
        String base = LocalServer.baseUrl();
        String sightingBase = base.substring(0, base.length() - 1) + sightingPrefix;
        return object(LocalServer.data("core/application.json").replace("{sighting}", sightingBase));
    }

    private JsonObject userAppData(JsonObject user) {
        JsonObject reply = new JsonObject();
        JsonArray profile = new JsonArray();
        for (Map.Entry<String, JsonElement> e : user.getAsJsonObject("userProfile").entrySet()) {
            JsonObject prop = new JsonObject();
            prop.addProperty("propertyName", e.getKey());
            prop.add("propertyValue", e.getValue());
            profile.add(prop);
        }
        reply.add("userProfile", profile);
        reply.add("externalUserIds", user.getAsJsonObject("externalUserIds"));
        return reply;
    }

    private JsonArray settingsFor(String userId) {
        return notificationSettings.computeIfAbsent(userId, k -> array(LocalServer.data("core/notification_categories.json")));
    }

    /** The inbox of the user's account (core/messages.json holds them by user name); none for an anonymous user. */
    private JsonArray messagesFor(String userId) {
        List<Long> gone = deletedMessages.getOrDefault(userId, Collections.emptyList());
        JsonObject account = accountOf(userId);
        JsonElement inbox = account == null ? null : object(LocalServer.data("core/messages.json")).get(str(account, "username").toLowerCase());
        JsonArray list = new JsonArray();
        for (JsonElement m : inbox == null ? new JsonArray() : inbox.getAsJsonArray()) {
            if (!gone.contains(m.getAsJsonObject().get("id").getAsLong())) list.add(m);
        }
        return list;
    }

    /** The sign-in account of a platform user (by its identity GUID) or of the account's own vzUserId, or null. */
    private JsonObject accountOf(String vzUserId) {
        JsonObject user = platformUsers.get(vzUserId);
        String guid = user == null ? null : str(user, "identityGUID");
        for (JsonObject account : accounts.values()) {
            if (vzUserId.equals(str(account, "vzUserId")) || (guid != null && guid.equals(str(account, "identityGUID")))) return account;
        }
        return null;
    }

    private void deleteMessage(String userId, String id) {
        try {
            deletedMessages.computeIfAbsent(userId, k -> Collections.synchronizedList(new ArrayList<>())).add(Long.parseLong(id.trim()));
        } catch (NumberFormatException ignored) {
            // not a message id
        }
    }

    private JsonObject messagePage(JsonArray content) {
        JsonObject page = new JsonObject();
        page.add("content", content);
        return page;
    }

    private JsonObject card(String cardId) {
        for (JsonElement c : array(LocalServer.data("core/cards.json"))) {
            if (str(c.getAsJsonObject(), "cardId").equals(cardId)) return c.getAsJsonObject();
        }
        return null;
    }

    // ---- sign-in (FLS) ----

    private void fls(HttpExchange ex) throws IOException {
        String path = sub(ex, flsPrefix);
        String[] p = path.split("/");
        if (p.length < 4 || !p[0].equals("identity")) {
            LocalServer.json(ex, 404, "{\"error\":\"no route\"}");
            return;
        }
        String action = path.substring(("identity/v1/" + p[2] + "/").length());
        JsonObject body = ex.getRequestMethod().equals("GET") ? new JsonObject() : object(LocalServer.body(ex));
        if (action.equals("signin")) {
            JsonObject user = body.getAsJsonObject("userRequest").getAsJsonObject("user");
            JsonObject account = accounts.get(str(user, "username").toLowerCase());
            if (account == null || !str(account, "password").equals(str(user, "password"))) {
                LocalServer.json(ex, 401, "{\"error\":\"invalid_grant\",\"error_description\":\"Invalid credentials\"}");
                return;
            }
            LocalServer.json(ex, 200, flsResponse(account).toString());
        } else if (action.equals("signup")) {
            JsonObject user = body.getAsJsonObject("userRequest").getAsJsonObject("user");
            String name = str(user, "username");
            if (name == null || accounts.containsKey(name.toLowerCase())) {
                LocalServer.json(ex, 409, "{\"error\":\"user exists\"}");
                return;
            }
            String first = null;
            String last = null;
            if (user.has("claims")) {
                for (JsonElement c : user.getAsJsonArray("claims")) {
                    String uri = str(c.getAsJsonObject(), "uri");
                    if (uri != null && uri.endsWith("givenname")) first = str(c.getAsJsonObject(), "value");
                    if (uri != null && uri.endsWith("lastname")) last = str(c.getAsJsonObject(), "value");
                }
            }
            JsonObject account = createAccount(name, str(user, "password"), first, last);
            LocalServer.json(ex, 200, flsResponse(account).toString());
        } else if (action.equals("signup/tm")) {
            String email = str(body, "email");
            if (email == null || accounts.containsKey(email.toLowerCase())) {
                LocalServer.json(ex, 409, "{\"error\":\"user exists\"}");
                return;
            }
            JsonObject account = createAccount(email, str(body, "password"), str(body, "firstName"), str(body, "lastName"));
            LocalServer.send(ex, 200, "text/plain", str(account, "identityGUID"));
        } else if (action.startsWith("signin/")) {
            String provider = action.substring(7);
            String token = provider.equals("paciolan") ? str(body, "username") : str(body, provider.equals("tm-sso") ? "authCode" : "accessToken");
            if (token == null || token.isEmpty()) {
                LocalServer.json(ex, 401, "{\"error\":\"no token\"}");
                return;
            }
            JsonObject patron = provider.equals("paciolan") ? paciolanPatrons.get(token.toLowerCase()) : null;
            if (provider.equals("paciolan") && (patron == null || !str(patron, "password").equals(str(body, "password")))) {
                LocalServer.json(ex, 401, "{\"error\":\"invalid_grant\",\"error_description\":\"Invalid credentials\"}");
                return;
            }
            String name = provider + ":" + token;
            JsonObject account = accounts.get(name.toLowerCase());
            if (account == null) account = createAccount(name, UUID.randomUUID().toString(), str(body, "firstName"), str(body, "lastName"));
            account.addProperty("ssoProvider", provider);
            if (patron != null) account.addProperty("patronId", str(patron, "patronId"));
            if (patron != null) account.addProperty("patronEmail", token);
            LocalServer.json(ex, 200, flsResponse(account).toString());
        } else if (action.equals("password/reset")) {
            String name = str(body, "userName");
            if (name == null || !accounts.containsKey(name.toLowerCase())) {
                LocalServer.json(ex, 404, "{\"description\":\"No account for this email\"}");
                return;
            }
            passwordResets.add(name);
            LocalServer.send(ex, 202, "application/json", "");
        } else if (action.equals("token/refresh")) {
            String refresh = String.valueOf(str(body, "refreshToken"));
            String name = refreshTokens.get(refresh);
            if (name == null) {
                LocalServer.json(ex, 401, "{\"error\":\"invalid_grant\"}");
                return;
            }
            // a refresh token answers with one new token set, also when it is sent again meanwhile
            JsonObject tokens = refreshed.computeIfAbsent(refresh, k -> issueTokens(name));
            LocalServer.json(ex, 200, tokens.toString());
        } else if (action.startsWith("users/")) {
            String vzUserId = action.substring(6);
            for (JsonObject account : accounts.values()) {
                if (vzUserId.equals(str(account, "vzUserId"))) {
                    JsonObject reply = new JsonObject();
                    reply.add("userProfile", profile(account));
                    LocalServer.json(ex, 200, reply.toString());
                    return;
                }
            }
            LocalServer.json(ex, 404, "{\"error\":\"unknown user\"}");
        } else {
            LocalServer.json(ex, 404, "{\"error\":\"no route\"}");
        }
    }

    private JsonObject createAccount(String username, String password, String firstName, String lastName) {
        JsonObject account = new JsonObject();
        account.addProperty("username", username);
        account.addProperty("password", password);
        account.addProperty("firstName", firstName);
        account.addProperty("lastName", lastName);
        account.addProperty("identityGUID", UUID.randomUUID().toString());
        account.addProperty("vzUserId", "vz" + userCounter.incrementAndGet());
        accounts.put(username.toLowerCase(), account);
        return account;
    }

    private JsonArray profile(JsonObject account) {
        Map<String, String> values = new LinkedHashMap<>();
        values.put("userName", str(account, "username"));
        values.put("email", str(account, "username"));
        values.put("firstName", str(account, "firstName"));
        values.put("lastName", str(account, "lastName"));
        values.put("Identity_GUID", str(account, "identityGUID"));
        values.put("vzUserId", str(account, "vzUserId"));
        if (account.has("ssoProvider")) values.put("ssoProvider", str(account, "ssoProvider"));
        if (account.has("patronId")) values.put("paciolan90TicketAccountId", str(account, "patronId"));
        if (account.has("patronId")) values.put("paciolan90TicketAccountEmail", str(account, "patronEmail"));
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> e : values.entrySet()) {
            JsonObject prop = new JsonObject();
            prop.addProperty("propertyName", e.getKey());
            prop.addProperty("propertyValue", e.getValue());
            list.add(prop);
        }
        return list;
    }

    private JsonObject flsResponse(JsonObject account) {
        JsonObject reply = new JsonObject();
        reply.add("identityGUID", account.get("identityGUID"));
        reply.add("vzUserId", account.get("vzUserId"));
        reply.add("userProfile", profile(account));
        reply.add("tokenData", issueTokens(str(account, "username")));
        reply.addProperty("externalAccessToken", "");
        return reply;
    }

    private JsonObject issueTokens(String username) {
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        accessTokens.put(access, username.toLowerCase());
        refreshTokens.put(refresh, username.toLowerCase());
        JsonObject token = new JsonObject();
        token.addProperty("token_type", "Bearer");
        token.addProperty("access_token", access);
        token.addProperty("refresh_token", refresh);
        // This id_token is the text "jwt." followed by the access token. It is not a signed JWT
        // carrying claims, as an OpenID Connect ID token is.
        token.addProperty("id_token", "jwt." + access);
        // No token issued here ever expires or is dropped. Under OAuth 2.0, expires_in gives the
        // access token's lifetime in seconds.
        token.addProperty("expires_in", "3600");
        return token;
    }

    // ---- identity (SCIM / OpenID) ----

    /** The sign-in name of the member whose access token the request carries ("Bearer"); null for none or an unknown one. */
    public String signedIn(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        return auth != null && auth.startsWith("Bearer ") ? accessTokens.get(auth.substring(7)) : null;
    }

    private void identity(HttpExchange ex) throws IOException {
        String path = sub(ex, identityPrefix);
        String name = signedIn(ex);
        JsonObject account = name == null ? null : accounts.get(name);
        if (account == null) {
            LocalServer.json(ex, 401, "{\"error\":\"invalid_token\"}");
            return;
        }
        if (path.equals("oauth2/userinfo")) {
            JsonObject info = new JsonObject();
            info.add("sub", account.get("identityGUID"));
            info.add("email", account.get("username"));
            info.add("given_name", account.get("firstName"));
            info.add("family_name", account.get("lastName"));
            LocalServer.json(ex, 200, info.toString());
        } else if (path.equals("wso2/scim/Users/me")) {
            JsonObject user = new JsonObject();
            user.add("id", account.get("identityGUID"));
            user.add("username", account.get("username"));
            JsonObject n = new JsonObject();
            n.add("givenName", account.get("firstName"));
            n.add("familyName", account.get("lastName"));
            user.add("name", n);
            LocalServer.json(ex, 200, user.toString());
        } else if (path.startsWith("wso2/scim/Users/") && ex.getRequestMethod().equals("PUT")) {
            JsonObject body = object(LocalServer.body(ex));
            if (body.has("name") && body.get("name").isJsonObject()) {
                JsonObject n = body.getAsJsonObject("name");
                if (n.has("givenName")) account.add("firstName", n.get("givenName"));
                if (n.has("familyName")) account.add("lastName", n.get("familyName"));
            }
            LocalServer.send(ex, 200, "text/plain", "updated");
        } else {
            LocalServer.json(ex, 404, "{\"error\":\"no route\"}");
        }
    }

    // ---- sightings and beacons ----

    private void sighting(HttpExchange ex) throws IOException {
        String path = sub(ex, sightingPrefix);
        if (path.startsWith("sightings/v1/beacons")) {
            LocalServer.send(ex, 200, "text/plain", LocalServer.data("core/beacons.json"));
        } else if (path.equals("sightings/v1/sighting")) {
            JsonObject sighting = object(LocalServer.body(ex));
            sightings.add(sighting);
            String event = String.valueOf(str(sighting, "triggering_event"));
            JsonObject messages = object(LocalServer.data("core/sighting_messages.json"));
            String place = str(sighting, "transmitter_name");
            JsonObject reply = new JsonObject();
            if ("Sighted".equalsIgnoreCase(event) && place != null && messages.has(place)) {
                JsonObject gcm = new JsonObject();
                gcm.add("data", messages.get(place));
                reply.add("gcm", gcm);
            } else {
                reply.addProperty("status", event);
            }
            LocalServer.send(ex, 200, "text/plain", reply.toString());
        } else {
            LocalServer.json(ex, 404, "{\"error\":\"no route\"}");
        }
    }

    // ---- chatbot ----

    private void chatbot(HttpExchange ex) throws IOException {
        JsonObject body = object(LocalServer.body(ex));
        String question = body.has("payload") ? String.valueOf(str(body.getAsJsonObject("payload"), "msg")) : "";
        chatQuestions.add(question);
        String answer = null;
        String lower = question.toLowerCase();
        for (JsonElement e : array(LocalServer.data("core/chatbot.json"))) {
            JsonArray keywords = e.getAsJsonObject().getAsJsonArray("keywords");
            boolean match = keywords.size() == 0;
            for (JsonElement k : keywords) if (lower.contains(k.getAsString())) match = true;
            if (match) {
                answer = str(e.getAsJsonObject(), "answer");
                break;
            }
        }
        JsonObject message = new JsonObject();
        message.addProperty("msg_type", "TEXT");
        message.addProperty("msg_content", answer);
        message.addProperty("response_id", UUID.randomUUID().toString());
        JsonArray messages = new JsonArray();
        messages.add(message);
        JsonObject status = new JsonObject();
        status.addProperty("success", 1);
        JsonObject meta = new JsonObject();
        meta.addProperty("input_text", question);
        JsonObject payload = new JsonObject();
        payload.addProperty("type", "RESPONSE");
        payload.add("messages", messages);
        payload.add("response_meta_data", meta);
        payload.add("status", status);
        JsonObject reply = new JsonObject();
        reply.add("payload", payload);
        LocalServer.json(ex, 200, reply.toString());
    }

    // ---- helpers ----

    /** The URL path of a module's domain in the region settings, e.g. "/cards", or "" for a bare host. */
    static String prefix(String module) {
        File[] files = new File(System.getProperty("localserver.assets", "src/main/assets")).listFiles((d, n) -> n.endsWith("_region_urls.json"));
        if (files != null) {
            for (File f : files) {
                try {
                    for (JsonElement region : JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonArray()) {
                        JsonObject domains = region.getAsJsonObject().getAsJsonObject("regionParams").getAsJsonObject("domains");
                        if (domains.has(module)) {
                            String p = URI.create(domains.get(module).getAsString()).getPath();
                            if (p != null && p.length() > 1) return p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
                        }
                    }
                } catch (RuntimeException | IOException ignored) {
                    // not a region file of the expected shape
                }
            }
        }
        return "";
    }

    private static String sub(HttpExchange ex, String prefix) {
        String path = ex.getRequestURI().getPath();
        path = path.substring(Math.min(path.length(), prefix.length() + 1));
        return path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static JsonObject object(String json) {
        try {
            JsonElement e = JsonParser.parseString(json);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static JsonArray array(String json) {
        try {
            JsonElement e = JsonParser.parseString(json);
            return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException e) {
            return new JsonArray();
        }
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}

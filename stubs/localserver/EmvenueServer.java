// Local replacement (a small working server, not the real services) for what the venue module
// (com.alnovex.emvenue) calls: the venue framework ("/VenueFwk/": events by category, tag and
// date, event look-up, tags, categories, stories, menus (the app screens' ones by id only), venues, app users, event logging,
// a tenant's ordering config), the
// PWA mobile ordering API ("/PWA/": vendors, a section's vendors, in-seat sections, a vendor's products, carts, order history), the ticket shop
// ("/Tickets/": an event's ticket details, sign-up, shopping carts), a user's TM segments ("/Segment/") and the sports
// framework ("/SportsFwk/": schedule, live score, live stats).
// Routes hang on the shared LocalServer; content comes from stubs/data/emvenue/. Carts keep the
// items they are sent; orders paid through the wallet's PWA route show in the order history.
// The live score STOMP endpoint is StompScoreServer (port 8080, the port the module's socket uses).
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class EmvenueServer {
    private static EmvenueServer instance;

    /** Method and path of every request received, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** Bodies of the menu requests received (the user's post data). */
    public final List<String> menuBodies = Collections.synchronizedList(new ArrayList<>());
    /** Bodies of the event logs received. */
    public final List<String> logs = Collections.synchronizedList(new ArrayList<>());
    /** Mobile ordering carts by cart id. */
    public final Map<String, JsonObject> carts = new ConcurrentHashMap<>();
    /** App users registered, by guid. */
    public final Map<String, String> appUsers = new ConcurrentHashMap<>();
    /** Ticket shop carts by order number: the seat lines held (JSON text). */
    public final Map<String, String> ticketCarts = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1000);
    /** The wallet's routes, which pay the carts (their totals are handed over) and keep the orders placed. */
    private WalletServer wallet;

    private EmvenueServer() {
        LocalServer server = LocalServer.get();
        server.route("/VenueFwk/", ex -> handle(ex, this::venue));
        server.route("/PWA/", ex -> handle(ex, this::pwa));
        server.route("/Tickets/", ex -> handle(ex, this::tickets));
        server.route("/Segment/", ex -> handle(ex, this::tmSegments));
        server.route("/SportsFwk/", ex -> handle(ex, this::sports));
    }

    /** Starts the routes once and forgets what earlier clients sent. */
    public static synchronized EmvenueServer start() {
        if (instance == null) {
            instance = new EmvenueServer();
        }
        instance.requests.clear();
        instance.logs.clear();
        instance.menuBodies.clear();
        instance.carts.clear();
        instance.appUsers.clear();
        instance.ticketCarts.clear();
        instance.wallet = WalletServer.start();
        return instance;
    }

    interface Handler {
        void handle(HttpExchange exchange) throws IOException;
    }

    private void handle(HttpExchange ex, Handler handler) throws IOException {
        requests.add(ex.getRequestMethod() + " " + ex.getRequestURI());
        try {
            handler.handle(ex);
        } catch (RuntimeException e) {
            LocalServer.json(ex, 500, "{\"message\":\"" + e.getClass().getSimpleName() + "\"}");
        }
    }

    static Map<String, String> query(HttpExchange ex) {
        Map<String, String> params = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return params;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    static List<String> segments(HttpExchange ex, String prefix) {
        String path = ex.getRequestURI().getPath().substring(prefix.length());
        List<String> parts = new ArrayList<>();
        for (String part : path.split("/")) if (!part.isEmpty()) parts.add(part);
        return parts;
    }

    // ---------------------------------------------------------------- venue framework

    private void venue(HttpExchange ex) throws IOException {
        List<String> p = segments(ex, "/VenueFwk/");
        Map<String, String> q = query(ex);
        String first = p.isEmpty() ? "" : p.get(0);
        if (first.equals("v2") && p.size() > 1 && p.get(1).equals("EventList") || first.equals("EventList")) {
            LocalServer.json(ex, 200, events(q).toString());
        } else if (first.equals("EventLookUp")) {
            JsonObject event = findEvent(q.get("eventId"));
            if (event == null) LocalServer.json(ex, 404, "{}");
            else LocalServer.json(ex, 200, event.toString());
        } else if (first.equals("tags")) {
            JsonArray tags = JsonParser.parseString(LocalServer.data("emvenue/tags.json")).getAsJsonArray();
            if (q.containsKey("name")) {
                JsonArray found = new JsonArray();
                for (JsonElement tag : tags) {
                    if (q.get("name").equalsIgnoreCase(tag.getAsJsonObject().get("name").getAsString())) found.add(tag);
                }
                LocalServer.json(ex, 200, found.toString());
            } else {
                JsonObject all = new JsonObject();
                all.add("tags", tags);
                LocalServer.json(ex, 200, all.toString());
            }
        } else if (first.equals("categories")) {
            LocalServer.json(ex, 200, LocalServer.data("emvenue/categories.json"));
        } else if (first.equals("story")) {
            JsonArray stories = JsonParser.parseString(LocalServer.data("emvenue/stories.json")).getAsJsonArray();
            if (p.size() > 2) {
                for (JsonElement story : stories) {
                    if (p.get(2).equals(story.getAsJsonObject().get("id").getAsString())) {
                        LocalServer.json(ex, 200, story.toString());
                        return;
                    }
                }
                LocalServer.json(ex, 404, "{}");
            } else {
                JsonArray kept = new JsonArray();
                for (JsonElement story : stories) {
                    String category = q.get("category"), type = q.get("content_type");
                    if ((category == null || category.equals("all") || category.equals(story.getAsJsonObject().get("category").getAsString()))
                            && (type == null || type.equals(story.getAsJsonObject().get("content_type").getAsString()))) kept.add(story);
                }
                LocalServer.json(ex, 200, kept.toString());
            }
        } else if (first.equals("v5") && p.size() > 1 && p.get(1).equals("MenuList")) {
            menuBodies.add(LocalServer.body(ex));
            JsonObject menus = JsonParser.parseString(LocalServer.data("emvenue/menus.json")).getAsJsonObject();
            JsonArray screenMenus = menus.remove("screenMenus").getAsJsonArray(); // The app screens' menus, asked for by id only.
            if (p.size() > 4) {
                JsonArray only = new JsonArray();
                screenMenus.addAll(menus.getAsJsonArray("menulist"));
                for (JsonElement menu : screenMenus) {
                    if (p.get(4).equals(menu.getAsJsonObject().get("menuId").getAsString())) only.add(menu);
                }
                menus.add("menulist", only);
            }
            LocalServer.json(ex, 200, menus.toString());
        } else if (first.equals("venue")) {
            LocalServer.json(ex, 200, LocalServer.data("emvenue/venues.json"));
        } else if (first.equals("v2") && p.size() > 1 && p.get(1).equals("appUsers")) {
            String body = LocalServer.body(ex);
            String guid = "app-user-" + ids.incrementAndGet();
            appUsers.put(guid, body);
            LocalServer.json(ex, 200, "{\"appUserId\":\"" + guid + "\"}");
        } else if (first.equals("v3") && p.size() > 1 && p.get(1).equals("LogEventService")) {
            logs.add(LocalServer.body(ex));
            LocalServer.json(ex, 200, "{\"status\":\"logged\"}");
        } else if (p.size() == 5 && p.get(1).equals("platform") && p.get(2).equals("tenants")) {
            // {accountApiKey}/platform/tenants/{tenantId}/v1: that tenant's ordering config, as held in tenants.json
            JsonElement tenant = JsonParser.parseString(LocalServer.data("emvenue/tenants.json")).getAsJsonObject().get(p.get(3));
            if (tenant == null) LocalServer.json(ex, 404, "{\"message\":\"tenant not found\"}");
            else LocalServer.json(ex, 200, tenant.toString());
        } else {
            LocalServer.json(ex, 404, "{}");
        }
    }

    /**
     * The events, kept to the asked categories ("categoryIds") and tags ("tagIds", the ids of the events' tags), comma
     * separated, and to those starting on or after "start_date" in the form the event screens send it ("MM/dd/yyyy HH:mm:ss"),
     * each when given.
     */
    private JsonObject events(Map<String, String> q) {
        JsonObject list = JsonParser.parseString(eventsData()).getAsJsonObject();
        String categories = q.get("categoryIds");
        if (categories != null && !categories.isEmpty()) {
            List<String> wanted = Arrays.asList(categories.split(","));
            JsonArray kept = new JsonArray();
            for (JsonElement event : list.getAsJsonArray("eventList")) {
                if (wanted.contains(event.getAsJsonObject().get("categoryId").getAsString())) kept.add(event);
            }
            list.add("eventList", kept);
        }
        String tags = q.get("tagIds");
        if (tags != null && !tags.isEmpty()) {
            List<String> wanted = Arrays.asList(tags.split(","));
            JsonArray kept = new JsonArray();
            for (JsonElement event : list.getAsJsonArray("eventList")) {
                JsonArray eventTags = event.getAsJsonObject().getAsJsonArray("tags");
                for (JsonElement tag : eventTags != null ? eventTags : new JsonArray()) {
                    JsonElement id = tag.getAsJsonObject().get("tagId");
                    if (id != null && wanted.contains(id.getAsString())) {
                        kept.add(event);
                        break;
                    }
                }
            }
            list.add("eventList", kept);
        }
        java.util.Date from = q.get("start_date") == null ? null
                : new java.text.SimpleDateFormat("MM/dd/yyyy HH:mm:ss", java.util.Locale.US).parse(q.get("start_date"), new java.text.ParsePosition(0));
        if (from != null) {
            String first = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(from);
            JsonArray kept = new JsonArray();
            for (JsonElement event : list.getAsJsonArray("eventList")) {
                if (event.getAsJsonObject().get("eventStartDate").getAsString().compareTo(first) >= 0) kept.add(event);
            }
            list.add("eventList", kept);
        }
        return list;
    }

    /** The events file, its "@MONTH@" dates put in the current month (so a calendar always shows them). */
    static String eventsData() {
        return thisMonth("emvenue/events.json");
    }

    /** The data file, its "@MONTH@" dates put in the current month. */
    private static String thisMonth(String file) {
        return LocalServer.data(file).replace("@MONTH@", new java.text.SimpleDateFormat("yyyy-MM", java.util.Locale.US).format(new java.util.Date()));
    }

    private JsonObject findEvent(String eventId) {
        for (JsonElement event : JsonParser.parseString(eventsData()).getAsJsonObject().getAsJsonArray("eventList")) {
            if (event.getAsJsonObject().get("eventId").getAsString().equals(eventId)) return event.getAsJsonObject();
        }
        return null;
    }

    // ---------------------------------------------------------------- sports framework

    /** The team's schedule, its current game's score and that game's stats (team "1", game of livescore.json). */
    private void sports(HttpExchange ex) throws IOException {
        List<String> p = segments(ex, "/SportsFwk/");
        JsonObject score = JsonParser.parseString(LocalServer.data("emvenue/livescore.json")).getAsJsonObject();
        if (p.size() == 2 && p.get(1).equals("livescore")) {
            LocalServer.json(ex, 200, "1".equals(query(ex).get("sportsTeamId")) ? score.toString() : "{\"success\":false}");
        } else if (p.size() == 2 && p.get(0).equals("liveStats") && p.get(1).equals(score.get("gameId").getAsString())) {
            LocalServer.json(ex, 200, LocalServer.data("emvenue/livestats.json"));
        } else if (p.size() == 5 && p.get(0).equals("schedule") && p.get(2).equals("1")) {
            LocalServer.json(ex, 200, LocalServer.data("emvenue/schedule.json"));
        } else {
            LocalServer.json(ex, 404, "{}");
        }
    }

    // ---------------------------------------------------------------- mobile ordering

    private void pwa(HttpExchange ex) throws IOException {
        List<String> p = segments(ex, "/PWA/");
        String method = ex.getRequestMethod();
        String body = LocalServer.body(ex);
        int cart = p.indexOf("shoppingcart");
        if (p.contains("vendors") && p.contains("sections")) {
            LocalServer.json(ex, 200, sectionVendors(p.get(p.indexOf("sections") + 1)).getAsJsonArray("maps").toString());
        } else if (p.contains("vendors")) {
            LocalServer.json(ex, 200, LocalServer.data("emvenue/vendors.json"));
        } else if (p.contains("products")) {
            // {accountApiKey}/{vzTeamId}/{externalVendorId}/products/v1: that vendor's menu
            JsonElement menu = products(p.get(p.indexOf("products") - 1));
            if (menu == null) LocalServer.json(ex, 404, "{\"message\":\"vendor not found\"}");
            else LocalServer.json(ex, 200, menu.toString());
        } else if (p.contains("orders")) {
            LocalServer.json(ex, 200, orderHistory().toString());
        } else if (cart >= 0 && method.equals("POST") && p.size() == cart + 2) {
            JsonObject request = JsonParser.parseString(body).getAsJsonObject();
            JsonObject created = new JsonObject();
            created.addProperty("cartId", "cart-" + ids.incrementAndGet());
            created.add("externalVendorId", request.get("externalVendorId"));
            created.add("contents", new JsonArray());
            addContents(created, request.getAsJsonArray("contents"));
            carts.put(created.get("cartId").getAsString(), created);
            LocalServer.json(ex, 201, created.toString());
        } else if (cart >= 0 && p.size() > cart + 1) {
            JsonObject found = carts.get(p.get(cart + 1));
            if (found == null) {
                LocalServer.json(ex, 404, "{\"message\":\"cart not found\"}");
                return;
            }
            String item = p.size() > cart + 3 ? p.get(cart + 3) : null;
            if (method.equals("GET")) {
                // The cart is answered as stored.
            } else if (method.equals("POST")) {
                JsonObject added = JsonParser.parseString(body).getAsJsonObject(); // A "contents" list, or one product as the menu screen adds it.
                JsonArray contents = added.has("contents") ? added.getAsJsonArray("contents") : new JsonArray();
                if (!added.has("contents")) contents.add(added);
                addContents(found, contents);
            } else if (method.equals("PUT") && item != null) {
                JsonObject update = JsonParser.parseString(body).getAsJsonObject();
                for (JsonElement line : found.getAsJsonArray("contents")) {
                    JsonObject content = line.getAsJsonObject();
                    if (item.equals(content.get("productId").getAsString()) || item.equals(content.get("lineItemId").getAsString())) {
                        content.add("quantity", update.get("quantity"));
                    }
                }
            } else if (method.equals("DELETE") && item != null) {
                JsonArray kept = new JsonArray();
                for (JsonElement line : found.getAsJsonArray("contents")) {
                    JsonObject content = line.getAsJsonObject();
                    if (!item.equals(content.get("productId").getAsString()) && !item.equals(content.get("lineItemId").getAsString())) kept.add(content);
                }
                found.add("contents", kept);
            } else if (method.equals("DELETE")) {
                found.add("contents", new JsonArray());
            }
            subTotal(found);
            LocalServer.json(ex, 200, found.toString());
        } else if (p.contains("seats")) {
            // {accountApiKey}/{vzTeamId}/seats/v1: that team's in-seat ordering sections
            JsonElement seats = p.indexOf("seats") > 0
                    ? JsonParser.parseString(LocalServer.data("emvenue/seats.json")).getAsJsonObject().get(p.get(p.indexOf("seats") - 1)) : null;
            if (seats == null) LocalServer.json(ex, 404, "{\"message\":\"team not found\"}");
            else LocalServer.json(ex, 200, seats.toString());
        } else {
            LocalServer.json(ex, 200, "{}");
        }
    }

    private void addContents(JsonObject cart, JsonArray contents) {
        if (contents == null) return;
        JsonElement menu = products(cart.get("externalVendorId").getAsString());
        JsonArray products = menu == null ? new JsonArray() : menu.getAsJsonObject().getAsJsonArray("products");
        for (JsonElement element : contents) {
            JsonObject asked = element.getAsJsonObject();
            String productId = asked.get("productId").getAsString();
            JsonObject line = new JsonObject();
            line.addProperty("lineItemId", String.valueOf(ids.incrementAndGet())); // A number, as the cart screen sorts lines by it.
            line.addProperty("productId", productId);
            line.add("quantity", asked.has("quantity") ? asked.get("quantity") : new com.google.gson.JsonPrimitive(1));
            for (JsonElement product : products) {
                if (productId.equals(product.getAsJsonObject().get("productId").getAsString())) {
                    line.add("productName", product.getAsJsonObject().get("productName"));
                    line.add("productPrice", product.getAsJsonObject().get("productPrice"));
                }
            }
            line.add("modifiers", asked.has("modifiers") ? asked.get("modifiers") : new JsonArray());
            cart.getAsJsonArray("contents").add(line);
        }
        subTotal(cart);
    }

    /** A vendor's menu (categories and products) by its external id, or null for a vendor not held. */
    private static JsonElement products(String externalVendorId) {
        return JsonParser.parseString(LocalServer.data("emvenue/products.json")).getAsJsonObject().get(externalVendorId);
    }

    /**
     * The TM segments of a user ({accountApiKey}/users/{vzUserId}/segments/v1), kept in segments.json by the user's sign-in name
     * (the core server's account of that vzUserId), or 404 for a user not held.
     */
    private void tmSegments(HttpExchange ex) throws IOException {
        List<String> p = segments(ex, "/Segment/");
        String user = null;
        for (Map.Entry<String, JsonObject> account : com.alnovex.localserver.core.CoreServer.start().accounts.entrySet()) {
            JsonElement id = account.getValue().get("vzUserId");
            if (p.size() > 2 && id != null && id.getAsString().equals(p.get(2))) user = account.getKey();
        }
        JsonElement held = user == null ? null : JsonParser.parseString(LocalServer.data("emvenue/segments.json")).getAsJsonObject().get(user);
        if (held == null) {
            LocalServer.json(ex, 404, "{\"message\":\"user not found\"}");
            return;
        }
        JsonObject answer = new JsonObject();
        answer.add("segments", held);
        LocalServer.json(ex, 200, answer.toString());
    }

    /** The vendors serving a section (by its id in seats.json): those whose "sections" list it (answered as the bare maps array). */
    private static JsonObject sectionVendors(String section) {
        JsonObject vendors = JsonParser.parseString(LocalServer.data("emvenue/vendors.json")).getAsJsonObject();
        for (JsonElement map : vendors.getAsJsonArray("maps")) {
            JsonArray kept = new JsonArray();
            for (JsonElement poi : map.getAsJsonObject().getAsJsonArray("poi_list")) {
                JsonArray sections = poi.getAsJsonObject().getAsJsonArray("sections");
                if (sections != null && sections.contains(new com.google.gson.JsonPrimitive(section))) kept.add(poi);
            }
            map.getAsJsonObject().add("poi_list", kept);
        }
        return vendors;
    }

    private void subTotal(JsonObject cart) {
        double total = 0;
        for (JsonElement line : cart.getAsJsonArray("contents")) {
            JsonObject content = line.getAsJsonObject();
            if (content.has("productPrice")) total += Double.parseDouble(content.get("productPrice").getAsString()) * content.get("quantity").getAsInt();
        }
        cart.addProperty("subTotal", String.format(java.util.Locale.US, "%.2f", total));
        if (cart.has("cartId")) {
            wallet.carts.put(cart.get("cartId").getAsString(), total);
            wallet.cartItems.put(cart.get("cartId").getAsString(), cart.getAsJsonArray("contents"));
        }
    }

    /** The orders paid through the wallet, newest first, with the vendor of their cart (answered as a bare array). */
    private JsonArray orderHistory() {
        JsonArray results = new JsonArray();
        List<JsonObject> placed = new ArrayList<>(wallet.orders);
        Collections.reverse(placed);
        for (JsonObject order : placed) {
            JsonObject entry = new JsonObject();
            entry.add("posOrderId", order.get("orderId"));
            entry.add("grandTotal", order.get("total_amount"));
            entry.add("submit_timestamp", order.get("submit_timestamp"));
            entry.addProperty("vendorProcessingStatusText", "Pending");
            JsonObject cart = order.has("cartId") && !order.get("cartId").isJsonNull() ? carts.get(order.get("cartId").getAsString()) : null;
            JsonObject vendor = cart == null ? null : vendor(cart.get("externalVendorId").getAsString());
            if (vendor != null) {
                JsonObject seller = new JsonObject();
                seller.add("poiId", vendor.get("poi_id"));
                seller.add("poiTitle", vendor.get("poi_title"));
                entry.add("vendor", seller);
            }
            results.add(entry);
        }
        return results;
    }

    /** The vendor of vendors.json whose external id (custom_metadata_5) is the one asked for. */
    private static JsonObject vendor(String externalId) {
        JsonObject vendors = JsonParser.parseString(LocalServer.data("emvenue/vendors.json")).getAsJsonObject();
        for (JsonElement map : vendors.getAsJsonArray("maps")) {
            for (JsonElement poi : map.getAsJsonObject().getAsJsonArray("poi_list")) {
                JsonElement id = poi.getAsJsonObject().get("custom_metadata_5");
                if (id != null && id.getAsString().equals(externalId)) return poi.getAsJsonObject();
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- ticket shop

    private void tickets(HttpExchange ex) throws IOException {
        List<String> p = segments(ex, "/Tickets/");
        String method = ex.getRequestMethod();
        String body = LocalServer.body(ex);
        if (p.contains("signup")) {
            LocalServer.json(ex, 200, "{\"status\":\"created\",\"customer\":" + (body.isEmpty() ? "{}" : body) + "}");
        } else if (p.contains("ticketsforsale")) {
            // {apiKey}/{vzTenantAccountId}/externalevents/{eventId}/ticketsforsale/v1: that event's tickets on sale
            JsonObject details = ticketDetails(p.get(p.indexOf("externalevents") + 1));
            if (details == null) LocalServer.json(ex, 404, "{\"message\":\"event not found\"}");
            else LocalServer.json(ex, 200, details.toString());
        } else if (p.contains("shoppingcart")) {
            // .../externalevents/{eventId}/shoppingcart/v1 (POST: hold the seats asked, in the order sent or a new one),
            // .../shoppingcart/{orderNumber}/v1 (GET, PATCH: the lines' new quantities, DELETE), .../checkoutinfo/v2
            String eventId = p.get(p.indexOf("externalevents") + 1);
            int at = p.indexOf("shoppingcart");
            String order = p.size() > at + 2 ? p.get(at + 1) : null;
            JsonObject sent = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            if (order == null && method.equals("POST")) {
                order = sent.has("orderNum") && ticketCarts.containsKey(sent.get("orderNum").getAsString()) ? sent.get("orderNum").getAsString() : "T" + ids.incrementAndGet();
                JsonArray seats = ticketCarts.containsKey(order) ? JsonParser.parseString(ticketCarts.get(order)).getAsJsonArray() : new JsonArray();
                if (!holdSeats(eventId, sent, seats)) {
                    LocalServer.json(ex, 404, "{\"message\":\"no such tickets on sale\"}");
                    return;
                }
                ticketCarts.put(order, seats.toString());
            } else if (order != null && method.equals("PATCH") && ticketCarts.containsKey(order)) {
                JsonArray seats = JsonParser.parseString(ticketCarts.get(order)).getAsJsonArray();
                for (JsonElement changed : sent.has("seats") ? sent.getAsJsonArray("seats") : new JsonArray()) {
                    for (int i = seats.size() - 1; i >= 0; i--) {
                        JsonObject seat = seats.get(i).getAsJsonObject();
                        if (!seat.get("orderLineItem").equals(changed.getAsJsonObject().get("orderLineItem"))) continue;
                        int quantity = changed.getAsJsonObject().get("quantity").getAsInt();
                        if (quantity <= 0) seats.remove(i);
                        else seat(seat, quantity, seat.get("price").getAsString());
                    }
                }
                ticketCarts.put(order, seats.toString());
            } else if (order != null && method.equals("DELETE") && ticketCarts.remove(order) != null) {
                LocalServer.json(ex, 200, "{\"orderNum\":\"" + order + "\",\"seats\":[]}");
                return;
            }
            String cart = order == null ? null : ticketCarts.get(order);
            if (cart == null) {
                LocalServer.json(ex, 404, "{\"message\":\"cart not found\"}");
            } else if (p.contains("checkoutinfo")) {
                LocalServer.json(ex, 200, checkoutInfo(eventId, JsonParser.parseString(cart).getAsJsonArray()).toString());
            } else {
                JsonObject answer = new JsonObject();
                answer.addProperty("orderNum", order);
                answer.add("seats", JsonParser.parseString(cart));
                LocalServer.json(ex, 200, answer.toString());
            }
        } else {
            LocalServer.json(ex, 404, "{}");
        }
    }

    /** The event's ticket details, their "@MONTH@" dates put in the current month as the events' are; null when not held. */
    private static JsonObject ticketDetails(String eventId) {
        JsonElement details = JsonParser.parseString(thisMonth("emvenue/ticket_details.json")).getAsJsonObject().get(eventId);
        return details == null ? null : details.getAsJsonObject();
    }

    /** The ticket type of that code among the event's price levels, with its price level's description; null when not sold. */
    private static JsonObject ticketType(JsonObject details, String eventName, String ticketTypeCode) {
        for (JsonElement event : details.getAsJsonArray("events")) {
            if (!event.getAsJsonObject().get("eventName").getAsString().equals(eventName)) continue;
            for (JsonElement price : event.getAsJsonObject().getAsJsonArray("pricing")) {
                for (JsonElement type : price.getAsJsonObject().getAsJsonArray("ticketType")) {
                    if (type.getAsJsonObject().get("ticketTypeCode").getAsString().equals(ticketTypeCode)) {
                        JsonObject found = type.getAsJsonObject().deepCopy();
                        found.add("priceCodeDescription", price.getAsJsonObject().get("priceCodeDescription"));
                        found.add("eventDate", event.getAsJsonObject().get("eventDate"));
                        return found;
                    }
                }
            }
        }
        return null;
    }

    /** Adds a seat line for each ticket type line of the hold request; false when the event does not sell one of them. */
    private boolean holdSeats(String eventId, JsonObject request, JsonArray seats) {
        JsonObject details = ticketDetails(eventId);
        if (details == null || !request.has("eventName") || !request.has("ticketType")) return false;
        String eventName = request.get("eventName").getAsString();
        JsonArray added = new JsonArray();
        for (JsonElement line : request.getAsJsonArray("ticketType")) {
            String code = line.getAsJsonObject().get("ticketTypeCode").getAsString();
            JsonObject type = ticketType(details, eventName, code);
            if (type == null) return false;
            JsonObject seat = new JsonObject();
            seat.addProperty("orderLineItem", String.valueOf(ids.incrementAndGet()));
            seat.addProperty("eventName", eventName);
            seat.add("eventDate", type.get("eventDate"));
            seat.addProperty("ticketTypeCode", code);
            seat.addProperty("ticketType", type.get("priceCodeDescription").getAsString() + " " + code);
            seat.add("priceCode", type.get("priceCode"));
            seat(seat, line.getAsJsonObject().get("numSeats").getAsInt(), type.get("price").getAsString());
            added.add(seat);
        }
        seats.addAll(added);
        return true;
    }

    /** Sets a seat line's count and what it charges. */
    private static void seat(JsonObject seat, int count, String price) {
        seat.addProperty("numSeats", count);
        seat.addProperty("quantity", String.valueOf(count));
        seat.addProperty("price", price);
        seat.addProperty("toBeChargedAmount", String.format(java.util.Locale.US, "$%.2f", count * Double.parseDouble(price)));
    }

    /** The cart's lines by event with the order's totals, as the checkout info answers them. */
    private static JsonObject checkoutInfo(String eventId, JsonArray seats) {
        JsonObject details = ticketDetails(eventId);
        Map<String, JsonObject> events = new java.util.LinkedHashMap<>();
        double total = 0;
        for (JsonElement element : seats) {
            JsonObject seat = element.getAsJsonObject();
            JsonObject event = events.computeIfAbsent(seat.get("eventName").getAsString(), name -> {
                JsonObject created = new JsonObject();
                created.addProperty("eventName", name);
                created.add("eventDate", seat.get("eventDate"));
                created.addProperty("totalEvents", details == null ? 1 : details.getAsJsonArray("events").size());
                created.add("tickets", new JsonArray());
                return created;
            });
            JsonObject ticket = new JsonObject();
            ticket.add("ticketType", seat.get("ticketType"));
            ticket.addProperty("price", "$" + seat.get("price").getAsString());
            ticket.add("numSeats", seat.get("quantity"));
            ticket.add("toBeChargedAmount", seat.get("toBeChargedAmount"));
            ticket.add("seat", seat);
            event.getAsJsonArray("tickets").add(ticket);
            total += seat.get("numSeats").getAsInt() * Double.parseDouble(seat.get("price").getAsString());
        }
        JsonObject purchase = new JsonObject();
        String amount = String.format(java.util.Locale.US, "$%.2f", total);
        purchase.addProperty("subTotal", amount);
        purchase.addProperty("processingFee", "$0.00");
        purchase.addProperty("total", amount);
        JsonObject info = new JsonObject();
        JsonArray list = new JsonArray();
        events.values().forEach(list::add);
        info.add("events", list);
        info.add("purchaseDetails", purchase);
        JsonObject answer = new JsonObject();
        answer.add("checkoutInfo", info);
        return answer;
    }
}

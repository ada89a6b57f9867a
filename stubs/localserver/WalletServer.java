// Local replacement (a small working server, not the real services) for what the wallet module
// (com.alnovex.venuewallet) calls: the commerce API (wallet config, saved cards, stored-value cards,
// benefits, transfers, points of sale), the PWA ordering API, the proxy's location lookup and the
// card processors. Routes hang on the shared LocalServer under the paths the region settings give
// the commerce ("/prod/api/v1/"), PWA ("/pwa/") and proxy ("/16/api-v2/") domains, and the guest checkout's order submit
// under its literal host (checkout-legacy.example, reached through AppHostsServer). Content comes
// from stubs/data/wallet/; a member's stored-value cards are those svcards.json gives to the member
// signed in with the request's token; cards added are listed, deleted cards go, stored-value balances drop
// with an order paid from them, an order's status follows its update and transfers show in the history. Card processors and credit card
// charges answer declined unless a test sets approveCardPayments.
package localserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class WalletServer {
    private static WalletServer instance;

    private static final String COMMERCE = "/prod/api/v1/";
    private static final String GUEST_CHECKOUT = "/checkout-legacy.example/stage/api/v1/end_user/flyers/orders/submit/";

    /** Card processors, Google Pay-like and credit card charges: declined unless a test sets this. */
    public volatile boolean approveCardPayments = false;

    public final List<JsonObject> cards = Collections.synchronizedList(new ArrayList<>());
    public final List<JsonObject> svCards = Collections.synchronizedList(new ArrayList<>());
    public final List<JsonObject> transfers = Collections.synchronizedList(new ArrayList<>());
    public final List<JsonObject> orders = Collections.synchronizedList(new ArrayList<>());
    public final List<String> logs = Collections.synchronizedList(new ArrayList<>());
    /** Method and path of every request received, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** Cart totals by cart id; carts not listed cost the data file's default. */
    public final Map<String, Double> carts = new ConcurrentHashMap<>();
    /** Cart lines (name, unit price, quantity) by cart id, as the ordering server holds them. */
    public final Map<String, JsonArray> cartItems = new ConcurrentHashMap<>();
    public volatile String defaultCardId;
    private final AtomicInteger ids = new AtomicInteger(100);

    private WalletServer() {
        LocalServer server = LocalServer.get();
        for (String p : new String[]{"wallet/", "ecommerce/", "svcards/", "payments/", "tickets/", "offerings/", "events",
                "tags", "points-of-sale", "ticket-points-of-sale", "logs", "orders/", "freedompay/", "end_user/", "authorizenet/"}) {
            server.route(COMMERCE + p, this::commerce);
        }
        server.route("/pwa/", ex -> {
            requests.add(ex.getRequestMethod() + " " + ex.getRequestURI());
            pwa(ex);
        });
        server.route("/16/api-v2/", ex -> {
            requests.add(ex.getRequestMethod() + " " + ex.getRequestURI());
            proxy(ex);
        });
        server.route(GUEST_CHECKOUT, ex -> {
            requests.add(ex.getRequestMethod() + " " + ex.getRequestURI());
            guestCheckout(ex, object(LocalServer.body(ex)));
        });
    }

    /** Starts the routes once (and the literal hosts' listeners) and puts the wallet back to the data files' content. */
    public static synchronized WalletServer start() {
        AppHostsServer.start();
        if (instance == null) {
            instance = new WalletServer();
        }
        instance.reset();
        return instance;
    }

    public synchronized void reset() {
        approveCardPayments = false;
        defaultCardId = null;
        cards.clear();
        svCards.clear();
        transfers.clear();
        orders.clear();
        logs.clear();
        requests.clear();
        carts.clear();
        cartItems.clear();
        for (JsonElement e : array("cards.json")) cards.add(e.getAsJsonObject());
        for (JsonElement e : array("svcards.json")) svCards.add(e.getAsJsonObject());
        JsonObject cartData = JsonParser.parseString(LocalServer.data("wallet/carts.json")).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : cartData.entrySet()) carts.put(e.getKey(), e.getValue().getAsDouble());
    }

    private static JsonArray array(String file) {
        return JsonParser.parseString(LocalServer.data("wallet/" + file)).getAsJsonArray();
    }

    private static String query(HttpExchange ex, String name) {
        String q = ex.getRequestURI().getRawQuery();
        if (q == null) return null;
        for (String part : q.split("&")) {
            String[] kv = part.split("=", 2);
            if (kv[0].equals(name)) return kv.length > 1 ? java.net.URLDecoder.decode(kv[1], java.nio.charset.StandardCharsets.UTF_8) : "";
        }
        return null;
    }

    private static JsonObject object(String body) {
        try {
            JsonElement e = JsonParser.parseString(body);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException notJson) {
            return new JsonObject();
        }
    }

    private static void declined(HttpExchange ex) throws IOException {
        LocalServer.json(ex, 402, "{\"message\":\"Card declined\",\"code\":\"declined\"}");
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    private JsonObject find(List<JsonObject> list, String id) {
        synchronized (list) {
            for (JsonObject o : list) if (id.equals(str(o, "id"))) return o;
        }
        return null;
    }

    // ---------------------------------------------------------------- commerce API

    private void commerce(HttpExchange ex) throws IOException {
        requests.add(ex.getRequestMethod() + " " + ex.getRequestURI());
        String path = ex.getRequestURI().getPath().substring(COMMERCE.length());
        String method = ex.getRequestMethod();
        String body = LocalServer.body(ex);
        Gson gson = new Gson();
        if (path.equals("wallet/config")) {
            LocalServer.json(ex, 200, LocalServer.data("wallet/wallet_config.json"));
        } else if (path.equals("ecommerce/config")) {
            LocalServer.json(ex, 200, LocalServer.data("wallet/ecommerce_config.json"));
        } else if (path.equals("wallet/cards") && method.equals("GET")) {
            LocalServer.json(ex, 200, gson.toJson(cards));
        } else if (path.equals("wallet/cards") && method.equals("POST")) {
            addCard(ex, object(body));
        } else if (path.startsWith("wallet/cards/")) {
            String id = path.substring("wallet/cards/".length());
            JsonObject card = find(cards, id);
            if (card == null) {
                LocalServer.json(ex, 404, "{\"message\":\"no such card\"}");
            } else if (method.equals("DELETE")) {
                cards.remove(card);
                if (id.equals(defaultCardId)) defaultCardId = null;
                LocalServer.json(ex, 200, "{\"id\":\"" + id + "\"}");
            } else if (method.equals("PUT")) {
                JsonObject changes = object(body);
                copy(changes, card, "first_name", "firstName");
                copy(changes, card, "last_name", "lastName");
                copy(changes, card, "zip", "zip");
                copy(changes, card, "exp_month", "expMonth");
                copy(changes, card, "exp_year", "expYear");
                LocalServer.json(ex, 200, "{\"id\":\"" + id + "\"}");
            } else {
                LocalServer.json(ex, 200, card.toString());
            }
        } else if (path.equals("wallet/svcards")) {
            LocalServer.json(ex, 200, gson.toJson(memberSvCards(ex)));
        } else if (path.equals("wallet/benefits")) {
            LocalServer.json(ex, 200, LocalServer.data("wallet/benefits.json"));
        } else if (path.startsWith("wallet/default-card")) {
            defaultCard(ex, method, path);
        } else if (path.startsWith("wallet/qrcode")) {
            LocalServer.json(ex, 200, "{\"code\":\"WALLET-" + ids.incrementAndGet() + "\"}");
        } else if (path.equals("svcards/balance")) {
            svBalance(ex);
        } else if (path.startsWith("payments/") || path.startsWith("tickets/") || path.startsWith("freedompay/cards")
                || path.startsWith("end_user/") || path.startsWith("authorizenet/")) {
            if (approveCardPayments) {
                String order = "ORDER-" + ids.incrementAndGet();
                LocalServer.json(ex, 200, "{\"preAuthId\":\"PA-" + order + "\",\"orderId\":\"" + order + "\",\"authCode\":\"OK\"}");
            } else {
                declined(ex);
            }
        } else if (path.equals("freedompay/session")) {
            LocalServer.json(ex, 200, "{\"publicSessionKey\":\"local-session-key\"}");
        } else if (path.startsWith("offerings/")) {
            offerings(ex, method, path, body);
        } else if (path.equals("events")) {
            LocalServer.json(ex, 200, LocalServer.data("wallet/events.json"));
        } else if (path.equals("tags")) {
            // tags?id={appId}: the app's tags, none for an app not held
            JsonElement tags = JsonParser.parseString(LocalServer.data("wallet/tags.json")).getAsJsonObject().get(String.valueOf(query(ex, "id")));
            LocalServer.json(ex, 200, tags == null ? "[]" : tags.toString());
        } else if (path.equals("points-of-sale")) {
            LocalServer.json(ex, 200, LocalServer.data("wallet/points_of_sale.json"));
        } else if (path.equals("ticket-points-of-sale")) {
            LocalServer.json(ex, 200, LocalServer.data("wallet/ticket_points_of_sale.json"));
        } else if (path.equals("logs")) {
            logs.add(body);
            LocalServer.json(ex, 200, "{}");
        } else if (path.equals("orders/status")) {
            orderStatus(ex, object(body));
        } else {
            LocalServer.json(ex, 404, "{\"message\":\"unknown wallet path " + path + "\"}");
        }
    }

    private static void copy(JsonObject from, JsonObject to, String in, String out) {
        if (from.has(in)) to.add(out, from.get(in));
    }

    /** Saves a card sent from the add-card form; only the last four digits are kept. */
    private void addCard(HttpExchange ex, JsonObject form) throws IOException {
        String number = str(form, "card_number");
        if (number == null || !number.matches("\\d{12,19}")) {
            LocalServer.json(ex, 400, "{\"message\":\"invalid card number\"}");
            return;
        }
        JsonObject card = new JsonObject();
        String id = "card-" + ids.incrementAndGet();
        card.addProperty("id", id);
        card.addProperty("last4", number.substring(number.length() - 4));
        String operator = number.startsWith("4") ? "visa" : number.startsWith("5") ? "mastercard" : number.startsWith("3") ? "amex" : "discover";
        card.addProperty("operator", operator);
        card.addProperty("operatorName", operator.substring(0, 1).toUpperCase() + operator.substring(1));
        card.addProperty("expMonth", str(form, "exp_month"));
        card.addProperty("expYear", str(form, "exp_year"));
        card.addProperty("firstName", str(form, "first_name"));
        card.addProperty("lastName", str(form, "last_name"));
        card.addProperty("zip", str(form, "zip"));
        card.addProperty("creditCard", true);
        cards.add(card);
        LocalServer.json(ex, 201, "{\"id\":\"" + id + "\"}");
    }

    private void defaultCard(HttpExchange ex, String method, String path) throws IOException {
        if (method.equals("PUT") && path.startsWith("wallet/default-card/")) {
            defaultCardId = path.substring("wallet/default-card/".length());
            LocalServer.json(ex, 200, "{\"id\":\"" + defaultCardId + "\"}");
        } else if (method.equals("DELETE")) {
            String old = defaultCardId;
            defaultCardId = null;
            LocalServer.json(ex, 200, "{\"id\":\"" + old + "\"}");
        } else {
            JsonObject card = defaultCardId == null ? null : find(cards, defaultCardId);
            if (card == null) LocalServer.json(ex, 404, "{\"message\":\"no default card\"}");
            else LocalServer.json(ex, 200, card.toString());
        }
    }

    private void svBalance(HttpExchange ex) throws IOException {
        JsonArray players = new JsonArray();
        synchronized (svCards) {
            for (JsonObject card : svCards) {
                JsonObject player = new JsonObject();
                player.addProperty("id", str(card, "id"));
                player.addProperty("balance", str(card, "balance"));
                players.add(player);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("players", players);
        LocalServer.json(ex, 200, answer.toString());
    }

    /** Shares, transfers (kept as the history) and cancelling a transfer. */
    private void offerings(HttpExchange ex, String method, String path, String body) throws IOException {
        if (path.equals("offerings/shares")) {
            JsonObject share = object(body);
            JsonArray answer = new JsonArray();
            JsonObject item = new JsonObject();
            item.addProperty("id", "share-" + ids.incrementAndGet());
            item.addProperty("email", str(share, "toUser"));
            answer.add(item);
            LocalServer.json(ex, 200, answer.toString());
        } else if (path.equals("offerings/transfers") && method.equals("POST")) {
            JsonObject request = object(body);
            JsonObject value = request.has("transferValue") && request.get("transferValue").isJsonObject()
                    ? request.getAsJsonObject("transferValue") : new JsonObject();
            double amount = value.has("transferAmount") ? value.get("transferAmount").getAsDouble() : 0;
            JsonObject source = str(value, "sourceCard") == null ? null : find(svCards, str(value, "sourceCard"));
            if (source == null || amount <= 0 || amount > Double.parseDouble(str(source, "balance"))) {
                LocalServer.json(ex, 400, "{\"message\":\"This amount cannot be transferred\"}");
                return;
            }
            String left = String.format(java.util.Locale.US, "%.2f", Double.parseDouble(str(source, "balance")) - amount);
            source.addProperty("balance", left);
            String when = str(request, "eventDate") != null ? str(request, "eventDate")
                    : java.time.Instant.now().truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString();
            JsonObject transfer = new JsonObject();
            transfer.addProperty("id", String.valueOf(ids.incrementAndGet()));
            transfer.addProperty("email", str(value, "toUser"));
            transfer.addProperty("amount", String.format(java.util.Locale.US, "%.2f", amount));
            transfer.addProperty("date", when);
            transfer.addProperty("eventStartDate", when);
            transfer.addProperty("accepted", false);
            transfer.addProperty("sourceCard", str(source, "id"));
            transfers.add(transfer);
            JsonObject answer = new JsonObject();
            answer.addProperty("transferTo", str(value, "toUser"));
            answer.addProperty("amount", str(transfer, "amount"));
            answer.addProperty("eventDate", when);
            LocalServer.json(ex, 200, answer.toString());
        } else if (path.equals("offerings/transfers")) {
            LocalServer.json(ex, 200, new Gson().toJson(transfers));
        } else if (path.startsWith("offerings/transfers/") && method.equals("DELETE")) {
            JsonObject transfer = find(transfers, path.substring("offerings/transfers/".length()));
            if (transfer == null) {
                LocalServer.json(ex, 404, "{\"message\":\"no such transfer\"}");
            } else {
                transfers.remove(transfer);
                JsonObject source = find(svCards, str(transfer, "sourceCard"));
                if (source != null) {
                    double back = Double.parseDouble(str(source, "balance")) + Double.parseDouble(str(transfer, "amount"));
                    source.addProperty("balance", String.format(java.util.Locale.US, "%.2f", back));
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("transferTo", str(transfer, "email"));
                answer.addProperty("amount", str(transfer, "amount"));
                LocalServer.json(ex, 200, answer.toString());
            }
        } else {
            LocalServer.json(ex, 404, "{\"message\":\"unknown offerings path\"}");
        }
    }

    // ---------------------------------------------------------------- PWA ordering API

    private void pwa(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/pwa/".length());
        String body = LocalServer.body(ex);
        if (path.equals("orders/submit")) {
            submitOrder(ex, object(body), query(ex, "cartId"));
        } else if (path.equals("orders/review") || path.equals("svproducts/review")) {
            LocalServer.json(ex, 200, "{\"orderId\":\"REVIEW-" + ids.incrementAndGet() + "\"}");
        } else if (path.equals("svproducts")) {
            LocalServer.json(ex, 200, LocalServer.data("wallet/svproducts.json"));
        } else if (path.equals("orders") && ex.getRequestMethod().equals("GET")) {
            LocalServer.json(ex, 200, new Gson().toJson(orders));
        } else if (path.equals("wallet")) {
            LocalServer.json(ex, 200, pwaWallet(ex));
        } else if (path.equals("wallet/default-card")) {
            defaultCard(ex, ex.getRequestMethod(), path);
        } else if (path.equals("wallet/paymentcode")) {
            LocalServer.json(ex, 200, "{\"code\":\"PAY-" + ids.incrementAndGet() + "\"}");
        } else if (path.equals("wallet/external-balance")) {
            // the balance an outside account holds for the stored-value card asked (its "externalBalance")
            JsonObject card = find(svCards, String.valueOf(query(ex, "cardId")));
            if (card == null || str(card, "externalBalance") == null) LocalServer.json(ex, 404, "{\"message\":\"no external card\"}");
            else LocalServer.json(ex, 200, "{\"balance\":\"" + str(card, "externalBalance") + "\"}");
        } else if (path.startsWith("svproducts/purchase") || path.startsWith("orders/tip") || path.startsWith("orders/quick-checkout")) {
            // paid with a card: goes to the card processor
            if (approveCardPayments) LocalServer.json(ex, 200, "{\"orderId\":\"ORDER-" + ids.incrementAndGet() + "\",\"confirmationNumber\":\"C-1\"}");
            else declined(ex);
        } else {
            LocalServer.json(ex, 404, "{\"message\":\"unknown pwa path " + path + "\"}");
        }
    }

    /** The stored-value cards of the member signed in with the request's access token (each card's "member"); none for anyone else. */
    private List<JsonObject> memberSvCards(HttpExchange ex) {
        String member = com.alnovex.localserver.core.CoreServer.start().signedIn(ex);
        List<JsonObject> held = new ArrayList<>();
        synchronized (svCards) {
            for (JsonObject card : svCards) if (member != null && member.equalsIgnoreCase(str(card, "member"))) held.add(card);
        }
        return held;
    }

    /** The user's wallet as the PWA API gives it: saved cards, the member's stored-value cards and offerings. */
    private String pwaWallet(HttpExchange ex) {
        Gson gson = new Gson();
        JsonObject wallet = JsonParser.parseString(LocalServer.data("wallet/pwa_wallet.json")).getAsJsonObject();
        JsonObject creditCards = new JsonObject();
        creditCards.add("items", gson.toJsonTree(cards));
        JsonObject sv = new JsonObject();
        sv.add("items", gson.toJsonTree(memberSvCards(ex)));
        wallet.add("creditCards", creditCards);
        wallet.add("svCards", sv);
        if (defaultCardId != null) wallet.addProperty("defaultCardIdForTransfer", defaultCardId);
        JsonObject answer = new JsonObject();
        answer.add("wallet", wallet);
        return answer.toString();
    }

    /**
     * Pays a cart: stored-value cards are drawn down first, in the order sent; whatever they do not
     * cover goes to the credit card, which the card processor declines unless approved.
     */
    private synchronized void submitOrder(HttpExchange ex, JsonObject request, String cartId) throws IOException {
        double total = carts.getOrDefault(cartId == null ? "" : cartId, carts.getOrDefault("default", 0.0));
        double due = total;
        List<JsonObject> used = new ArrayList<>();
        List<Double> taken = new ArrayList<>();
        if (request.has("svCards") && request.get("svCards").isJsonArray()) {
            for (JsonElement id : request.getAsJsonArray("svCards")) {
                JsonObject card = find(svCards, id.getAsString());
                if (card == null || due <= 0) continue;
                double balance = Double.parseDouble(str(card, "balance"));
                double take = Math.min(balance, due);
                used.add(card);
                taken.add(take);
                due -= take;
            }
        }
        boolean withCard = request.has("creditCard") && request.get("creditCard").isJsonObject()
                || request.has("digitalWalletDetails") && request.get("digitalWalletDetails").isJsonObject();
        if (due > 0.004 && (!withCard || !approveCardPayments)) {
            if (withCard) declined(ex);
            else LocalServer.json(ex, 400, "{\"message\":\"Insufficient stored value balance\"}");
            return;
        }
        for (int i = 0; i < used.size(); i++) {
            double left = Double.parseDouble(str(used.get(i), "balance")) - taken.get(i);
            used.get(i).addProperty("balance", String.format(java.util.Locale.US, "%.2f", left));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("orderId", "ORDER-" + ids.incrementAndGet());
        answer.addProperty("total_amount", String.format(java.util.Locale.US, "%.2f", total));
        answer.addProperty("sv_cards_amount", String.format(java.util.Locale.US, "%.2f", total - due));
        answer.addProperty("credit_card_amount", String.format(java.util.Locale.US, "%.2f", due));
        // the order as the vendor processed it: the cart's lines, what paid for them and how much each way paid
        JsonObject processed = new JsonObject();
        JsonArray items = new JsonArray();
        for (JsonElement line : cartItems.getOrDefault(cartId == null ? "" : cartId, new JsonArray())) {
            JsonObject item = new JsonObject();
            item.add("id", line.getAsJsonObject().get("productId"));
            item.add("name", line.getAsJsonObject().get("productName"));
            item.add("unitPrice", line.getAsJsonObject().get("productPrice"));
            item.add("quantity", line.getAsJsonObject().get("quantity"));
            items.add(item);
        }
        processed.add("items", items);
        processed.add("total_amount", answer.get("total_amount"));
        JsonArray paidWith = new JsonArray();
        for (JsonObject card : used) {
            JsonObject sv = new JsonObject();
            sv.add("id", card.get("id"));
            sv.add("name", card.get("name"));
            paidWith.add(sv);
        }
        processed.add("sv_cards", paidWith);
        processed.add("sv_cards_amount", answer.get("sv_cards_amount"));
        processed.add("credit_card_amount", answer.get("credit_card_amount"));
        answer.addProperty("finalizeVendorProcessResponse", processed.toString());
        answer.addProperty("cartId", cartId);
        answer.addProperty("submit_timestamp", java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS")
                .format(java.time.LocalDateTime.now(java.time.ZoneOffset.UTC)));
        answer.add("amountCharged", answer.get("total_amount"));
        orders.add(answer);
        LocalServer.json(ex, 200, answer.toString());
    }

    /**
     * The guest checkout's order: the card goes to the card processor, which rejects it (error code CREDIT_CARD_REJECTED)
     * unless approved; approved, the order of the cart sent ("pac_cart") paid for its "total_amount".
     */
    private void guestCheckout(HttpExchange ex, JsonObject order) throws IOException {
        if (!approveCardPayments) {
            LocalServer.json(ex, 400, "{\"error_code\":43333,\"message\":\"Card declined\",\"extra\":{\"pac_error_type\":\"Card declined\"}}");
            return;
        }
        String total = String.format(java.util.Locale.US, "%.2f", order.has("total_amount") ? order.get("total_amount").getAsDouble() : 0);
        JsonObject paid = new JsonObject();
        paid.addProperty("ID", "ORDER-" + ids.incrementAndGet());
        paid.addProperty("value", total);
        paid.addProperty("paid", total);
        paid.addProperty("balance", "0.00");
        JsonObject answer = new JsonObject();
        answer.addProperty("final_amount", total);
        answer.addProperty("pac_cart", str(order, "pac_cart"));
        answer.addProperty("submit_timestamp", java.time.Instant.now().truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString());
        answer.add("pac_response", paid);
        LocalServer.json(ex, 200, answer.toString());
    }

    // ---------------------------------------------------------------- proxy

    /** player/{playerId}/location/{locator}: where the player's locator is, as proxy_location.json holds it, or 404. */
    private void proxy(HttpExchange ex) throws IOException {
        LocalServer.body(ex);
        String[] p = ex.getRequestURI().getPath().substring("/16/api-v2/".length()).split("/");
        JsonElement held = p.length == 4 && p[0].equals("player") && p[2].equals("location")
                ? JsonParser.parseString(LocalServer.data("wallet/proxy_location.json")).getAsJsonObject().get(p[1]) : null;
        for (JsonElement location : held == null ? new JsonArray() : held.getAsJsonArray()) {
            if (p[3].equals(str(location.getAsJsonObject(), "LocationId"))) {
                JsonObject answer = location.getAsJsonObject().deepCopy();
                answer.addProperty("PlayerId", p[1]);
                LocalServer.json(ex, 200, answer.toString());
                return;
            }
        }
        LocalServer.json(ex, 404, "{\"message\":\"no such player location\"}");
    }

    /** Marks the order paid by its reference ({"pos_order_id", "external_id"}), or 404 for an order not placed. */
    private void orderStatus(HttpExchange ex, JsonObject update) throws IOException {
        String id = str(update, "pos_order_id");
        synchronized (orders) {
            for (JsonObject order : orders) {
                if (id != null && id.equals(str(order, "orderId"))) {
                    order.addProperty("status", "Completed");
                    order.add("external_id", update.get("external_id"));
                    LocalServer.json(ex, 200, order.toString());
                    return;
                }
            }
        }
        LocalServer.json(ex, 404, "{\"message\":\"no such order\"}");
    }
}

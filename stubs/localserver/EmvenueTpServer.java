// Local replacement (a small working server, not the real service) for the third-party ticketing gateway that the venue module's
// third-party tickets call (com.alnovex.emvenue.tickets.thirdparty: "https://tickets-gateway.example/prod/api/v1/", reached
// through build/hosts and AppHostsServer): a patron's tickets, transfer carts, purchase carts of an event's seats or parking (a held cart takes
// the parking offers added to it; a patron saves one held before checking it out: its order number and the time saved; released by their id;
// not-found for a cart not held), ticket transfers (initiated ones leave the sender's tickets and can
// be looked up by their id; those the data file holds were sent to its patrons; an accepted one's tickets join the recipient's, a declined
// one's go back to the sender's), the transfers a patron sent (their My Transfers), the app's events on sale (of a category and season), an event's seats on sale and parking areas, and the labels of a season's charges. The patrons of stubs/data/emvenue/tp_gateway.json are handed to the core
// identity server's third-party sign-in, with their password as the app sends it: AES/CBC/PKCS5, the shared key also the IV, hex.
package localserver;

import com.alnovex.localserver.core.CoreServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class EmvenueTpServer {
    private static final String PREFIX = "/tickets-gateway.example/prod/api/v1/";
    /** The ticket cart gateway (transfer and purchase carts). */
    private static final String CARTS = "/cart-gateway.example/prod/api/v1/V1/";
    /** The key the app's sign-in screen encrypts the password with. */
    private static final String SHARED_KEY = "REPLACE_WITH_KEY";
    private static EmvenueTpServer instance;

    /** Each patron's tickets ("myTickets" as the gateway lists them), by patron id. */
    public final Map<String, JsonArray> tickets = new ConcurrentHashMap<>();
    /** Transfers initiated and those the data file holds, by transfer id. */
    public final Map<String, JsonObject> transfers = new ConcurrentHashMap<>();
    /** Purchase carts held, by cart id. */
    public final Map<String, JsonObject> carts = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(5000);

    private EmvenueTpServer() {
        LocalServer.get().route(PREFIX, this::gateway);
        LocalServer.get().route(CARTS, this::cart);
    }

    /**
     * Opens a transfer cart ({appId}/pdi/v1/cart) for the tickets sent: each must be a patron's and transferable; the cart
     * offers delivery by the initiate method, the one a transfer is then started with.
     */
    private synchronized void cart(HttpExchange ex) throws IOException {
        List<String> p = EmvenueServer.segments(ex, CARTS);
        if (ex.getRequestMethod().equals("DELETE") && p.size() == 4 && p.get(1).equals("cart")) {
            boolean held = carts.remove(p.get(2)) != null;
            LocalServer.json(ex, held ? 204 : 404, held ? "" : cartError("Cart " + p.get(2) + " not found"));
            return;
        }
        JsonObject request = JsonParser.parseString(LocalServer.body(ex)).getAsJsonObject();
        if (ex.getRequestMethod().equals("POST") && p.size() == 4 && request.has("seats") && request.get("seats").isJsonArray()) {
            purchase(ex, p.get(0), request, null);
            return;
        }
        if (ex.getRequestMethod().equals("POST") && p.size() == 6 && p.get(5).equals("offers") && request.has("seats") && request.get("seats").isJsonArray()) {
            JsonObject held = carts.get(p.get(4));
            if (held == null) LocalServer.json(ex, 404, cartError("Cart " + p.get(4) + " not found"));
            else purchase(ex, p.get(0), request, held);
            return;
        }
        JsonArray wanted = request.has("tickets") && request.get("tickets").isJsonArray() ? request.getAsJsonArray("tickets") : new JsonArray();
        if (!ex.getRequestMethod().equals("POST") || wanted.size() == 0) {
            LocalServer.json(ex, 400, error("No tickets in the cart"));
            return;
        }
        for (JsonElement id : wanted) {
            boolean transferable = false;
            for (JsonArray mine : tickets.values()) {
                for (JsonElement event : mine) {
                    for (JsonElement item : event.getAsJsonObject().getAsJsonArray("items")) {
                        JsonObject ticket = item.getAsJsonObject();
                        if (ticket.get("ticketId").getAsString().equals(id.getAsString()) && ticket.has("isTransferrable")
                                && ticket.get("isTransferrable").getAsBoolean()) transferable = true;
                    }
                }
            }
            if (!transferable) {
                LocalServer.json(ex, 409, error("Ticket " + id.getAsString() + " cannot be transferred"));
                return;
            }
        }
        JsonObject method = new JsonObject();
        method.addProperty("code", "EMAIL");
        method.addProperty("name", "Email");
        method.addProperty("type", "INITIATE");
        JsonArray methods = new JsonArray();
        methods.add(method);
        JsonObject cart = new JsonObject();
        cart.addProperty("iD", ids.incrementAndGet());
        cart.addProperty("expiration", java.time.Instant.now().plusSeconds(900).truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString());
        cart.add("availableDeliveryMethods", methods);
        ex.getResponseHeaders().set("Last-Modified", now());
        LocalServer.json(ex, 201, cart.toString());
    }

    /**
     * Opens a purchase cart ({appId}/pdi/v1/cart) for the seats sent (tickets or parking passes of one of the app's events):
     * each seat's price level and price type must be on sale for that event (its seats or its parking); the cart holds an offer
     * for each price level and type at its price, and offers delivery by the traditional method, the one a purchase is checked out with.
     * With a cart held ({appId}/pdi/v1/cart/{cartId}/offers: the parking a ticket buyer adds), the offers are added to that
     * cart, its value with them.
     */
    private void purchase(HttpExchange ex, String appId, JsonObject request, JsonObject cart) throws IOException {
        String season = request.has("seasonCode") ? request.get("seasonCode").getAsString() : "";
        String item = request.has("itemCode") ? request.get("itemCode").getAsString() : "";
        JsonObject event = null;
        JsonElement held = data().getAsJsonObject("events").get(appId);
        for (JsonElement e : held != null ? held.getAsJsonArray() : new JsonArray()) {
            JsonObject candidate = e.getAsJsonObject();
            if (candidate.get("seasonCode").getAsString().equals(season) && candidate.get("eventCode").getAsString().equals(item)) event = candidate;
        }
        if (event == null) {
            LocalServer.json(ex, 404, cartError("Event " + season + "/" + item + " not found"));
            return;
        }
        Map<String, JsonObject> offers = new java.util.LinkedHashMap<>();
        for (JsonElement s : request.getAsJsonArray("seats")) {
            JsonObject wanted = s.getAsJsonObject();
            int level = wanted.has("priceLevel") ? wanted.get("priceLevel").getAsInt() : -1;
            String type = wanted.has("priceType") ? wanted.get("priceType").getAsString() : "";
            JsonObject offer = offers.get(level + "/" + type);
            if (offer == null) {
                offer = offer(season, item, level, type);
                if (offer == null) {
                    LocalServer.json(ex, 404, cartError("Price level " + level + " (" + type + ") not on sale for " + event.get("eventName").getAsString()));
                    return;
                }
                offer.addProperty("sequence", (cart == null ? 0 : cart.getAsJsonArray("offers").size()) + offers.size() + 1);
                offer.add("tags", request.get("tags"));
                JsonObject on = new JsonObject();
                on.add("name", event.get("name"));
                on.add("eventName", event.get("eventName"));
                on.add("eventStartDate", event.get("eventDate"));
                on.add("seats", new JsonArray());
                offer.add("event", on);
                offers.put(level + "/" + type, offer);
            }
            JsonArray seats = offer.getAsJsonObject("event").getAsJsonArray("seats");
            JsonObject seat = new JsonObject();
            String section = wanted.has("section") ? wanted.get("section").getAsString() : "null";
            seat.addProperty("section", section.equals("null") ? offer.get("priceLevelName").getAsString() : section);
            seat.addProperty("row", "GA");
            seat.addProperty("seat", String.valueOf(seats.size() + 1));
            seat.addProperty("sequence", String.valueOf(seats.size() + 1));
            seat.addProperty("ticketID", String.valueOf(ids.incrementAndGet()));
            seats.add(seat);
            offer.addProperty("quantity", seats.size());
            offer.addProperty("extendedPrice", offer.get("unitPrice").getAsFloat() * seats.size());
        }
        if (offers.isEmpty()) {
            LocalServer.json(ex, 400, cartError("No seats in the cart"));
            return;
        }
        float value = cart == null ? 0f : cart.get("value").getAsFloat();
        JsonArray list = cart == null ? new JsonArray() : cart.getAsJsonArray("offers");
        for (JsonObject offer : offers.values()) {
            value += offer.get("extendedPrice").getAsFloat();
            list.add(offer);
        }
        JsonObject method = new JsonObject();
        method.addProperty("code", "MOBILE");
        method.addProperty("name", "Mobile Delivery");
        method.addProperty("type", "TRADITIONAL");
        JsonArray methods = new JsonArray();
        methods.add(method);
        boolean opened = cart == null;
        if (opened) {
            cart = new JsonObject();
            cart.addProperty("iD", ids.incrementAndGet());
            cart.addProperty("expiration", java.time.Instant.now().plusSeconds(900).truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString());
        }
        cart.addProperty("value", value);
        cart.add("offers", list);
        cart.add("charges", new JsonArray());
        cart.add("availableDeliveryMethods", methods);
        carts.put(cart.get("iD").getAsString(), cart);
        ex.getResponseHeaders().set("Last-Modified", now());
        LocalServer.json(ex, opened ? 201 : 200, cart.toString());
    }

    /**
     * An offer of the event's price level and type at its price (from its seats on sale or its parking: item code PRK, as the gateway
     * marks a parking offer), or null when not on sale.
     */
    private static JsonObject offer(String season, String item, int level, String type) {
        for (String kind : new String[] {"tickets", "parking"}) {
            for (JsonElement e : data().has(kind) ? data().getAsJsonArray(kind) : new JsonArray()) {
                JsonObject event = e.getAsJsonObject();
                if (!event.get("seasonCode").getAsString().equals(season) || !event.get("eventCode").getAsString().equals(item)) continue;
                for (JsonElement l : event.getAsJsonArray("priceLevels")) {
                    JsonObject priceLevel = l.getAsJsonObject();
                    if (priceLevel.get("priceLevel").getAsInt() != level) continue;
                    for (JsonElement t : priceLevel.getAsJsonArray("priceTypes")) {
                        if (!t.getAsJsonObject().get("code").getAsString().equals(type)) continue;
                        JsonObject offer = new JsonObject();
                        offer.addProperty("offerType", "EVENT");
                        offer.addProperty("seasonCode", season);
                        offer.addProperty("itemCode", kind.equals("parking") ? "PRK" : item);
                        offer.addProperty("priceLevelName", priceLevel.get("priceLevelName").getAsString());
                        offer.add("priceType", t);
                        offer.add("unitPrice", t.getAsJsonObject().get("price"));
                        return offer;
                    }
                }
            }
        }
        return null;
    }

    /** The time now as the gateway gives a cart's Last-Modified (RFC 1123, UTC). */
    private static String now() {
        return java.time.format.DateTimeFormatter.RFC_1123_DATE_TIME.format(java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC));
    }

    /** A cart error as the gateway words it: its developer message in a JSON text under "error". */
    private static String cartError(String detail) {
        JsonObject inner = new JsonObject();
        inner.addProperty("developerMessage", detail);
        JsonObject answer = new JsonObject();
        answer.addProperty("error", inner.toString());
        return answer.toString();
    }

    /** Starts the routes once (and the literal hosts' listeners), puts the patrons back to the data file's. */
    public static synchronized EmvenueTpServer start() {
        AppHostsServer.start();
        if (instance == null) instance = new EmvenueTpServer();
        instance.tickets.clear();
        instance.transfers.clear();
        instance.carts.clear();
        CoreServer core = CoreServer.start();
        core.paciolanPatrons.clear();
        for (JsonElement e : data().getAsJsonArray("patrons")) {
            JsonObject patron = e.getAsJsonObject();
            JsonObject account = new JsonObject();
            account.addProperty("password", encrypted(patron.get("password").getAsString()));
            account.add("patronId", patron.get("patronId"));
            core.paciolanPatrons.put(patron.get("email").getAsString().toLowerCase(), account);
            instance.tickets.put(patron.get("patronId").getAsString(), patron.getAsJsonArray("myTickets"));
        }
        for (JsonElement e : data().has("transfers") ? data().getAsJsonArray("transfers") : new JsonArray()) {
            instance.transfers.put(e.getAsJsonObject().get("transferId").getAsString(), e.getAsJsonObject());
        }
        return instance;
    }

    private static JsonObject data() {
        return JsonParser.parseString(LocalServer.data("emvenue/tp_gateway.json")).getAsJsonObject();
    }

    /** The password as the sign-in request carries it. */
    static String encrypted(String password) {
        try {
            byte[] key = SHARED_KEY.getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key, 0, 16));
            StringBuilder hex = new StringBuilder();
            for (byte b : cipher.doFinal(password.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02X", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void gateway(HttpExchange ex) throws IOException {
        List<String> p = EmvenueServer.segments(ex, PREFIX);
        String body = LocalServer.body(ex);
        String method = ex.getRequestMethod();
        // {key}/patron/{patronId}/tickets/v1, {key}/patron/{patronId}/transfers/v1, {key}/patron/{patronId}/initiate/transfer/v1, {key}/received/transfers/{id}/v1,
        // {key}/process/transfer/{id}/v1, events/{id}
        if (p.size() == 4 && p.get(1).equals("patron") && p.get(3).equals("tickets") || p.size() == 5 && p.get(1).equals("patron") && p.get(3).equals("tickets")) {
            JsonArray mine = tickets.get(p.get(2));
            if (mine == null) {
                LocalServer.json(ex, 404, "{\"description\":\"Patron not found\"}");
                return;
            }
            JsonObject answer = new JsonObject();
            answer.add("myTickets", mine);
            LocalServer.json(ex, 200, answer.toString());
        } else if (p.size() >= 4 && p.get(1).equals("patron") && p.get(3).equals("transfers")) {
            // the transfers the patron sent, by id
            if (!tickets.containsKey(p.get(2))) {
                LocalServer.json(ex, 404, "{\"description\":\"Patron not found\"}");
                return;
            }
            JsonArray sent = new JsonArray();
            transfers.values().stream().filter(t -> t.has("senderPatronId") && t.get("senderPatronId").getAsString().equals(p.get(2)))
                    .sorted(java.util.Comparator.comparingInt(t -> t.get("transferId").getAsInt())).forEach(sent::add);
            JsonObject answer = new JsonObject();
            answer.add("myTransfers", sent);
            LocalServer.json(ex, 200, answer.toString());
        } else if (p.size() >= 5 && p.get(1).equals("patron") && p.get(3).equals("initiate") && method.equals("POST")) {
            initiate(ex, p.get(2), JsonParser.parseString(body).getAsJsonObject());
        } else if (p.size() >= 4 && p.get(1).equals("received") && p.get(2).equals("transfers")) {
            JsonObject transfer = transfers.get(p.get(3));
            if (transfer == null) LocalServer.json(ex, 404, "{\"description\":\"Transfer not found\"}");
            else LocalServer.json(ex, 200, transfer.toString());
        } else if (p.size() >= 4 && p.get(1).equals("process") && p.get(2).equals("transfer") && method.equals("POST")) {
            process(ex, p.get(3), JsonParser.parseString(body).getAsJsonObject());
        } else if (p.size() >= 4 && (p.get(0).equals("findParking") || p.get(0).equals("findTickets"))) {
            // find{Parking,Tickets}/{appId}/{seasonCode}/{eventCode}: the event's parking areas or seats on sale
            String kind = p.get(0).equals("findParking") ? "parking" : "tickets";
            JsonElement found = null;
            for (JsonElement e : data().has(kind) ? data().getAsJsonArray(kind) : new JsonArray()) {
                JsonObject event = e.getAsJsonObject();
                if (event.get("seasonCode").getAsString().equals(p.get(2)) && event.get("eventCode").getAsString().equals(p.get(3))) found = event;
            }
            if (found == null) LocalServer.json(ex, 404, "{\"description\":\"No " + kind + " for this event\"}");
            else LocalServer.json(ex, 200, found.toString());
        } else if (p.size() == 3 && p.get(0).equals("chargeTitles")) {
            // chargeTitles/{appId}/{seasonCode}: the labels of the season's charges
            JsonObject titles = data().has("chargeTitles") ? data().getAsJsonObject("chargeTitles") : new JsonObject();
            JsonElement found = titles.has(p.get(1)) ? titles.getAsJsonObject(p.get(1)).get(p.get(2)) : null;
            if (found == null) LocalServer.json(ex, 404, "{\"description\":\"No charge titles for this season\"}");
            else LocalServer.json(ex, 200, found.toString());
        } else if (p.size() == 3 && p.get(0).equals("cart") && method.equals("POST")) {
            // cart/{appId}/{cartId}: a patron saves a purchase cart held before checking it out; its order number and the time saved
            JsonObject request = JsonParser.parseString(body).getAsJsonObject();
            JsonObject cart = carts.get(p.get(2));
            if (cart == null || !request.has("patronId") || !tickets.containsKey(request.get("patronId").getAsString())) {
                LocalServer.json(ex, 404, cartError("Cart " + p.get(2) + " not found"));
                return;
            }
            JsonObject saved = new JsonObject();
            saved.addProperty("orderNumber", "PO" + cart.get("iD").getAsString());
            saved.addProperty("lastModified", now());
            LocalServer.json(ex, 200, saved.toString());
        } else if (p.size() == 2 && p.get(0).equals("events")) {
            // events/{appId}?categoryId=&tagId=: the app's events of that category and season
            JsonElement held = data().getAsJsonObject("events").get(p.get(1));
            if (held == null) {
                LocalServer.json(ex, 404, "{\"description\":\"Unknown application\"}");
                return;
            }
            java.util.Map<String, String> q = EmvenueServer.query(ex);
            JsonArray kept = new JsonArray();
            for (JsonElement e : held.getAsJsonArray()) {
                JsonObject event = e.getAsJsonObject();
                if ((q.get("categoryId") == null || q.get("categoryId").equals(event.get("categoryId").getAsString()))
                        && (q.get("tagId") == null || q.get("tagId").equals(event.get("seasonCode").getAsString()))) kept.add(event);
            }
            JsonObject answer = new JsonObject();
            answer.add("events", kept);
            LocalServer.json(ex, 200, answer.toString());
        } else {
            LocalServer.json(ex, 404, "{\"description\":\"no route\"}");
        }
    }

    /** An error as the gateway words it: its detail in a JSON text under "errorDescription". */
    private static String error(String detail) {
        JsonObject inner = new JsonObject();
        inner.addProperty("detail", detail);
        JsonObject answer = new JsonObject();
        answer.addProperty("errorDescription", inner.toString());
        return answer.toString();
    }

    /** Moves the listed tickets out of the patron's into a new transfer; each must be the patron's and transferable. */
    private synchronized void initiate(HttpExchange ex, String patronId, JsonObject request) throws IOException {
        JsonArray mine = tickets.get(patronId);
        JsonArray wanted = request.has("tickets") ? request.getAsJsonArray("tickets") : new JsonArray();
        if (mine == null || wanted.size() == 0) {
            LocalServer.json(ex, 400, error("No tickets to transfer"));
            return;
        }
        JsonArray moved = new JsonArray();
        JsonArray movedEvents = new JsonArray();
        String eventName = null;
        for (JsonElement id : wanted) {
            JsonObject found = null;
            for (JsonElement event : mine) {
                for (JsonElement item : event.getAsJsonObject().getAsJsonArray("items")) {
                    if (item.getAsJsonObject().get("ticketId").getAsString().equals(id.getAsString())) {
                        found = item.getAsJsonObject();
                        eventName = event.getAsJsonObject().get("itemName").getAsString();
                        JsonObject line = new JsonObject();
                        line.addProperty("itemName", eventName);
                        line.add("itemDate", event.getAsJsonObject().get("itemDateTime"));
                        moved.add(line);
                    }
                }
            }
            if (found == null || !found.has("isTransferrable") || !found.get("isTransferrable").getAsBoolean()) {
                LocalServer.json(ex, 409, error("Ticket " + id.getAsString() + " cannot be transferred"));
                return;
            }
        }
        for (JsonElement event : mine) {
            JsonArray kept = new JsonArray();
            JsonArray gone = new JsonArray();
            for (JsonElement item : event.getAsJsonObject().getAsJsonArray("items")) {
                if (!wanted.contains(item.getAsJsonObject().get("ticketId"))) kept.add(item);
                else gone.add(item);
            }
            if (gone.size() > 0) {
                JsonObject movedEvent = event.getAsJsonObject().deepCopy();
                movedEvent.add("items", gone);
                movedEvent.addProperty("itemsCount", gone.size());
                movedEvents.add(movedEvent);
            }
            event.getAsJsonObject().add("items", kept);
            event.getAsJsonObject().addProperty("itemsCount", kept.size());
        }
        int transferId = ids.incrementAndGet();
        JsonObject transfer = new JsonObject();
        transfer.addProperty("transferId", transferId);
        transfer.addProperty("eventName", eventName);
        transfer.addProperty("code", "PENDING");
        transfer.addProperty("message", "Sent to " + (request.has("recipient") ? request.getAsJsonObject("recipient").get("email").getAsString() : ""));
        transfer.add("recipient", request.get("recipient"));
        transfer.addProperty("senderPatronId", patronId);
        transfer.add("transfers", moved);
        transfer.add("tickets", movedEvents);
        transfers.put(String.valueOf(transferId), transfer);
        LocalServer.json(ex, 201, transfer.toString());
    }

    /**
     * Accepts or declines a pending transfer ({"status": "Accept"} or "Decline"): accepted, its tickets join those of the patron
     * of the recipient's email; declined, they go back to the sender's. Answers the outcome. A transfer not held is not found; one
     * already accepted or declined is refused.
     */
    private synchronized void process(HttpExchange ex, String transferId, JsonObject request) throws IOException {
        JsonObject transfer = transfers.get(transferId);
        if (transfer == null) {
            LocalServer.json(ex, 404, error("Transfer " + transferId + " not found"));
            return;
        }
        if (!transfer.get("code").getAsString().equals("PENDING")) {
            LocalServer.json(ex, 409, error("Transfer " + transferId + " is " + transfer.get("code").getAsString().toLowerCase()));
            return;
        }
        String status = request.has("status") ? request.get("status").getAsString() : "";
        String patronId;
        if (status.equals("Accept")) {
            JsonObject recipient = transfer.has("recipient") && transfer.get("recipient").isJsonObject() ? transfer.getAsJsonObject("recipient") : new JsonObject();
            JsonObject account = recipient.has("email") ? CoreServer.start().paciolanPatrons.get(recipient.get("email").getAsString().toLowerCase()) : null;
            patronId = account == null ? null : account.get("patronId").getAsString();
            transfer.addProperty("code", "ACCEPTED");
        } else if (status.equals("Decline")) {
            patronId = transfer.has("senderPatronId") ? transfer.get("senderPatronId").getAsString() : null;
            transfer.addProperty("code", "DECLINED");
        } else {
            LocalServer.json(ex, 400, error("Unknown status " + status));
            return;
        }
        JsonArray theirs = patronId == null ? null : tickets.get(patronId);
        for (JsonElement e : theirs == null || !transfer.has("tickets") ? new JsonArray() : transfer.getAsJsonArray("tickets")) {
            JsonObject moved = e.getAsJsonObject();
            JsonObject same = null;
            for (JsonElement event : theirs) {
                JsonObject held = event.getAsJsonObject();
                if (held.get("itemName").equals(moved.get("itemName")) && held.get("itemDateTime").equals(moved.get("itemDateTime"))) same = held;
            }
            if (same == null) {
                theirs.add(moved.deepCopy());
            } else {
                same.getAsJsonArray("items").addAll(moved.getAsJsonArray("items"));
                same.addProperty("itemsCount", same.getAsJsonArray("items").size());
            }
        }
        // the outcome as a JSON string, the body the app reads
        LocalServer.json(ex, 200, new JsonPrimitive("Transfer " + transferId + " " + transfer.get("code").getAsString().toLowerCase()).toString());
    }
}

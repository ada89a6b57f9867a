// Local replacement (a small working server, not the real services) for the app's own feeds, which its code calls at literal
// hosts (com.lanmefen.grizzlies.network.EndPoints, the request classes, RetrofitProvider): the league's schedule, standings,
// player stats, game details with box score, events, shots, team stats, leaders and matchups; the sports framework's roster,
// coaches, talent, player profiles and weather; the venue framework's events, categories and stories; the club's news, videos
// and galleries; the social wall; the second team's articles, authors, videos, podcasts and livestream; the arena's galleries
// and news; the broadcast info; and images. AppHostsServer hands those hosts' requests to LocalServer under "/<host>/...",
// where this registers its routes. Content comes from stubs/data/app/; the requests received are kept in order.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AppFeedsServer {
    private static AppFeedsServer instance;

    /** Method, host, path and query of every request received, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private interface Route {
        void answer(HttpExchange exchange, Matcher path) throws IOException;
    }

    private final List<Pattern> patterns = new ArrayList<>();
    private final List<Route> routes = new ArrayList<>();

    private AppFeedsServer() {
        // league data and stats (https://league-data.example/api/v2, https://stats.provider.example/api/v2, https://stats-api.example/api/v2)
        on("/(league-data|stats\\.provider|stats-api)\\.example/api/v2/games/(home_schedule/)?", (ex, m) -> file(ex, "schedule.json"));
        on("/[^/]+/api/v2/games/(\\w+)/events/", (ex, m) -> entry(ex, "game_events.json", m.group(1)));
        on("/[^/]+/api/v2/games/(\\w+)/team_stats/", (ex, m) -> entry(ex, "game_stats.json", m.group(1)));
        on("/[^/]+/api/v2/games/(\\w+)/shots/", (ex, m) -> entry(ex, "game_shots.json", m.group(1)));
        on("/[^/]+/api/v2/games/(\\w+)/", (ex, m) -> entry(ex, "game_details.json", m.group(1)));
        on("/[^/]+/api/v2/teams/standings/", (ex, m) -> file(ex, "standings.json"));
        on("/[^/]+/api/v2/teams/(\\d+)/(advanced_stats|stats)/", (ex, m) -> entry(ex, "team_" + m.group(2) + ".json", m.group(1)));
        on("/[^/]+/api/v2/teams/(\\d+)/leaders/", (ex, m) -> entry(ex, "leaders.json", m.group(1)));
        on("/[^/]+/api/v2/players/leaders/", (ex, m) -> entry(ex, "leaders.json", teamId(query(ex, "context"))));
        on("/[^/]+/api/v2/teams/matchup/(\\d+)/(\\d+)/", (ex, m) -> matchup(ex, m.group(1), m.group(2)));
        on("/[^/]+/api/v2/players/stats/", (ex, m) -> file(ex, "player_stats.json"));
        on("/[^/]+/api/v2/players/(\\w+)/stats", (ex, m) -> entry(ex, "player_card_stats.json", m.group(1)));
        on("/[^/]+/api/v2/players/(\\w+)", (ex, m) -> entry(ex, "player_details.json", m.group(1)));
        // sports framework (http://sportsfwk.provider.example:8080, http://weather-api.example:8080)
        on("/[^/]+/SportsFwk_Profile/v2/playerList", (ex, m) -> file(ex, "roster.json"));
        on("/[^/]+/SportsFwk_Profile/v2/coachList", (ex, m) -> file(ex, "coaches.json"));
        on("/[^/]+/SportsFwk_Profile/v2/talentList", (ex, m) -> file(ex, "talent.json"));
        on("/[^/]+/SportsFwk/players/\\d+/(\\w+)", (ex, m) -> entry(ex, "sport_profiles.json", m.group(1)));
        on("/[^/]+/SportsFwk/weather/team/(\\d+)", (ex, m) -> entry(ex, "weather.json", m.group(1)));
        on("/[^/]+/SportsFwk/stats/teams/(\\d+)", (ex, m) -> entry(ex, "team_stats.json", m.group(1)));
        // venue framework (https://fwk.provider.example/VenueFwk/, https://platform.provider.example/VenueFwk, https://platform.example/VenueFwk)
        on("/[^/]+/VenueFwk/(v2/)?EventList/\\d+/(\\d+)", (ex, m) -> events(ex, m.group(2)));
        on("/[^/]+/VenueFwk/EventLookUp/\\d+", (ex, m) -> event(ex, query(ex, "eventId")));
        on("/[^/]+/VenueFwk/categories/(\\d+)", (ex, m) -> entry(ex, "categories.json", m.group(1)));
        on("/[^/]+/VenueFwk/story/(\\w+)/(\\w+)", (ex, m) -> story(ex, m.group(2)));
        on("/[^/]+/VenueFwk/story/(\\w+)", (ex, m) -> stories(ex, m.group(1), query(ex, "content_type")));
        // the club's media (https://media-api.example/2/team/, https://api.nba.net/2/grizzlies) and article details
        on("/[^/]+/2/(team|grizzlies)/video,article,gallery/?", (ex, m) -> media(ex, "media_all.json"));
        on("/[^/]+/2/(team|grizzlies)/article/?", (ex, m) -> media(ex, "media_news.json"));
        on("/[^/]+/2/(team|grizzlies)/video/?", (ex, m) -> media(ex, "media_videos.json"));
        on("/[^/]+/2/(team|grizzlies)/gallery/?", (ex, m) -> media(ex, "media_galleries.json"));
        on("/[^/]+/2/(team|grizzlies)/gallery/(\\w+)/?", (ex, m) -> gallery(ex, m.group(2)));
        on("/www\\.club-site\\.example/team/api/1\\.1/json", (ex, m) -> article(ex, query(ex, "nid")));
        // social wall, videos, second team's articles, podcasts, livestream
        on("/walls\\.io/api/posts\\.json", (ex, m) -> page(ex, "walls.json", "data", "before", ""));
        on("/www\\.googleapis\\.com/youtube/v3/search", (ex, m) -> youtubeSearch(ex));
        on("/www\\.googleapis\\.com/youtube/v3/videos", (ex, m) -> youtubeVideos(ex, query(ex, "id")));
        on("/backend\\.teammedia\\.example/wp-json/wp/v2/posts/(\\d+)", (ex, m) -> post(ex, m.group(1)));
        on("/backend\\.teammedia\\.example/wp-json/wp/v2/posts", (ex, m) -> posts(ex));
        on("/backend\\.teammedia\\.example/wp-json/wp/v2/users", (ex, m) -> file(ex, "wp_users.json"));
        on("/feeds\\.soundcloud\\.com/users/[^/]+/sounds\\.rss", (ex, m) ->
                LocalServer.send(ex, 200, "application/rss+xml; charset=utf-8", LocalServer.data("app/podcast.rss")));
        on("/livestreamapis\\.com/v3/accounts/(\\w+)/upcoming_events", (ex, m) -> entry(ex, "livestream.json", m.group(1)));
        // the arena's feeds, broadcast info, images
        on("/arena\\.example/feeds/app-galleries-main\\.json", (ex, m) -> file(ex, "arena_galleries.json"));
        on("/arena\\.example/feeds/app-galleries\\.json/(\\w+)", (ex, m) -> arenaGallery(ex, m.group(1)));
        on("/arena\\.example/feeds/app-news\\.json", (ex, m) -> file(ex, "arena_news.json"));
        on("/data\\.nba\\.net/10s/prod/v1/(\\d+)/scoreboard\\.json", (ex, m) -> entry(ex, "broadcast.json", m.group(1)));
        on("/cdn\\.example/images/.*", (ex, m) -> image(ex));
        for (String host : new String[]{"league-data.example", "stats.provider.example", "stats-api.example", "sportsfwk.provider.example",
                "weather-api.example", "fwk.provider.example", "platform.provider.example", "platform.example", "media-api.example",
                "api.nba.net", "www.club-site.example", "walls.io", "www.googleapis.com", "backend.teammedia.example",
                "feeds.soundcloud.com", "livestreamapis.com", "arena.example", "data.nba.net", "cdn.example"}) {
            LocalServer.get().route("/" + host + "/", this::handle);
        }
    }

    /** Starts the routes once (with the literal hosts' listeners) and forgets earlier requests. */
    public static synchronized AppFeedsServer start() {
        if (instance == null) {
            AppHostsServer.start();
            instance = new AppFeedsServer();
        }
        instance.requests.clear();
        return instance;
    }

    private void on(String path, Route route) {
        patterns.add(Pattern.compile(path));
        routes.add(route);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String raw = exchange.getRequestURI().getRawQuery();
        String path = exchange.getRequestURI().getPath().replaceAll("//+", "/");
        requests.add(exchange.getRequestMethod() + " " + path + (raw == null ? "" : "?" + raw));
        try {
            for (int i = 0; i < patterns.size(); i++) {
                Matcher matcher = patterns.get(i).matcher(path);
                if (matcher.matches()) {
                    routes.get(i).answer(exchange, matcher);
                    return;
                }
            }
            LocalServer.json(exchange, 404, "{\"error\":\"not found\"}");
        } finally {
            exchange.close();
        }
    }

    private static void file(HttpExchange exchange, String name) throws IOException {
        LocalServer.json(exchange, 200, LocalServer.data("app/" + name));
    }

    /** The data file's items on the first page (the paging parameter absent or at its first value), none after it. */
    private static void page(HttpExchange exchange, String name, String items, String param, String first) throws IOException {
        JsonObject answer = read(name).getAsJsonObject();
        String value = query(exchange, param);
        if (value != null && !value.equals(first)) {
            answer.add(items, new JsonArray());
            answer.addProperty("count", 0);
        }
        LocalServer.json(exchange, 200, answer.toString());
    }

    /**
     * A media feed's items that name each asked game, player or freeform tag (comma-separated ids) in their own list of that
     * name, "count" of them from "offset".
     */
    private static void media(HttpExchange exchange, String name) throws IOException {
        JsonObject answer = read(name).getAsJsonObject();
        JsonArray kept = new JsonArray();
        for (JsonElement item : answer.getAsJsonObject("response").getAsJsonArray("result")) {
            boolean match = true;
            for (String key : new String[]{"games", "players", "freeform"}) {
                String asked = query(exchange, key);
                JsonElement held = item.getAsJsonObject().get(key);
                if (asked != null && (held == null || Arrays.stream(asked.split(","))
                        .noneMatch(id -> held.getAsJsonArray().contains(new JsonPrimitive(id.trim()))))) {
                    match = false;
                }
            }
            if (match) kept.add(item);
        }
        int offset = number(query(exchange, "offset"), 0);
        int count = number(query(exchange, "count"), kept.size());
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(kept.size(), offset + count); i++) page.add(kept.get(i));
        answer.getAsJsonObject("response").add("result", page);
        answer.getAsJsonObject("response").addProperty("count", page.size());
        LocalServer.json(exchange, 200, answer.toString());
    }

    private static int number(String value, int otherwise) {
        try {
            return value == null ? otherwise : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** One article's details by its nid, in the feed's "content" list, or 404. */
    private static void article(HttpExchange exchange, String nid) throws IOException {
        JsonElement item = nid == null ? null : read("article_detail.json").getAsJsonObject().get(nid);
        if (item == null) {
            LocalServer.json(exchange, 404, "{\"error\":\"no article " + nid + "\"}");
            return;
        }
        JsonArray content = new JsonArray();
        content.add(item);
        JsonObject answer = new JsonObject();
        answer.add("content", content);
        LocalServer.json(exchange, 200, answer.toString());
    }

    /** The id of the team with this abbreviation (the stats' "context"), as the standings name it. */
    private static String teamId(String abbr) {
        for (JsonElement row : read("standings.json").getAsJsonArray()) {
            JsonObject team = row.getAsJsonObject().getAsJsonObject("team");
            if (team.get("abbr").getAsString().equalsIgnoreCase(String.valueOf(abbr))) return team.get("nba_id").getAsString();
        }
        return String.valueOf(abbr);
    }

    private static JsonElement read(String name) {
        return JsonParser.parseString(LocalServer.data("app/" + name));
    }

    /** One entry of a data file that maps ids to items, or 404. */
    private static void entry(HttpExchange exchange, String name, String id) throws IOException {
        JsonElement item = read(name).getAsJsonObject().get(id);
        if (item == null) {
            LocalServer.json(exchange, 404, "{\"error\":\"no " + id + "\"}");
        } else {
            LocalServer.json(exchange, 200, item.toString());
        }
    }

    /** Each team's own leaders and team stats, keyed by its id (the answer is a map of teams), or 404 for a team not held. */
    private static void matchup(HttpExchange exchange, String home, String visitor) throws IOException {
        JsonObject leaders = read("leaders.json").getAsJsonObject();
        JsonObject stats = read("team_stats.json").getAsJsonObject();
        JsonObject answer = new JsonObject();
        for (String team : new String[]{home, visitor}) {
            if (!leaders.has(team) || !stats.has(team)) {
                LocalServer.json(exchange, 404, "{\"error\":\"no team " + team + "\"}");
                return;
            }
            JsonObject item = new JsonObject();
            item.add("leaders", leaders.get(team));
            item.add("stats", stats.get(team));
            item.addProperty("season", "2026-27");
            answer.add(team, item);
        }
        LocalServer.json(exchange, 200, answer.toString());
    }

    private static void events(HttpExchange exchange, String venueId) throws IOException {
        JsonElement list = read("events.json").getAsJsonObject().get(venueId);
        JsonObject answer = new JsonObject();
        answer.add("eventList", list != null ? list : new JsonArray());
        LocalServer.json(exchange, 200, answer.toString());
    }

    private static void event(HttpExchange exchange, String eventId) throws IOException {
        for (java.util.Map.Entry<String, JsonElement> venue : read("events.json").getAsJsonObject().entrySet()) {
            for (JsonElement event : venue.getValue().getAsJsonArray()) {
                if (event.getAsJsonObject().get("eventId").getAsString().equals(eventId)) {
                    LocalServer.json(exchange, 200, event.toString());
                    return;
                }
            }
        }
        LocalServer.json(exchange, 404, "{\"error\":\"no event " + eventId + "\"}");
    }

    /** The app's stories (by its key), of the content type asked when one is. */
    private static void stories(HttpExchange exchange, String appKey, String type) throws IOException {
        JsonArray kept = new JsonArray();
        for (JsonElement story : read("stories.json").getAsJsonArray()) {
            JsonObject item = story.getAsJsonObject();
            if (item.get("emkit_api_key").getAsString().equals(appKey) && (type == null || type.equals(item.get("content_type").getAsString()))) {
                kept.add(item);
            }
        }
        LocalServer.json(exchange, 200, kept.toString());
    }

    /** One gallery of the club's media by its uuid, as the feed's one result, or 404. */
    private static void gallery(HttpExchange exchange, String uuid) throws IOException {
        JsonObject answer = read("media_galleries.json").getAsJsonObject();
        JsonArray one = new JsonArray();
        for (JsonElement item : answer.getAsJsonObject("response").getAsJsonArray("result")) {
            if (item.getAsJsonObject().get("uuid").getAsString().equals(uuid)) one.add(item);
        }
        if (one.size() == 0) {
            LocalServer.json(exchange, 404, "{\"error\":\"no gallery " + uuid + "\"}");
            return;
        }
        answer.getAsJsonObject("response").add("result", one);
        answer.getAsJsonObject("response").addProperty("count", 1);
        LocalServer.json(exchange, 200, answer.toString());
    }

    /**
     * The channel's videos of the search, "maxResults" of them from the page token (the index the last page stopped at), with the
     * next page's token while more are left.
     */
    private static void youtubeSearch(HttpExchange exchange) throws IOException {
        JsonObject answer = read("youtube_search.json").getAsJsonObject();
        JsonArray found = new JsonArray();
        for (JsonElement item : answer.getAsJsonArray("items")) {
            // Only the channelId parameter filters the matches. The query text, order, type and
            // every other search parameter are ignored. A search with no channelId therefore
            // returns no items, where the YouTube Data API would search without that restriction.
            if (item.getAsJsonObject().getAsJsonObject("snippet").get("channelId").getAsString().equals(query(exchange, "channelId"))) found.add(item);
        }
        // The page token is read as a decimal index into the matches, where the YouTube Data API
        // hands out opaque tokens. A token that is not a number starts again at the first match.
        // For example, pageToken=5 with maxResults=5 returns matches 5 to 9.
        int from = number(query(exchange, "pageToken"), 0);
        // The default of 5 matches the API's default. No upper bound is applied here, unlike the
        // API, which accepts maxResults only from 0 to 50.
        int to = Math.min(found.size(), from + number(query(exchange, "maxResults"), 5));
        JsonArray page = new JsonArray();
        for (int i = from; i < to; i++) page.add(found.get(i));
        answer.add("items", page);
        answer.remove("nextPageToken");
        // Only nextPageToken is rewritten, and any pageInfo in the data file is passed on
        // unchanged. The real responses also carry prevPageToken after the first page and count
        // their own results.
        if (to < found.size()) answer.addProperty("nextPageToken", String.valueOf(to));
        LocalServer.json(exchange, 200, answer.toString());
    }

    /** The details of the videos asked for (comma-separated ids); an id not held is left out. */
    private static void youtubeVideos(HttpExchange exchange, String ids) throws IOException {
        JsonObject answer = read("youtube_videos.json").getAsJsonObject();
        List<String> asked = Arrays.asList(String.valueOf(ids).split(","));
        JsonArray kept = new JsonArray();
        for (JsonElement item : answer.getAsJsonArray("items")) {
            if (asked.contains(item.getAsJsonObject().get("id").getAsString())) kept.add(item);
        }
        answer.add("items", kept);
        LocalServer.json(exchange, 200, answer.toString());
    }

    private static void story(HttpExchange exchange, String storyId) throws IOException {
        for (JsonElement story : read("stories.json").getAsJsonArray()) {
            if (story.getAsJsonObject().get("story_id").getAsString().equals(storyId)) {
                LocalServer.json(exchange, 200, story.toString());
                return;
            }
        }
        LocalServer.json(exchange, 404, "{\"error\":\"no story " + storyId + "\"}");
    }

    /** The second team's articles: by author or tag when asked, one page of them. */
    private static void posts(HttpExchange exchange) throws IOException {
        // Only the author parameter filters the posts. Tags, categories, search and WordPress's
        // other query parameters are ignored, where the WordPress REST API would apply them.
        String author = query(exchange, "author");
        String page = query(exchange, "page");
        JsonArray answer = new JsonArray();
        // Every matching post comes on page 1, and an empty array comes on any other page. The
        // WordPress REST API instead pages by per_page, 10 by default, and answers a page past the
        // last with a 400 error. No X-WP-Total or X-WP-TotalPages headers are sent here.
        if (page == null || page.equals("1")) {
            for (JsonElement post : read("wp_posts.json").getAsJsonArray()) {
                // The stored posts always carry _embedded and are sent with it whether or not
                // _embed was asked for. WordPress adds that block only on request.
                JsonElement authors = post.getAsJsonObject().getAsJsonObject("_embedded").get("author");
                if (author == null || authors.getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString().equals(author)) {
                    answer.add(post);
                }
            }
        }
        LocalServer.json(exchange, 200, answer.toString());
    }

    private static void post(HttpExchange exchange, String id) throws IOException {
        for (JsonElement post : read("wp_posts.json").getAsJsonArray()) {
            if (post.getAsJsonObject().get("id").getAsString().equals(id)) {
                LocalServer.json(exchange, 200, post.toString());
                return;
            }
        }
        LocalServer.json(exchange, 404, "{\"code\":\"rest_post_invalid_id\"}");
    }

    private static void arenaGallery(HttpExchange exchange, String nid) throws IOException {
        JsonArray one = new JsonArray();
        for (JsonElement gallery : read("arena_galleries.json").getAsJsonObject().getAsJsonArray("Photo Galleries")) {
            if (gallery.getAsJsonObject().getAsJsonObject("Photo Gallery").get("Nid").getAsString().equals(nid)) one.add(gallery);
        }
        JsonObject answer = new JsonObject();
        answer.add("Photo Galleries", one);
        LocalServer.json(exchange, one.size() > 0 ? 200 : 404, answer.toString());
    }

    /** Every image is the same small placeholder picture. */
    private static void image(HttpExchange exchange) throws IOException {
        byte[] png = Files.readAllBytes(Paths.get(System.getProperty("localserver.data", "stubs/data"), "app", "image.png"));
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(png);
        }
    }

    private static String query(HttpExchange exchange, String name) {
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return null;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv[0].equals(name)) return kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "";
        }
        return null;
    }
}

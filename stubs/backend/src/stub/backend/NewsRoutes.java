package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The news server (gk_jalvofen_base_url): its feed of news, promotions and company events, a page
 * at a time (page 1 first, newest first as seeded) by section (0 all, 1 news, 2 promotions, 3
 * events; an empty page past the end), one item by id, and the images the items name: an item's
 * "./upload/1.png" is served at /upload/1.png.
 */
public final class NewsRoutes {
    public static final int PAGE_SIZE = 5;
    public static final int SECTION_ALL = 0;

    private final List<JsonObject> items = new ArrayList<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    /** While set, feed requests lose their connection without an answer, as on a network failure. */
    public volatile boolean dropFeed;
    /** While set, feed requests are answered 500 without a body, as on a server error. */
    public volatile boolean failFeed;
    /** How long an item's request waits before its answer. */
    public volatile long itemDelayMillis;
    /** The feed requests received, as "section/page". */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    NewsRoutes(JsonObject seed) {
        JsonObject news = seed.has("news") ? seed.getAsJsonObject("news") : new JsonObject();
        if (news.has("items")) {
            for (JsonElement item : news.getAsJsonArray("items")) items.add(item.getAsJsonObject());
        }
        if (news.has("images")) {
            for (Map.Entry<String, JsonElement> image : news.getAsJsonObject("images").entrySet()) {
                images.put(image.getKey(), Base64.getDecoder().decode(image.getValue().getAsString()));
            }
        }
    }

    void register(Router router) {
        router.add("GET", "/news", this::feed);
        router.add("GET", "/news/{id}", this::item);
        router.add("GET", "/upload/{name}", this::image);
    }

    /** The items of a section, in feed order. */
    public List<JsonObject> section(int section) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject item : items) {
            if (section == SECTION_ALL || item.get("section").getAsInt() == section) result.add(item);
        }
        return result;
    }

    private void feed(Router.Call call) throws IOException {
        int page = number(call.query("page"));
        int section = number(call.query("section"));
        if (page < 1 || section < 0) {
            call.empty(400);
            return;
        }
        requests.add(section + "/" + page);
        if (dropFeed) return;
        if (failFeed) {
            call.empty(500);
            return;
        }
        List<JsonObject> all = section(section);
        JsonArray body = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) body.add(item(all.get(i)));
        call.respond(200, body);
    }

    private void item(Router.Call call) throws IOException {
        int id = number(call.param("id"));
        ShellRoutes.pause(itemDelayMillis);
        for (JsonObject item : items) {
            if (item.get("id").getAsInt() == id) {
                call.respond(200, item(item));
                return;
            }
        }
        call.empty(404);
    }

    private void image(Router.Call call) throws IOException {
        byte[] image = images.get(call.param("name"));
        if (image == null) {
            call.empty(404);
            return;
        }
        call.exchange.getResponseHeaders().set("Content-Type", "image/png");
        call.exchange.sendResponseHeaders(200, image.length);
        try (OutputStream out = call.exchange.getResponseBody()) {
            out.write(image);
        }
    }

    /** An item as the server sends it: without its section. */
    private static JsonObject item(JsonObject seeded) {
        JsonObject item = seeded.deepCopy();
        item.remove("section");
        return item;
    }

    private static int number(String text) {
        try {
            return text == null ? -1 : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}

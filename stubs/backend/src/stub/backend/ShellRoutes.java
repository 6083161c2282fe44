package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the main shell asks for: the signed-in user's settings (the e-mail receipt item among
 * them) and their update, the notifications page with the unread count, marking one read, and
 * logout.
 */
public final class ShellRoutes {
    private static final DateTimeFormatter READ_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);

    private final AuthRoutes auth;
    private final StubClock clock;
    private final JsonArray settingsTemplate;
    private final JsonObject seedNotifications;
    /** Each user's settings groups and notifications, made from the seed on first use. */
    private final Map<String, JsonArray> settings = new ConcurrentHashMap<>();
    private final Map<String, JsonArray> notifications = new ConcurrentHashMap<>();
    /** How long each settings answer takes, as on a slow network (0: at once). */
    public volatile long settingsDelayMillis;
    /** The same for each notifications page. */
    public volatile long notificationsDelayMillis;

    ShellRoutes(JsonObject seed, AuthRoutes auth, StubClock clock) {
        this.auth = auth;
        this.clock = clock;
        settingsTemplate = seed.has("settings") ? seed.getAsJsonArray("settings") : new JsonArray();
        seedNotifications = seed.has("notifications") ? seed.getAsJsonObject("notifications") : new JsonObject();
    }

    void register(Router router) {
        router.add("GET", "/api/settings", this::getSettings);
        router.add("PUT", "/api/settings/{key}/update", this::updateSettings);
        router.add("GET", "/api/notifications", this::getNotifications);
        router.add("PUT", "/api/notifications/{key}/read", this::markRead);
        router.add("POST", "/api/auth/logout", this::logout);
    }

    public JsonArray settings(String phone) {
        return settings.computeIfAbsent(phone, p -> settingsTemplate.deepCopy());
    }

    public JsonArray notifications(String phone) {
        return notifications.computeIfAbsent(phone, p -> seedNotifications.has(p) ? seedNotifications.getAsJsonArray(p).deepCopy() : new JsonArray());
    }

    private void getSettings(Router.Call call) throws IOException {
        String phone = auth.user(call);
        if (phone == null) return;
        pause(settingsDelayMillis);
        call.respond(200, settings(phone));
    }

    static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Takes the whole group; only the values of items that are not read-only change. */
    private void updateSettings(Router.Call call) throws IOException {
        String phone = auth.user(call);
        if (phone == null) return;
        JsonObject request = call.json();
        JsonObject group = null;
        for (JsonElement element : settings(phone)) {
            if (element.getAsJsonObject().get("key").getAsString().equals(call.param("key"))) group = element.getAsJsonObject();
        }
        if (group == null || !request.has("items") || !request.get("items").isJsonArray()) {
            call.empty(group == null ? 404 : 422);
            return;
        }
        for (JsonElement sent : request.getAsJsonArray("items")) {
            for (JsonElement item : group.getAsJsonArray("items")) {
                JsonObject stored = item.getAsJsonObject();
                boolean readOnly = stored.has("readOnly") && !stored.get("readOnly").isJsonNull() && stored.get("readOnly").getAsBoolean();
                if (!readOnly && stored.get("key").equals(sent.getAsJsonObject().get("key"))) {
                    stored.add("value", sent.getAsJsonObject().get("value"));
                }
            }
        }
        call.empty(204);
    }

    /** A page of the user's notifications, newest first as seeded; state 1 is unread. */
    private void getNotifications(Router.Call call) throws IOException {
        String phone = auth.user(call);
        if (phone == null) return;
        pause(notificationsDelayMillis);
        JsonArray all = notifications(phone);
        int offset = number(call.query("offset"), 0);
        int limit = number(call.query("limit"), all.size());
        JsonArray page = new JsonArray();
        int unread = 0;
        for (int i = 0; i < all.size(); i++) {
            if (i >= offset && i < offset + limit) page.add(all.get(i));
            if (all.get(i).getAsJsonObject().get("state").getAsInt() == 1) unread++;
        }
        JsonObject body = new JsonObject();
        body.add("notifications", page);
        body.addProperty("totalCount", all.size());
        body.addProperty("unreadCount", unread);
        call.respond(200, body);
    }

    /** Marks one of the user's notifications read (state 2, with the read time) and returns it. */
    private void markRead(Router.Call call) throws IOException {
        String phone = auth.user(call);
        if (phone == null) return;
        for (JsonElement element : notifications(phone)) {
            JsonObject notification = element.getAsJsonObject();
            if (notification.get("messageKey").getAsString().equals(call.param("key"))) {
                if (notification.get("state").getAsInt() == 1) {
                    notification.addProperty("state", 2);
                    notification.addProperty("readDatetime", READ_TIME.format(clock.now()));
                }
                call.respond(200, notification);
                return;
            }
        }
        call.empty(404);
    }

    /** Ends the session: the user's refresh tokens stop working. */
    private void logout(Router.Call call) throws IOException {
        String phone = auth.user(call);
        if (phone == null) return;
        auth.revokeRefreshTokens(phone);
        call.respond(200, new JsonObject());
    }

    private static int number(String text, int fallback) {
        try {
            return text == null ? fallback : Math.max(0, Integer.parseInt(text));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}

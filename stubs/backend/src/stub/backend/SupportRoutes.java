package stub.backend;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The support server (https://www.station-network.example): the feedback form's POST /feedback, a
 * form whose fields are Base64 and whose appKey names the app. Each feedback is kept decoded; the
 * answer is {"code": 0, "message": ...}, or a non-zero code with 403 for an unknown app key and 400
 * for a field missing or not Base64.
 */
public final class SupportRoutes {
    private static final String[] FIELDS = {"name", "email", "phone", "graphicalNumber", "feedback"};
    /** The key the server knows the app by (from the seed). */
    public volatile String appKey;
    private final List<Map<String, String>> feedback = new ArrayList<>();

    SupportRoutes(JsonObject seed) {
        appKey = seed.has("feedbackAppKey") ? seed.get("feedbackAppKey").getAsString() : "";
    }

    void register(Router router) {
        router.add("POST", "/feedback", this::sendFeedback);
    }

    /** The feedback received so far, each field decoded. */
    public synchronized List<Map<String, String>> feedback() {
        return new ArrayList<>(feedback);
    }

    private void sendFeedback(Router.Call call) throws IOException {
        Map<String, String> form = form(new String(call.exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        if (!appKey.equals(form.get("appKey"))) {
            call.respond(403, answer(1, "unknown app key"));
            return;
        }
        Map<String, String> decoded = new HashMap<>();
        for (String field : FIELDS) {
            String text = decode(form.get(field));
            if (text == null) {
                call.respond(400, answer(2, "field " + field + " is missing or not Base64"));
                return;
            }
            decoded.put(field, text);
        }
        synchronized (this) {
            feedback.add(decoded);
        }
        call.respond(200, answer(0, "feedback received"));
    }

    /** Base64 as the app's encoder writes it (lines of 76 characters), or null when it is not. */
    private static String decode(String value) {
        if (value == null) return null;
        try {
            return new String(Base64.getMimeDecoder().decode(value), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static JsonObject answer(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        return answer;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return form;
    }
}

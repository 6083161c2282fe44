package stub.backend;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The loyalty programme's rules page of the company website (website_bonus_url), which the shell's
 * rules screen shows in a WebView: the page from the seed, as HTML.
 */
public final class BonusProgramRoutes {
    private final String rules;

    BonusProgramRoutes(JsonObject seed) {
        rules = seed.has("bonusProgramPage") ? seed.get("bonusProgramPage").getAsString() : "";
    }

    void register(Router router) {
        router.add("GET", "/bonus-program", this::rules);
    }

    private void rules(Router.Call call) throws IOException {
        byte[] page = rules.getBytes(StandardCharsets.UTF_8);
        call.exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        call.exchange.sendResponseHeaders(200, page.length);
        try (OutputStream out = call.exchange.getResponseBody()) {
            out.write(page);
        }
    }
}

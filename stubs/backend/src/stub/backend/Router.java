package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;

/**
 * Routes a request by method and path ("/api/settings/{key}/update"); an unknown path gets 404.
 * A routes class adds its endpoints with add().
 */
public final class Router implements HttpHandler {
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public interface Handler {
        void handle(Call call) throws IOException;
    }

    private final List<Object[]> routes = new ArrayList<>();
    private final AtomicInteger open = new AtomicInteger();

    public void add(String method, String pattern, Handler handler) {
        routes.add(new Object[]{method, pattern.split("/"), handler});
    }

    /** How many requests are being answered now. */
    public int open() {
        return open.get();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        open.incrementAndGet();
        String[] path = exchange.getRequestURI().getRawPath().split("/");
        try {
            for (Object[] route : routes) {
                Map<String, String> params = match((String[]) route[1], path);
                if (route[0].equals(exchange.getRequestMethod()) && params != null) {
                    ((Handler) route[2]).handle(new Call(exchange, params));
                    return;
                }
            }
            new Call(exchange, Map.of()).empty(404);
        } catch (RuntimeException e) {
            StubBackend.LOG.log(Level.WARNING, exchange.getRequestURI().toString(), e);
            new Call(exchange, Map.of()).empty(500);
        } finally {
            exchange.close();
            open.decrementAndGet();
        }
    }

    private static Map<String, String> match(String[] pattern, String[] path) {
        if (pattern.length != path.length) return null;
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < pattern.length; i++) {
            if (pattern[i].startsWith("{")) {
                params.put(pattern[i].substring(1, pattern[i].length() - 1), decode(path[i]));
            } else if (!pattern[i].equals(path[i])) {
                return null;
            }
        }
        return params;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** One request and its answer. */
    public static final class Call {
        public final HttpExchange exchange;
        private final Map<String, String> params;

        Call(HttpExchange exchange, Map<String, String> params) {
            this.exchange = exchange;
            this.params = params;
        }

        public String param(String name) {
            return params.get(name);
        }

        public String query(String name) {
            String query = exchange.getRequestURI().getRawQuery();
            if (query == null) return null;
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                if (decode(kv[0]).equals(name)) return kv.length > 1 ? decode(kv[1]) : "";
            }
            return null;
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The JSON body as an object, or an empty object when there is none or it is not one. */
        public JsonObject json() {
            try {
                JsonElement body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
                return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                return new JsonObject();
            }
        }

        public void respond(int status, Object body) throws IOException {
            send(status, "application/json; charset=utf-8", GSON.toJson(body));
        }

        /** A plain-text body, for an answer the app reads as text rather than JSON. */
        public void text(int status, String body) throws IOException {
            send(status, "text/plain; charset=utf-8", body);
        }

        private void send(int status, String contentType, String body) throws IOException {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", contentType);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }

        public void empty(int status) throws IOException {
            exchange.sendResponseHeaders(status, -1);
        }
    }
}

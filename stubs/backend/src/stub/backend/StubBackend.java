/*
 * Stand-in for the servers the app talks to (the loyalty API https://api.service.example:8080 and
 * any other server the code names, and the SMS gateway behind it): a small HTTP server on
 * 127.0.0.1 that keeps its data in memory, seeded from stubs/backend/seed.json, and does each
 * endpoint's real work. The app reaches it through the system property backend.url (read by
 * app.network.BackendUrl). Each area adds one routes class and registers it below.
 *
 * Run on its own: StubBackend [port] [seed.json]
 */
package stub.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Executors;
import java.util.logging.Logger;

public final class StubBackend {
    static final Logger LOG = Logger.getLogger("stub-backend");

    public final StubClock clock = new StubClock();
    public final Router router = new Router();
    public final AuthRoutes auth;
    public final BonusProgramRoutes bonusProgram;
    public final ShellRoutes shell;
    public final ShopRoutes shop;
    public final CardsRoutes cards;
    public final HomeRoutes home;
    public final ProfileRoutes profile;
    public final SupportRoutes support;
    public final NewsRoutes news;
    public final MapRoutes map;
    private final HttpServer server;

    public StubBackend(int port, JsonObject seed) throws IOException {
        auth = new AuthRoutes(seed, clock);
        auth.register(router);
        shell = new ShellRoutes(seed, auth, clock);
        shell.register(router);
        shop = new ShopRoutes(seed, auth, clock);
        shop.register(router);
        cards = new CardsRoutes(auth);
        cards.register(router);
        home = new HomeRoutes(seed, clock, auth);
        home.register(router);
        auth.ownerCards = home.cards;
        profile = new ProfileRoutes(auth, clock, home.profiles);
        profile.register(router);
        bonusProgram = new BonusProgramRoutes(seed);
        bonusProgram.register(router);
        support = new SupportRoutes(seed);
        support.register(router);
        news = new NewsRoutes(seed);
        news.register(router);
        map = new MapRoutes(seed);
        map.register(router);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", router);
        server.setExecutor(Executors.newCachedThreadPool());
    }

    /** A server on a free port, seeded from seed.json on the class path. */
    public static StubBackend start() throws IOException {
        try (InputStream in = StubBackend.class.getClassLoader().getResourceAsStream("seed.json")) {
            if (in == null) throw new IOException("seed.json is not on the class path");
            StubBackend backend = new StubBackend(0, read(new InputStreamReader(in, StandardCharsets.UTF_8)));
            backend.server.start();
            return backend;
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static JsonObject read(Reader reader) {
        return JsonParser.parseReader(reader).getAsJsonObject();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path seed = Path.of(args.length > 1 ? args[1] : "stubs/backend/seed.json");
        try (Reader reader = Files.newBufferedReader(seed)) {
            StubBackend backend = new StubBackend(port, read(reader));
            backend.server.start();
            LOG.info("stub backend on " + backend.url() + " (run the app with -Dbackend.url=" + backend.url() + ")");
        }
    }
}

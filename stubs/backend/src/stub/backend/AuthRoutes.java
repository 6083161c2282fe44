package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sign-in: SMS codes (the stub is the SMS gateway too: each SMS goes to its log), login with phone
 * and code, bearer tokens that expire and refresh tokens that are swapped once and can be revoked;
 * a confirmed registration gives the new holder a card of its own.
 * Other routes ask user(call) for the signed-in phone.
 */
public final class AuthRoutes {
    public static final Duration ACCESS_LIFETIME = Duration.ofMinutes(15);
    public static final Duration REFRESH_LIFETIME = Duration.ofDays(30);

    private final StubClock clock;
    private final SecureRandom random = new SecureRandom();
    /** Registered users by phone (+7XXXXXXXXXX). */
    public final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    private final Map<String, String> loginCodes = new ConcurrentHashMap<>();
    private final Map<String, String> registrationCodes = new ConcurrentHashMap<>();
    private final Map<String, Token> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, Token> refreshTokens = new ConcurrentHashMap<>();
    private final List<String> smsLog = new CopyOnWriteArrayList<>();
    /** The card data of /api/information/owner by graphical number (HomeRoutes.cards), where a registration adds its card's. */
    Map<String, JsonObject> ownerCards = new ConcurrentHashMap<>();

    private static final class Token {
        final String phone;
        final Instant expires;
        volatile boolean revoked;

        Token(String phone, Instant expires) {
            this.phone = phone;
            this.expires = expires;
        }
    }

    AuthRoutes(JsonObject seed, StubClock clock) {
        this.clock = clock;
        for (JsonElement user : seed.getAsJsonArray("users")) {
            users.put(phone(user.getAsJsonObject().get("phone").getAsString()), user.getAsJsonObject());
        }
    }

    void register(Router router) {
        router.add("POST", "/api/auth/sms-password", this::smsPassword);
        router.add("POST", "/api/auth/login", this::login);
        router.add("POST", "/api/auth/refresh", this::refresh);
        router.add("POST", "/api/register-card", this::registerCard);
        router.add("POST", "/api/register-card/confirm", this::confirmRegistration);
    }

    /** "+7" and the last ten digits of a Russian number, or null when it is not one. */
    public static String phone(String text) {
        if (text == null) return null;
        String digits = text.replaceAll("\\D", "");
        if (digits.length() == 11 && (digits.startsWith("7") || digits.startsWith("8"))) digits = digits.substring(1);
        return digits.length() == 10 ? "+7" + digits : null;
    }

    /** The phone the request's bearer token belongs to; null (after answering 401) when none is valid. */
    public String user(Router.Call call) throws IOException {
        String header = call.header("Authorization");
        Token token = header != null && header.startsWith("Bearer ") ? accessTokens.get(header.substring(7)) : null;
        if (token == null || !clock.now().isBefore(token.expires)) {
            call.exchange.getResponseHeaders().set("WWW-Authenticate", "Bearer realm=\"api\"");
            call.empty(401);
            return null;
        }
        return token.phone;
    }

    /** Every SMS sent so far, oldest first. */
    public List<String> sms() {
        return new ArrayList<>(smsLog);
    }

    public void revokeRefreshTokens(String phone) {
        for (Token token : refreshTokens.values()) {
            if (token.phone.equals(phone)) token.revoked = true;
        }
    }

    String code() {
        return String.format("%04d", random.nextInt(10000));
    }

    void send(String phone, String text) {
        String sms = "SMS to " + phone + ": " + text;
        smsLog.add(sms);
        StubBackend.LOG.info(sms);
    }

    private JsonObject tokens(String phone) {
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        accessTokens.put(access, new Token(phone, clock.now().plus(ACCESS_LIFETIME)));
        refreshTokens.put(refresh, new Token(phone, clock.now().plus(REFRESH_LIFETIME)));
        JsonObject body = new JsonObject();
        body.addProperty("accessToken", access);
        body.addProperty("refreshToken", refresh);
        return body;
    }

    private void smsPassword(Router.Call call) throws IOException {
        String phone = phone(string(call.json(), "phoneNumber"));
        if (phone == null || !users.containsKey(phone)) {
            call.empty(422);
            return;
        }
        String code = loginCodes.compute(phone, (p, old) -> code());
        send(phone, "код для входа " + code);
        call.empty(204);
    }

    private void login(Router.Call call) throws IOException {
        JsonObject request = call.json();
        String phone = phone(string(request, "username"));
        String code = string(request, "password");
        if (phone == null || code == null || !code.equals(loginCodes.get(phone))) {
            call.empty(422);
            return;
        }
        JsonObject body = tokens(phone);
        body.add("messages", new JsonArray());
        call.respond(200, body);
    }

    private void refresh(Router.Call call) throws IOException {
        Token token = refreshTokens.get(String.valueOf(string(call.json(), "refreshToken")));
        if (token == null || token.revoked || !clock.now().isBefore(token.expires)) {
            call.empty(401);
            return;
        }
        token.revoked = true;
        call.respond(200, tokens(token.phone));
    }

    private void registerCard(Router.Call call) throws IOException {
        String phone = phone(string(call.json(), "phone"));
        // 422 also answers a phone that already has a card registered
        if (phone == null || users.containsKey(phone)) {
            call.empty(422);
            return;
        }
        String code = registrationCodes.compute(phone, (p, old) -> code());
        send(phone, "код регистрации карты " + code);
        call.respond(200, new JsonObject());
    }

    private void confirmRegistration(Router.Call call) throws IOException {
        JsonObject request = call.json();
        String phone = phone(string(request, "phone"));
        String code = string(request, "code");
        if (phone == null || code == null || !registrationCodes.remove(phone, code)) {
            call.empty(422);
            return;
        }
        users.computeIfAbsent(phone, p -> {
            JsonObject user = new JsonObject();
            user.addProperty("phone", p);
            user.addProperty("name", "");
            JsonArray cards = new JsonArray();
            cards.add(newCard(users.size() + 1));
            user.add("cards", cards);
            return user;
        });
        loginCodes.put(phone, code);
        call.respond(200, new JsonObject());
    }

    /**
     * The card a registration gives its new holder: the next free card key and number, selected, no
     * bonuses, its discount application on the first tier.
     */
    private synchronized JsonObject newCard(int userId) {
        int key = 0;
        long number = 0;
        for (JsonObject user : users.values()) {
            for (JsonElement card : user.has("cards") ? user.getAsJsonArray("cards") : new JsonArray()) {
                key = Math.max(key, card.getAsJsonObject().get("cardKey").getAsInt());
                number = Math.max(number, card.getAsJsonObject().get("graphicalNumber").getAsLong());
            }
        }
        key++;
        number++;
        ownerCards.put(String.valueOf(number), JsonParser.parseString(String.format("{\"cardKey\": %1$d, \"cardType\": 1, \"cardStateKey\": 1, "
                + "\"fuelApps\": [], \"discountApps\": [{\"mifareDiscountApplicationKey\": %1$d0, \"mifareSNCApplicationKey\": %1$d1, "
                + "\"cardKey\": %1$d, \"state\": 1, \"dateBalance\": 0, \"bonusSum\": 0.0, \"bonusDiscount\": 0, \"bonusSumRegim\": 0, "
                + "\"discountType\": 1, \"discountVolume\": 0, \"collectionSet\": \"1,2,3\", \"periodOfValidity\": 0, "
                + "\"periodOfValidityString\": null, \"bonusCurrent\": 0}]}", key)).getAsJsonObject());
        return JsonParser.parseString(String.format("{\"userId\": %d, \"cardKey\": %d, \"graphicalNumber\": \"%d\", \"state\": 3, "
                + "\"balance\": 0.0, \"isSelected\": true, \"isTransfer\": true, \"flags\": 2}", userId, key, number)).getAsJsonObject();
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}

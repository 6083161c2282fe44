package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;

/**
 * The user's cards and bonus transfers: the signed-in user with their cards (/api/auth/user), a
 * card blocked and unblocked, the recipient of a transfer found by phone or by card number, the
 * user's cards that take part in transfers, and transfers that move bonuses from one card to
 * another and refuse what the sending card's balance does not cover. Each user's cards are the
 * "cards" of their seed entry (AuthRoutes.users).
 */
public final class CardsRoutes {
    /** Card states of a blocked card; blocking sets the first and unblocking restores the state before. */
    static final int BLOCKED = 10;
    static final int BLOCKED_BY_OPERATOR = 16;

    private final AuthRoutes auth;
    /** While not 0, the recipient lookup answers this status without a body, as a server in trouble. */
    public volatile int recipientStatus;

    CardsRoutes(AuthRoutes auth) {
        this.auth = auth;
    }

    void register(Router router) {
        router.add("GET", "/api/auth/user", this::user);
        router.add("PUT", "/api/cards/{cardKey}/block", call -> block(call, true));
        router.add("PUT", "/api/cards/{cardKey}/unblock", call -> block(call, false));
        router.add("GET", "/api/transfer-bonuses/recipient", this::recipient);
        router.add("GET", "/api/transfer-bonuses/cards", this::transferCards);
        router.add("POST", "/api/transfer/{cardKey}/bonuses", this::transfer);
    }

    /** The user's cards (the live objects); an empty array when the user has none. */
    public JsonArray cards(String phone) {
        JsonObject user = auth.users.get(phone);
        if (!user.has("cards")) user.add("cards", new JsonArray());
        return user.getAsJsonArray("cards");
    }

    /** The card with that key, searched among all users' cards; null when there is none. */
    public JsonObject card(int cardKey) {
        for (String phone : auth.users.keySet()) {
            for (JsonElement card : cards(phone)) {
                if (card.getAsJsonObject().get("cardKey").getAsInt() == cardKey) return card.getAsJsonObject();
            }
        }
        return null;
    }

    static boolean blocked(JsonObject card) {
        int state = card.get("state").getAsInt();
        return state == BLOCKED || state == BLOCKED_BY_OPERATOR;
    }

    private void user(Router.Call call) throws IOException {
        String phone = auth.user(call);
        if (phone == null) return;
        JsonObject user = auth.users.get(phone);
        JsonObject body = new JsonObject();
        body.addProperty("role", 0);
        body.addProperty("name", string(user, "name", ""));
        body.addProperty("email", string(user, "email", null));
        body.addProperty("avatar", string(user, "avatar", ""));
        body.add("limitations", new JsonArray());
        body.addProperty("isDivision", false);
        body.addProperty("flags", user.has("flags") ? user.get("flags").getAsInt() : 0);
        body.add("cards", cards(phone).deepCopy());
        call.respond(200, body);
    }

    private synchronized void block(Router.Call call, boolean block) throws IOException {
        String phone = auth.user(call);
        if (phone == null) return;
        JsonObject card = own(phone, call.param("cardKey"));
        if (card == null) {
            call.empty(404);
            return;
        }
        if (block == blocked(card)) {
            call.empty(409);
            return;
        }
        if (block) {
            card.addProperty("stateBeforeBlock", card.get("state").getAsInt());
            card.addProperty("state", BLOCKED);
        } else {
            JsonElement before = card.remove("stateBeforeBlock");
            card.addProperty("state", before != null ? before.getAsInt() : 3);
        }
        call.respond(200, new JsonObject());
    }

    /** type 0: by phone (+7XXXXXXXXXX), type 1: by card number; the card that takes bonuses. */
    private void recipient(Router.Call call) throws IOException {
        if (auth.user(call) == null) return;
        if (recipientStatus != 0) {
            call.empty(recipientStatus);
            return;
        }
        String requisite = call.query("requisite");
        JsonObject found = null;
        String owner = null;
        if ("0".equals(call.query("type"))) {
            owner = AuthRoutes.phone(requisite);
            if (owner != null && auth.users.containsKey(owner)) {
                for (JsonElement card : cards(owner)) {
                    JsonObject c = card.getAsJsonObject();
                    if (receives(c) && (found == null || c.get("isSelected").getAsBoolean())) found = c;
                }
            }
        } else if ("1".equals(call.query("type")) && requisite != null) {
            for (Map.Entry<String, JsonObject> user : auth.users.entrySet()) {
                for (JsonElement card : cards(user.getKey())) {
                    JsonObject c = card.getAsJsonObject();
                    if (receives(c) && c.get("graphicalNumber").getAsString().equals(requisite)) {
                        found = c;
                        owner = user.getKey();
                    }
                }
            }
        } else {
            call.empty(422);
            return;
        }
        if (found == null) {
            call.empty(404);
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("name", string(auth.users.get(owner), "name", ""));
        body.addProperty("phone", owner);
        body.addProperty("graphicalNumber", found.get("graphicalNumber").getAsString());
        body.addProperty("codA", found.get("cardKey").getAsInt());
        body.addProperty("cardKey", found.get("cardKey").getAsInt());
        call.respond(200, body);
    }

    /** The user's cards that can send or take bonuses, with their balances. */
    private void transferCards(Router.Call call) throws IOException {
        String phone = auth.user(call);
        if (phone == null) return;
        JsonArray body = new JsonArray();
        for (JsonElement card : cards(phone)) {
            JsonObject c = card.getAsJsonObject();
            if (!receives(c)) continue;
            JsonObject item = new JsonObject();
            item.add("balance", c.get("balance"));
            item.addProperty("cardKey", c.get("cardKey").getAsInt());
            item.addProperty("codA", c.get("cardKey").getAsInt());
            item.addProperty("graphicalNumber", c.get("graphicalNumber").getAsString());
            body.add(item);
        }
        call.respond(200, body);
    }

    /**
     * Moves amount bonuses from the user's card {cardKey} to the card "to". 412 when the sending
     * card's balance does not cover it (or a card is blocked), 404 for an unknown card, 422 for an
     * amount that is not above zero.
     */
    private synchronized void transfer(Router.Call call) throws IOException {
        String phone = auth.user(call);
        if (phone == null) return;
        JsonObject request = call.json();
        JsonObject from = own(phone, call.param("cardKey"));
        JsonObject to = request.has("to") ? card(request.get("to").getAsInt()) : null;
        if (from == null || to == null) {
            call.empty(404);
            return;
        }
        BigDecimal amount = request.has("amount") ? request.get("amount").getAsBigDecimal().setScale(2, RoundingMode.HALF_UP) : BigDecimal.ZERO;
        if (amount.signum() <= 0 || from == to) {
            call.empty(422);
            return;
        }
        BigDecimal balance = from.get("balance").getAsBigDecimal();
        if (!receives(from) || !receives(to) || balance.compareTo(amount) < 0) {
            call.empty(412);
            return;
        }
        from.addProperty("balance", balance.subtract(amount));
        to.addProperty("balance", to.get("balance").getAsBigDecimal().add(amount));
        call.respond(200, new JsonObject());
    }

    /** A card that may send or take bonuses: one open for transfers and not blocked. */
    private static boolean receives(JsonObject card) {
        return card.get("isTransfer").getAsBoolean() && !blocked(card);
    }

    /** The user's own card with that key, or null. */
    private JsonObject own(String phone, String cardKey) {
        for (JsonElement card : cards(phone)) {
            if (card.getAsJsonObject().get("cardKey").getAsString().equals(cardKey)) return card.getAsJsonObject();
        }
        return null;
    }

    private static String string(JsonObject object, String name, String fallback) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? fallback : value.getAsString();
    }
}

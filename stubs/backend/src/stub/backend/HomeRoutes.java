package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The home screen's data: the card owner with the selected card's discount application and the
 * tiers (descriptions), the profile, the transactions of the selected card by date range, the
 * switch of the selected card and its QR code. The selected card is the user's card with
 * isSelected (the cards of /api/auth/user).
 */
public final class HomeRoutes {
    /** The app's request format of startDate / endDate. */
    static final DateTimeFormatter QUERY_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** The transactions' date field. */
    static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private final AuthRoutes auth;
    private final StubClock clock;
    private final JsonArray tiers;
    /** The card data of /api/information/owner by graphical number. */
    public final Map<String, JsonObject> cards = new ConcurrentHashMap<>();
    /** The profile requisites by phone. */
    public final Map<String, JsonObject> profiles = new ConcurrentHashMap<>();
    /** Every transaction, each with its card and its time (epoch seconds). */
    public final List<JsonObject> transactions = new CopyOnWriteArrayList<>();

    HomeRoutes(JsonObject seed, StubClock clock, AuthRoutes auth) {
        this.auth = auth;
        this.clock = clock;
        tiers = seed.getAsJsonArray("tiers");
        for (Map.Entry<String, JsonElement> card : seed.getAsJsonObject("ownerCards").entrySet()) {
            cards.put(card.getKey(), card.getValue().getAsJsonObject());
        }
        for (Map.Entry<String, JsonElement> profile : seed.getAsJsonObject("profiles").entrySet()) {
            profiles.put(AuthRoutes.phone(profile.getKey()), profile.getValue().getAsJsonObject());
        }
        // A seeded transaction is placed daysAgo days before today at its time of day.
        for (JsonElement element : seed.getAsJsonArray("transactions")) {
            JsonObject seeded = element.getAsJsonObject().deepCopy();
            LocalDate day = LocalDate.ofInstant(clock.now(), ZoneId.systemDefault()).minusDays(seeded.remove("daysAgo").getAsLong());
            addTransaction(seeded, LocalDateTime.of(day, LocalTime.parse(seeded.remove("time").getAsString())));
        }
    }

    void register(Router router) {
        router.add("GET", "/api/information/owner", this::owner);
        router.add("GET", "/api/profile", this::profile);
        router.add("GET", "/api/reports/transactions", this::transactions);
        router.add("PUT", "/api/auth/user/switch", this::switchCard);
        router.add("GET", "/api/qr-code/generate", this::qrCode);
    }

    /** Adds a transaction of the card at that local time (the fields of the report row besides). */
    public void addTransaction(JsonObject transaction, LocalDateTime at) {
        transaction.addProperty("date", DATE_FORMAT.format(at));
        transaction.addProperty("datetime", at.atZone(ZoneId.systemDefault()).toEpochSecond());
        transactions.add(transaction);
    }

    /** The graphical number of the user's selected card, or null when there is none. */
    public String selectedCard(String phone) {
        JsonObject user = auth.users.get(phone);
        JsonArray userCards = user == null ? null : user.getAsJsonArray("cards");
        if (userCards == null) return null;
        for (JsonElement card : userCards) {
            if (card.getAsJsonObject().get("isSelected").getAsBoolean()) {
                return card.getAsJsonObject().get("graphicalNumber").getAsString();
            }
        }
        return null;
    }

    private void owner(Router.Call call) throws IOException {
        String phone = auth.user(call);
        if (phone == null) return;
        String number = selectedCard(phone);
        JsonObject card = number == null ? null : cards.get(number);
        if (card == null) {
            call.empty(404);
            return;
        }
        JsonObject cardInfo = card.deepCopy();
        cardInfo.addProperty("graphicalNumber", number);
        JsonObject owner = new JsonObject();
        owner.addProperty("name", auth.users.get(phone).get("name").getAsString());
        owner.addProperty("organizationName", "");
        owner.add("tariff", null);
        owner.add("cardInfo", cardInfo);
        owner.add("realisation", null);
        owner.add("descriptions", tiers);
        call.respond(200, owner);
    }

    private void profile(Router.Call call) throws IOException {
        String phone = auth.user(call);
        if (phone == null) return;
        JsonObject values = profiles.getOrDefault(phone, new JsonObject());
        JsonObject profile = new JsonObject();
        // Every requisite key is present; a value the user has not given is null.
        for (String key : new String[]{"cellularTelephone", "email", "familyPerson", "namePerson", "patronymicPerson",
                "birthdayDatetime", "sexPerson", "avatar", "numberCar", "brandCar", "modelCar", "releaseCar",
                "typeCar", "volumeCar", "fuelCar", "graphicalNumber"}) {
            // A phone change confirmed by SMS (ProfileRoutes) is the profile's phone from then on.
            String value = key.equals("cellularTelephone") ? (values.has(key) ? values.get(key).getAsString() : phone)
                    : key.equals("graphicalNumber") ? selectedCard(phone)
                    : values.has(key) ? values.get(key).getAsString() : null;
            if (value == null) {
                profile.add(key, null);
                continue;
            }
            JsonObject requisite = new JsonObject();
            requisite.addProperty("confirmed", true);
            requisite.addProperty("required", false);
            requisite.addProperty("requisiteKey", key);
            requisite.addProperty("requisiteValue", value);
            requisite.addProperty("visible", true);
            profile.add(key, requisite);
        }
        call.respond(200, profile);
    }

    /** The selected card's transactions between startDate and endDate (inclusive), in stored order. */
    private void transactions(Router.Call call) throws IOException {
        String phone = auth.user(call);
        if (phone == null) return;
        LocalDateTime start;
        LocalDateTime end;
        try {
            start = LocalDateTime.parse(call.query("startDate"), QUERY_FORMAT);
            end = LocalDateTime.parse(call.query("endDate"), QUERY_FORMAT);
        } catch (DateTimeParseException | NullPointerException e) {
            call.empty(422);
            return;
        }
        boolean onlyFinal = "1".equals(call.query("onlyFinalTransaction"));
        String number = selectedCard(phone);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject transaction : transactions) {
            LocalDateTime at = LocalDateTime.parse(transaction.get("date").getAsString(), DATE_FORMAT);
            if (!transaction.get("card").getAsString().equals(number) || at.isBefore(start) || at.isAfter(end)) continue;
            if (onlyFinal && transaction.has("final") && !transaction.get("final").getAsBoolean()) continue;
            JsonObject row = transaction.deepCopy();
            row.remove("card");
            row.remove("final");
            rows.add(row);
        }
        call.respond(200, rows);
    }

    /** Makes the given card of the user the selected one; another number is refused. */
    private void switchCard(Router.Call call) throws IOException {
        String phone = auth.user(call);
        if (phone == null) return;
        String number = call.query("graphicalNumber");
        JsonArray userCards = auth.users.get(phone).getAsJsonArray("cards");
        boolean known = false;
        for (JsonElement card : userCards) {
            known |= card.getAsJsonObject().get("graphicalNumber").getAsString().equals(number);
        }
        if (!known) {
            call.empty(422);
            return;
        }
        for (JsonElement card : userCards) {
            JsonObject object = card.getAsJsonObject();
            object.addProperty("isSelected", object.get("graphicalNumber").getAsString().equals(number));
        }
        call.respond(200, new JsonObject());
    }

    /** The selected card's code for the cash desk, Base64-encoded (the app draws the QR image). */
    private void qrCode(Router.Call call) throws IOException {
        String phone = auth.user(call);
        if (phone == null) return;
        String number = selectedCard(phone);
        if (number == null) {
            call.empty(404);
            return;
        }
        String code = "GKGAZOIL:" + number + ":" + clock.now().getEpochSecond();
        call.text(200, Base64.getEncoder().encodeToString(code.getBytes(StandardCharsets.UTF_8)));
    }
}

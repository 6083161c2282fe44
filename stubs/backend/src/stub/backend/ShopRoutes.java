package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Gift shop: bonus promotions with a balance per user, joining a promotion, its store's goods,
 * checkout that spends the promotion's balance and issues one coupon (with a barcode) per unit
 * bought, and the user's coupons.
 */
public final class ShopRoutes {
    public static final Duration COUPON_LIFETIME = Duration.ofDays(30);
    /** Coupon state of a coupon just issued (coupon_state_2 in the app). */
    public static final int COUPON_ACTIVE = 2;

    private final AuthRoutes auth;
    private final StubClock clock;
    private final List<JsonObject> promotions = new CopyOnWriteArrayList<>();
    /** Bonus balance by promotion key, then by phone. */
    private final Map<Integer, Map<String, BigDecimal>> balances = new ConcurrentHashMap<>();
    /** Phones that joined each promotion. */
    private final Map<Integer, Set<String>> joined = new ConcurrentHashMap<>();
    /** Coupons by phone, oldest first. */
    private final Map<String, List<JsonObject>> coupons = new ConcurrentHashMap<>();
    private final AtomicLong nextCouponKey = new AtomicLong(1000);

    ShopRoutes(JsonObject seed, AuthRoutes auth, StubClock clock) {
        this.auth = auth;
        this.clock = clock;
        for (JsonElement element : seed.getAsJsonArray("promotions")) {
            JsonObject promotion = element.getAsJsonObject();
            int key = promotion.get("key").getAsInt();
            promotions.add(promotion);
            Map<String, BigDecimal> byPhone = new ConcurrentHashMap<>();
            for (Map.Entry<String, JsonElement> balance : promotion.getAsJsonObject("balances").entrySet()) {
                byPhone.put(balance.getKey(), balance.getValue().getAsBigDecimal());
            }
            balances.put(key, byPhone);
            Set<String> phones = ConcurrentHashMap.newKeySet();
            for (JsonElement phone : promotion.getAsJsonArray("joined")) phones.add(phone.getAsString());
            joined.put(key, phones);
        }
        for (JsonElement element : seed.getAsJsonArray("coupons")) {
            JsonObject coupon = element.getAsJsonObject().deepCopy();
            String phone = coupon.remove("phone").getAsString();
            coupons.computeIfAbsent(phone, p -> new CopyOnWriteArrayList<>()).add(coupon);
        }
    }

    void register(Router router) {
        router.add("GET", "/api/promotions", this::promotions);
        router.add("PUT", "/api/promotions/{key}/update", this::update);
        router.add("GET", "/api/promotions/{key}/store-goods", this::goods);
        router.add("POST", "/api/promotions/{key}/store-coupons", this::checkout);
        router.add("GET", "/api/coupons", this::coupons);
    }

    /** The user's bonus balance in the promotion. */
    public BigDecimal balance(int promotionKey, String phone) {
        return balances.get(promotionKey).getOrDefault(phone, BigDecimal.ZERO);
    }

    /** The user's coupons, oldest first. */
    public List<JsonObject> coupons(String phone) {
        return coupons.getOrDefault(phone, List.of());
    }

    private JsonObject promotion(int key) {
        for (JsonObject promotion : promotions) {
            if (promotion.get("key").getAsInt() == key) return promotion;
        }
        return null;
    }

    /** A promotion as the user sees it: their balance, whether they joined, whether it has a store. */
    private JsonObject view(JsonObject promotion, String phone) {
        int key = promotion.get("key").getAsInt();
        boolean member = joined.get(key).contains(phone);
        JsonObject view = new JsonObject();
        for (String field : new String[]{"key", "name", "description", "image", "type", "displayType"}) {
            view.add(field, promotion.get(field));
        }
        view.addProperty("value", member ? 1 : 0);
        view.addProperty("balance", balance(key, phone));
        view.addProperty("disable", member);
        view.addProperty("hasStore", promotion.getAsJsonArray("goods").size() > 0);
        return view;
    }

    private JsonArray list(String phone) {
        JsonArray list = new JsonArray();
        for (JsonObject promotion : promotions) list.add(view(promotion, phone));
        return list;
    }

    private void promotions(Router.Call call) throws IOException {
        String phone = auth.user(call);
        if (phone == null) return;
        call.respond(200, list(phone));
    }

    /** Joins the promotion (value 1) or leaves it (value 0); answers the updated list. */
    private void update(Router.Call call) throws IOException {
        String phone = auth.user(call);
        if (phone == null) return;
        JsonObject promotion = promotion(Integer.parseInt(call.param("key")));
        JsonElement value = call.json().get("value");
        if (promotion == null || value == null || value.isJsonNull()) {
            call.empty(promotion == null ? 404 : 422);
            return;
        }
        Set<String> members = joined.get(promotion.get("key").getAsInt());
        if (value.getAsInt() == 1) members.add(phone);
        else members.remove(phone);
        call.respond(200, list(phone));
    }

    private void goods(Router.Call call) throws IOException {
        String phone = auth.user(call);
        if (phone == null) return;
        JsonObject promotion = promotion(Integer.parseInt(call.param("key")));
        if (promotion == null) {
            call.empty(404);
            return;
        }
        call.respond(200, promotion.getAsJsonArray("goods"));
    }

    /**
     * Spends the promotion's balance on the cart ({cart: [{key, amount}]}): 422 with a message when
     * a good is unknown, an amount is over the good's count or the balance is short.
     */
    private void checkout(Router.Call call) throws IOException {
        String phone = auth.user(call);
        if (phone == null) return;
        JsonObject promotion = promotion(Integer.parseInt(call.param("key")));
        if (promotion == null) {
            call.empty(404);
            return;
        }
        int promotionKey = promotion.get("key").getAsInt();
        JsonElement cart = call.json().get("cart");
        if (cart == null || !cart.isJsonArray()) {
            call.text(422, "Корзина пуста");
            return;
        }
        BigDecimal total = BigDecimal.ZERO;
        JsonArray issued = new JsonArray();
        for (JsonElement element : cart.getAsJsonArray()) {
            JsonObject line = element.getAsJsonObject();
            JsonObject good = good(promotion, line.get("key").getAsInt());
            long amount = line.get("amount").getAsLong();
            if (good == null || amount < 0 || amount > good.get("count").getAsLong()) {
                call.text(422, "Товар недоступен в таком количестве");
                return;
            }
            total = total.add(good.get("price").getAsBigDecimal().multiply(BigDecimal.valueOf(amount)));
            for (long i = 0; i < amount; i++) issued.add(coupon(good));
        }
        if (issued.size() == 0) {
            call.text(422, "Корзина пуста");
            return;
        }
        synchronized (this) {
            BigDecimal balance = balance(promotionKey, phone);
            if (balance.compareTo(total) < 0) {
                call.text(422, "Недостаточно бонусов: заказ на " + total.toPlainString()
                        + ", на счёте " + balance.toPlainString());
                return;
            }
            balances.get(promotionKey).put(phone, balance.subtract(total));
            List<JsonObject> own = coupons.computeIfAbsent(phone, p -> new CopyOnWriteArrayList<>());
            for (JsonElement coupon : issued) own.add(coupon.getAsJsonObject());
        }
        call.respond(200, issued);
    }

    private static JsonObject good(JsonObject promotion, int key) {
        for (JsonElement good : promotion.getAsJsonArray("goods")) {
            if (good.getAsJsonObject().get("key").getAsInt() == key) return good.getAsJsonObject();
        }
        return null;
    }

    private JsonObject coupon(JsonObject good) {
        long key = nextCouponKey.incrementAndGet();
        JsonObject coupon = new JsonObject();
        coupon.addProperty("couponKey", key);
        coupon.addProperty("couponState", COUPON_ACTIVE);
        coupon.addProperty("resourceName", good.get("name").getAsString());
        coupon.add("resourceNominal", good.get("nominal"));
        coupon.addProperty("barCode", String.format("2%011d", key));
        coupon.addProperty("validityEndDatetime", clock.now().plus(COUPON_LIFETIME).getEpochSecond());
        return coupon;
    }

    private void coupons(Router.Call call) throws IOException {
        String phone = auth.user(call);
        if (phone == null) return;
        JsonArray list = new JsonArray();
        for (JsonObject coupon : coupons(phone)) list.add(coupon);
        call.respond(200, list);
    }
}

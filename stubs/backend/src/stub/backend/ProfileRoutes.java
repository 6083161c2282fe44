package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The profile the user edits (EditProfile): name, e-mail, birthday, sex and the car are stored in the
 * profile requisites that GET /api/profile returns (HomeRoutes.profiles); the avatar is uploaded as a
 * multipart "avatar" file and kept as Base64; a new phone becomes the profile's phone once the SMS
 * code sent to it comes back.
 */
public final class ProfileRoutes {
    static final DateTimeFormatter BIRTHDAY_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    private final AuthRoutes auth;
    private final StubClock clock;
    /** The profile requisites by phone (HomeRoutes.profiles). */
    private final Map<String, JsonObject> profiles;
    /** The SMS codes sent for a phone change, by the user's phone: the new phone and its code. */
    private final Map<String, String[]> phoneCodes = new ConcurrentHashMap<>();

    ProfileRoutes(AuthRoutes auth, StubClock clock, Map<String, JsonObject> profiles) {
        this.auth = auth;
        this.clock = clock;
        this.profiles = profiles;
    }

    void register(Router router) {
        router.add("PUT", "/api/profile/name", this::name);
        router.add("PUT", "/api/profile/email", this::email);
        router.add("PUT", "/api/profile/birthday", this::birthday);
        router.add("PUT", "/api/profile/sex-person", this::sex);
        router.add("PUT", "/api/profile/brand-car", call -> text(call, "brandCar"));
        router.add("PUT", "/api/profile/model-car", call -> text(call, "modelCar"));
        router.add("PUT", "/api/profile/release-car", this::releaseCar);
        router.add("PUT", "/api/profile/volume-car", call -> number(call, "volumeCar"));
        router.add("PUT", "/api/profile/type-car", this::typeCar);
        router.add("PUT", "/api/profile/fuel-car", this::fuelCar);
        router.add("POST", "/api/profile/avatar", this::avatar);
        router.add("POST", "/api/profile/requisite", this::requestPhoneChange);
        router.add("POST", "/api/profile/confirm", this::confirmPhoneChange);
    }

    /** The stored requisites of the user (created empty on first write). */
    public JsonObject profile(String phone) {
        return profiles.computeIfAbsent(phone, p -> new JsonObject());
    }

    private void name(Router.Call call) throws IOException {
        String phone = auth.user(call);
        if (phone == null) return;
        JsonObject request = call.json();
        String family = string(request, "familyPerson");
        String name = string(request, "namePerson");
        if (blank(family) || blank(name)) {
            call.empty(422);
            return;
        }
        JsonObject profile = profile(phone);
        profile.addProperty("familyPerson", family);
        profile.addProperty("namePerson", name);
        String patronymic = string(request, "patronymicPerson");
        profile.addProperty("patronymicPerson", patronymic == null ? "" : patronymic);
        call.empty(200);
    }

    private void email(Router.Call call) throws IOException {
        String phone = auth.user(call);
        if (phone == null) return;
        String email = string(call.json(), "email");
        if (email == null || !EMAIL.matcher(email).matches() || takenByAnother(phone, email)) {
            call.empty(422);
            return;
        }
        profile(phone).addProperty("email", email);
        call.empty(200);
    }

    /** An e-mail is one holder's: another's profile having it refuses it. */
    private boolean takenByAnother(String phone, String email) {
        for (Map.Entry<String, JsonObject> profile : profiles.entrySet()) {
            JsonElement other = profile.getValue().get("email");
            if (!profile.getKey().equals(phone) && other != null && email.equalsIgnoreCase(other.getAsString())) return true;
        }
        return false;
    }

    private void birthday(Router.Call call) throws IOException {
        String phone = auth.user(call);
        if (phone == null) return;
        String birthday = string(call.json(), "birthdayDatetime");
        try {
            LocalDateTime.parse(String.valueOf(birthday), BIRTHDAY_FORMAT);
        } catch (DateTimeParseException e) {
            call.empty(422);
            return;
        }
        profile(phone).addProperty("birthdayDatetime", birthday);
        call.empty(200);
    }

    private void sex(Router.Call call) throws IOException {
        String phone = auth.user(call);
        if (phone == null) return;
        Integer sex = integer(call.json(), "sexPerson");
        if (sex == null || sex < 0 || sex > 2) {
            call.empty(422);
            return;
        }
        profile(phone).addProperty("sexPerson", String.valueOf(sex));
        call.empty(200);
    }

    private void text(Router.Call call, String key) throws IOException {
        String phone = auth.user(call);
        if (phone == null) return;
        String value = string(call.json(), key);
        if (blank(value)) {
            call.empty(422);
            return;
        }
        profile(phone).addProperty(key, value);
        call.empty(200);
    }

    private void number(Router.Call call, String key) throws IOException {
        String phone = auth.user(call);
        if (phone == null) return;
        String value = string(call.json(), key);
        if (value == null || !value.matches("\\d{1,9}")) {
            call.empty(422);
            return;
        }
        profile(phone).addProperty(key, value);
        call.empty(200);
    }

    /** A release year from 1900 to the coming year. */
    private void releaseCar(Router.Call call) throws IOException {
        String phone = auth.user(call);
        if (phone == null) return;
        String value = string(call.json(), "releaseCar");
        int year = value != null && value.matches("\\d{4}") ? Integer.parseInt(value) : 0;
        if (year < 1900 || year > LocalDate.ofInstant(clock.now(), ZoneId.systemDefault()).getYear() + 1) {
            call.empty(422);
            return;
        }
        profile(phone).addProperty("releaseCar", value);
        call.empty(200);
    }

    private void typeCar(Router.Call call) throws IOException {
        String phone = auth.user(call);
        if (phone == null) return;
        Integer type = integer(call.json(), "typeCar");
        if (type == null || (type != 1 && type != 2)) {
            call.empty(422);
            return;
        }
        profile(phone).addProperty("typeCar", String.valueOf(type));
        call.empty(200);
    }

    /** The fuel codes (2, 3, 4, 5, 6, 8), stored comma-separated in ascending order. */
    private void fuelCar(Router.Call call) throws IOException {
        String phone = auth.user(call);
        if (phone == null) return;
        JsonElement fuels = call.json().get("fuelCar");
        List<Integer> codes = new ArrayList<>();
        if (fuels != null && fuels.isJsonArray()) {
            for (JsonElement fuel : fuels.getAsJsonArray()) {
                int code = fuel.getAsInt();
                if (!List.of(2, 3, 4, 5, 6, 8).contains(code)) {
                    call.empty(422);
                    return;
                }
                if (!codes.contains(code)) codes.add(code);
            }
        }
        if (codes.isEmpty()) {
            call.empty(422);
            return;
        }
        codes.sort(null);
        StringBuilder stored = new StringBuilder();
        for (int code : codes) stored.append(stored.length() == 0 ? "" : ",").append(code);
        profile(phone).addProperty("fuelCar", stored.toString());
        call.empty(200);
    }

    /** The multipart file "avatar" becomes the profile's avatar; the answer is the avatar as stored (Base64). */
    private void avatar(Router.Call call) throws IOException {
        String phone = auth.user(call);
        if (phone == null) return;
        byte[] image = part(call, "avatar");
        if (image == null || image.length == 0) {
            call.empty(422);
            return;
        }
        String avatar = Base64.getEncoder().encodeToString(image);
        profile(phone).addProperty("avatar", avatar);
        call.text(200, avatar);
    }

    /**
     * {requisite: {requisiteKey, requisiteValue: new phone}}: an SMS code goes to the new phone. The key
     * is not checked: the app sends the stored one, which nothing stores, so it sends a placeholder.
     */
    private void requestPhoneChange(Router.Call call) throws IOException {
        String phone = auth.user(call);
        if (phone == null) return;
        String newPhone = newPhone(call.json());
        if (newPhone == null || newPhone.equals(phone) || auth.users.containsKey(newPhone)) {
            call.empty(422);
            return;
        }
        String code = auth.code();
        phoneCodes.put(phone, new String[]{newPhone, code});
        auth.send(newPhone, "код для смены телефона " + code);
        call.empty(200);
    }

    /** {code, requisite}: the code sent to that phone makes it the profile's phone; a wrong one answers 422. */
    private void confirmPhoneChange(Router.Call call) throws IOException {
        String phone = auth.user(call);
        if (phone == null) return;
        JsonObject request = call.json();
        String newPhone = newPhone(request);
        String[] sent = phoneCodes.get(phone);
        if (sent == null || !sent[0].equals(newPhone) || !sent[1].equals(string(request, "code"))) {
            call.empty(422);
            return;
        }
        phoneCodes.remove(phone);
        profile(phone).addProperty("cellularTelephone", newPhone);
        call.empty(200);
    }

    private static String newPhone(JsonObject request) {
        JsonElement requisite = request.get("requisite");
        if (requisite == null || !requisite.isJsonObject()) return null;
        return AuthRoutes.phone(string(requisite.getAsJsonObject(), "requisiteValue"));
    }

    /** The content of the multipart/form-data part with that name, or null. */
    private static byte[] part(Router.Call call, String name) throws IOException {
        String type = call.header("Content-Type");
        Matcher boundary = type == null ? null : Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (boundary == null || !boundary.find()) return null;
        byte[] body = readAll(call.exchange.getRequestBody());
        byte[] delimiter = ("--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, delimiter, headersStart);
            if (headersEnd < 0 || next < 0) return null;
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            if (headers.contains("name=\"" + name + "\"")) {
                int contentStart = headersEnd + 4;
                int contentEnd = next - 2;
                byte[] content = new byte[Math.max(0, contentEnd - contentStart)];
                System.arraycopy(body, contentStart, content, 0, content.length);
                return content;
            }
            start = next;
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static Integer integer(JsonObject object, String name) {
        JsonElement value = object.get(name);
        try {
            return value == null || value.isJsonNull() ? null : value.getAsInt();
        } catch (RuntimeException e) {
            return null;
        }
    }
}

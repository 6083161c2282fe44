package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * The station markers of the map screen, which the app fetches from the news server's site at the
 * URL it is given (the root: all stations; ?fuel=98,99: the stations selling any of those fuel
 * codes): name, description, lat and lng as decimal strings, and the phone when the station has
 * one. Seeded from "stations".
 */
public final class MapRoutes {
    private final JsonArray stations;

    MapRoutes(JsonObject seed) {
        stations = seed.has("stations") ? seed.getAsJsonArray("stations") : new JsonArray();
    }

    void register(Router router) {
        router.add("GET", "/", this::stations);
    }

    private void stations(Router.Call call) throws IOException {
        String fuel = call.query("fuel");
        List<String> codes = fuel == null || fuel.isEmpty() ? List.of() : Arrays.asList(fuel.split(","));
        JsonArray answer = new JsonArray();
        for (JsonElement element : stations) {
            JsonObject station = element.getAsJsonObject();
            if (codes.isEmpty() || sellsAny(station, codes)) {
                JsonObject marker = new JsonObject();
                marker.addProperty("name", station.get("name").getAsString());
                marker.addProperty("description", station.get("description").getAsString());
                marker.addProperty("lat", station.get("lat").getAsString());
                marker.addProperty("lng", station.get("lng").getAsString());
                if (station.has("phone")) marker.addProperty("phone", station.get("phone").getAsString());
                answer.add(marker);
            }
        }
        call.respond(200, answer);
    }

    private static boolean sellsAny(JsonObject station, List<String> codes) {
        for (JsonElement code : station.getAsJsonArray("fuels")) {
            if (codes.contains(code.getAsString())) return true;
        }
        return false;
    }
}

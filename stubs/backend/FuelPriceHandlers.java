// Part of the local replacement of the app's REST backends (see BackendServer): the fuel price paths that
// app.gasstation.GasStationApi calls, answered from the "gasStations" records of backend-data.json.
//   GET spritpreise/liste/{latNorth}/{lonWest}/{latSouth}/{lonEast}/0/{count}?sorte=FUEL_TYPE
//     the stations inside the box, each with its price of the requested fuel type only, cheapest first
//     (stations without that price last), at most count of them.
//   GET spritpreise/details/{category:id, id~category:id}/%20
//     the requested stations with all their prices; a category is the station's, the source of its prices
//     ("MTSK", as migrated favorites and station links ask) or a fuel type key it has a price of (as the corridor
//     search asks); when none of the ids is known, 404 as the server answers.
// Both answers are wrapped as {"Data": {"Pois": [...]}}.
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class FuelPriceHandlers {
    private final BackendServer server;

    FuelPriceHandlers(BackendServer server) {
        this.server = server;
    }

    void list(HttpExchange exchange) throws IOException {
        String[] segments = segments(exchange, "/spritpreise/liste/");
        String fuelType = BackendServer.query(exchange, "sorte");
        if (segments.length != 6 || fuelType == null) {
            server.send(exchange, 400, null);
            return;
        }
        double north, west, south, east;
        int count;
        try {
            north = Double.parseDouble(segments[0]);
            west = Double.parseDouble(segments[1]);
            south = Double.parseDouble(segments[2]);
            east = Double.parseDouble(segments[3]);
            count = Integer.parseInt(segments[5]);
        } catch (NumberFormatException e) {
            server.send(exchange, 400, null);
            return;
        }
        String type = fuelType.trim().toUpperCase(Locale.ROOT);
        List<Map<String, Object>> stations = new ArrayList<>();
        for (Map.Entry<String, Object> record : server.records("gasStations").entrySet()) {
            Map<String, Object> station = station(record);
            List<?> coords = (List<?>) station.get("coords");
            double lat = ((Number) coords.get(0)).doubleValue(), lon = ((Number) coords.get(1)).doubleValue();
            if (lat > north || lat < south || lon < west || lon > east) continue;
            Map<String, Object> data = data(station);
            List<Object> prices = new ArrayList<>();
            for (Object price : prices(data)) {
                if (type.equals(((Map<?, ?>) price).get("type"))) prices.add(price);
            }
            data.put("price", prices);
            stations.add(station);
        }
        stations.sort(Comparator.comparingDouble(FuelPriceHandlers::firstPrice));
        server.send(exchange, 200, answer(stations.subList(0, Math.min(count, stations.size()))));
    }

    void details(HttpExchange exchange) throws IOException {
        String[] segments = segments(exchange, "/spritpreise/details/");
        if (segments.length < 1 || segments[0].isEmpty()) {
            server.send(exchange, 400, null);
            return;
        }
        Map<String, Object> records = server.records("gasStations");
        List<Map<String, Object>> stations = new ArrayList<>();
        for (String group : segments[0].split("~")) {
            int colon = group.indexOf(':');
            if (colon < 0) continue;
            String category = group.substring(0, colon).trim();
            for (String id : group.substring(colon + 1).split(",")) {
                Object record = records.get(id.trim());
                if (!(record instanceof Map)) continue;
                Map<String, Object> station = station(Map.entry(id.trim(), record));
                if (category.equals(station.get("category")) || sells(station, category)) stations.add(station);
            }
        }
        if (stations.isEmpty()) {
            server.send(exchange, 404, null);
            return;
        }
        server.send(exchange, 200, answer(stations));
    }

    private static String[] segments(HttpExchange exchange, String prefix) {
        String path = exchange.getRequestURI().getRawPath();
        String rest = path.startsWith(prefix) ? path.substring(prefix.length()) : "";
        String[] segments = rest.split("/");
        for (int i = 0; i < segments.length; i++) {
            segments[i] = URLDecoder.decode(segments[i], StandardCharsets.UTF_8);
        }
        return segments;
    }

    /** A copy of a station record with its id, so an answer never changes the data file's records. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> station(Map.Entry<String, Object> record) {
        Map<String, Object> station = new LinkedHashMap<>((Map<String, Object>) record.getValue());
        station.put("id", record.getKey());
        station.put("data", new LinkedHashMap<>(data(station)));
        return station;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> data(Map<String, Object> station) {
        Object data = station.get("data");
        return data instanceof Map ? (Map<String, Object>) data : new LinkedHashMap<>();
    }

    private static List<?> prices(Map<String, Object> data) {
        Object prices = data.get("price");
        return prices instanceof List ? (List<?>) prices : new ArrayList<>();
    }

    /**
     * True when the category is a fuel type key ("diesel", "super_e10") that the station has a price of, or the
     * source ("MTSK") of one of its prices.
     */
    private static boolean sells(Map<String, Object> station, String category) {
        for (Object price : prices(data(station))) {
            Map<?, ?> entry = (Map<?, ?>) price;
            if (category.toUpperCase(Locale.ROOT).equals(entry.get("type")) || category.equals(entry.get("provider"))) return true;
        }
        return false;
    }

    private static double firstPrice(Map<String, Object> station) {
        List<?> prices = prices(data(station));
        return prices.isEmpty() ? Double.MAX_VALUE : ((Number) ((Map<?, ?>) prices.get(0)).get("value")).doubleValue();
    }

    private static Map<String, Object> answer(List<Map<String, Object>> stations) {
        Map<String, Object> pois = new LinkedHashMap<>();
        pois.put("Pois", stations);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("Data", pois);
        return answer;
    }
}

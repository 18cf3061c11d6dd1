// Part of the local replacement of the app's REST backends (see BackendServer): the POI index paths the
// charging, camping and club POI APIs call, answered from the "imxPois" records of backend-data.json. A record
// holds its product line, its client ("mandant"), the list entry ("poi") and the detail ("detail").
//   GET imx/poilist?rect.north.latitude=..&rect.west.longitude=..&rect.south.latitude=..&rect.east.longitude=..
//       [&filter.productline=N][&filter.mandant=M ...][&poiids=ID ...][&keyword=TEXT]&rows=R
//     the entries inside the box (when a box is given) of the requested product line and clients, or the
//     requested ids, which may also be gas stations of the price list ("gasStations" records); a keyword keeps
//     the entries whose title holds it; at most rows: {"response": {"docs": [...]}}
//   GET imx/poidetail/{id}
//     {"Addressbase": detail} of a known id, else 404.
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class ImxHandlers {
    private final BackendServer server;

    ImxHandlers(BackendServer server) {
        this.server = server;
    }

    @SuppressWarnings("unchecked")
    void list(HttpExchange exchange) throws IOException {
        Map<String, List<String>> query = queryValues(exchange);
        List<String> ids = query.get("poiids");
        double[] box = null;
        try {
            if (query.containsKey("rect.north.latitude")) {
                box = new double[]{number(query, "rect.north.latitude"), number(query, "rect.west.longitude"),
                        number(query, "rect.south.latitude"), number(query, "rect.east.longitude")};
            }
        } catch (RuntimeException e) {
            server.send(exchange, 400, null);
            return;
        }
        if (box == null && ids == null) {
            server.send(exchange, 400, null);
            return;
        }
        List<String> productLines = query.get("filter.productline");
        List<String> clients = query.get("filter.mandant");
        String keyword = query.containsKey("keyword") ? query.get("keyword").get(0).toLowerCase(Locale.ROOT) : null;
        int rows = query.containsKey("rows") ? Integer.parseInt(query.get("rows").get(0)) : Integer.MAX_VALUE;
        List<Object> docs = new ArrayList<>();
        Map<String, Object> records = new LinkedHashMap<>(server.records("imxPois"));
        if (ids != null) records.putAll(gasStations());
        for (Map.Entry<String, Object> entry : records.entrySet()) {
            Map<String, Object> record = (Map<String, Object>) entry.getValue();
            Map<String, Object> poi = new LinkedHashMap<>((Map<String, Object>) record.get("poi"));
            poi.put("guid", entry.getKey());
            if (ids != null && !ids.contains(entry.getKey())) continue;
            if (box != null) {
                double lat = ((Number) poi.get("coord_lat")).doubleValue(), lon = ((Number) poi.get("coord_long")).doubleValue();
                if (lat > box[0] || lon < box[1] || lat < box[2] || lon > box[3]) continue;
            }
            if (productLines != null && !productLines.contains(integer(record.get("productline")))) continue;
            if (clients != null && !clients.contains(integer(record.get("mandant")))) continue;
            if (keyword != null && !String.valueOf(poi.get("title")).toLowerCase(Locale.ROOT).contains(keyword)) continue;
            if (docs.size() < rows) docs.add(poi);
        }
        Map<String, Object> found = new LinkedHashMap<>();
        found.put("docs", docs);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("response", found);
        server.send(exchange, 200, answer);
    }

    @SuppressWarnings("unchecked")
    void detail(HttpExchange exchange) throws IOException {
        String id = URLDecoder.decode(exchange.getRequestURI().getRawPath().substring("/imx/poidetail/".length()), StandardCharsets.UTF_8);
        Object record = server.records("imxPois").get(id);
        if (!(record instanceof Map) || ((Map<String, Object>) record).get("detail") == null) {
            server.send(exchange, 404, null);
            return;
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("Addressbase", ((Map<String, Object>) record).get("detail"));
        server.send(exchange, 200, answer);
    }

    /**
     * The price list's stations ("gasStations" records) as the index lists them for a lookup by id (a gas station
     * link): the station's id, its client (the station's category, which the price details take) and its title and
     * position.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> gasStations() {
        Map<String, Object> records = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : server.records("gasStations").entrySet()) {
            Map<String, Object> station = (Map<String, Object>) entry.getValue();
            List<?> coords = (List<?>) station.get("coords");
            Map<String, Object> poi = new LinkedHashMap<>();
            poi.put("imxSI_gas_station_adac_id", entry.getKey());
            poi.put("imxtools_client", List.of(station.get("category")));
            poi.put("title", List.of(((Map<String, Object>) station.get("data")).get("label")));
            poi.put("coord_lat", coords.get(0));
            poi.put("coord_long", coords.get(1));
            records.put(entry.getKey(), Map.of("poi", poi));
        }
        return records;
    }

    private static Map<String, List<String>> queryValues(HttpExchange exchange) {
        Map<String, List<String>> values = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return values;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            values.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
        return values;
    }

    private static double number(Map<String, List<String>> query, String name) {
        return Double.parseDouble(query.get(name).get(0));
    }

    private static String integer(Object value) {
        return value instanceof Number ? String.valueOf(((Number) value).longValue()) : String.valueOf(value);
    }
}

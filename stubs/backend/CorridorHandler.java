// Part of the local backend replacement (see BackendServer): the corridor search
// POST KorridorSuche/KorridorSuche?corridorLayers=..&fuelTypes=.. with the route as Valhalla JSON in the body
// ({"trip":{"legs":[{"shape":"<polyline6>"}]}}). It answers the POIs of the data file ("corridor") whose
// layer is asked for and that lie within the data file's distance of the route's line, in the order of the route's
// segments they lie by; a gas station carries the prices of the fuel types asked for.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.utils.PolylineUtils;
import com.mapbox.turf.TurfConstants;
import com.mapbox.turf.TurfMisc;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CorridorHandler {
    private static final Map<String, String> PRICE_FIELDS = Map.of(
            "super_e10", "PreisE10", "diesel", "PreisDiesel", "erdgas", "PreisErdgas");

    private final BackendServer server;

    CorridorHandler(BackendServer server) {
        this.server = server;
    }

    @SuppressWarnings("unchecked")
    void search(HttpExchange exchange) throws IOException {
        List<Point> line = new ArrayList<>();
        try (InputStream in = exchange.getRequestBody()) {
            JsonObject trip = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("trip");
            for (JsonElement leg : trip.getAsJsonArray("legs")) {
                line.addAll(PolylineUtils.decode(leg.getAsJsonObject().get("shape").getAsString(), 6));
            }
        } catch (RuntimeException e) {
            server.send(exchange, 400, null);
            return;
        }
        List<String> layers = values(exchange, "corridorLayers");
        List<String> fuels = values(exchange, "fuelTypes");
        Map<String, Object> data = server.records("corridor");
        double maxDistance = ((Number) data.get("maxDistanceMeters")).doubleValue();
        List<Object[]> found = new ArrayList<>();
        if (line.size() >= 2) {
            for (Object o : (List<Object>) data.get("pois")) {
                Map<String, Object> poi = (Map<String, Object>) o;
                if (!layers.contains(poi.get("layer"))) continue;
                Point p = Point.fromLngLat(((Number) poi.get("GeoDecLon")).doubleValue(), ((Number) poi.get("GeoDecLat")).doubleValue());
                Feature nearest = TurfMisc.nearestPointOnLine(p, line, TurfConstants.UNIT_METERS);
                if (nearest.getNumberProperty("dist").doubleValue() > maxDistance) continue;
                found.add(new Object[] {nearest.getNumberProperty("index").doubleValue(), poi});
            }
        }
        found.sort((a, b) -> Double.compare((Double) a[0], (Double) b[0]));
        List<Object> items = new ArrayList<>();
        for (Object[] f : found) {
            Map<String, Object> poi = new LinkedHashMap<>((Map<String, Object>) f[1]);
            poi.remove("layer");
            PRICE_FIELDS.forEach((fuel, field) -> {
                if (!fuels.contains(fuel)) poi.remove(field);
            });
            items.add(Map.of("POI", List.of(poi)));
        }
        Map<String, Object> list = items.isEmpty() ? null
                : Map.of("CorridorLayerItem", List.of(Map.of("CorridorCountryItem", List.of(Map.of("CorridorObjItem", items)))));
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("CorridorList", list);
        server.send(exchange, 200, Map.of("KorridorSucheResult", Map.of("Response", response)));
    }

    /** Every value of a query parameter that is given once per value or comma separated. */
    private static List<String> values(HttpExchange exchange, String name) {
        List<String> values = new ArrayList<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return values;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0 || !URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).equals(name)) continue;
            for (String v : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8).split(",")) values.add(v);
        }
        return values;
    }
}

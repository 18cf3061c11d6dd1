// Part of the local backend replacement (see BackendServer): the routing service's path
// GET nav/<profile>/<lon,lat;lon,lat;...>. Real road routing would outgrow its callers, so a route runs
// straight between the waypoints given: its geometry along them, its distance from their coordinates, its
// duration from that distance at the profile's speed in the data file ("routing"), slowed by the costing
// options the request sends (avoided motorways, a vehicle's top speed and speed factor). An alternative
// bends off the direct line and is longer. Waypoints in a closed area of the data file have no road
// (NoSegment), waypoints that coincide no route (NoRoute), a route beyond the data file's longest distance is
// TooFar, unreadable coordinates are InvalidInput. Legs carry the vignette distance in the data file's
// vignette countries, the hints of the countries it crosses and, when charges are asked for, the tolls of
// its toll countries. Each step carries its maneuver and the banner instruction of it. Asked for corridor
// categories, a leg's corridor holds the data file's places ("imxPois") of those categories' product lines
// that lie within the data file's distance of the leg.
// GET mapbox/router/sources_to_targets?json={"sources":[{"lat","lon"}…],"targets":[…],"costing":…}: the matrix of
// distances (km) and times (s) from each source to each target by the same rules, at the speed of the profile the
// costing names; a pair with a point in a closed area has no road and gets no entry.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.utils.PolylineUtils;
import com.mapbox.turf.TurfConstants;
import com.mapbox.turf.TurfMeasurement;
import com.mapbox.turf.TurfMisc;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers both routing paths from the "routing" records, always along straight lines between the
 * given points. route reads the waypoints from the last path segment and the profile from the
 * segment before it. It rejects unreadable input, points in closed areas and consecutive waypoints
 * less than a metre apart, then turns the profile speed and costing options into one
 * metres-per-second speed. That speed goes to the private route method, which builds a nine-point
 * line and totals for each leg, and to leg, which adds the two steps, the per-country vignettes,
 * hints and tolls, and the corridor places. With exactly two waypoints and alternatives not set to
 * "false", a second route is joined from two halves through a bend point; it is kept only within
 * the longest distance, and TooFar is judged on the first route alone. matrix divides each pair's
 * straight distance by the speed of the costing's profile.
 */
final class RoutingHandler {
    private static final int PRECISION = 6;
    private static final int POINTS_PER_LEG = 8;
    /** The routing profile of each costing the matrix is asked for. */
    private static final Map<String, String> COSTING_PROFILES = Map.of("auto", "driving");

    private final BackendServer server;

    RoutingHandler(BackendServer server) {
        this.server = server;
    }

    void route(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getRawPath().split("/");
        Map<String, Object> data = server.records("routing");
        List<Point> waypoints = new ArrayList<>();
        try {
            for (String pair : parts[parts.length - 1].split(";")) {
                String[] lonLat = pair.split(",");
                double lon = Double.parseDouble(lonLat[0]);
                double lat = Double.parseDouble(lonLat[1]);
                if (Math.abs(lat) > 90 || Math.abs(lon) > 180) throw new NumberFormatException(pair);
                waypoints.add(Point.fromLngLat(lon, lat));
            }
        } catch (RuntimeException e) {
            fail(exchange, 400, "InvalidInput", "coordinates " + parts[parts.length - 1]);
            return;
        }
        Number speedKmh = (Number) map(data.get("speedsKmh")).get(parts[parts.length - 2]);
        if (waypoints.size() < 2 || speedKmh == null) {
            fail(exchange, 400, "InvalidInput", waypoints.size() < 2 ? "two waypoints needed" : "profile " + parts[parts.length - 2]);
            return;
        }
        for (Point p : waypoints) {
            if (area(data.get("closedAreas"), p) != null) {
                fail(exchange, 422, "NoSegment", "no road near " + p.latitude() + "," + p.longitude());
                return;
            }
        }
        for (int i = 1; i < waypoints.size(); i++) {
            if (distance(waypoints.get(i - 1), waypoints.get(i)) < 1) {
                fail(exchange, 422, "NoRoute", null);
                return;
            }
        }
        JsonObject costing = costing(BackendServer.query(exchange, "costing_options"));
        double speed = speedKmh.doubleValue();
        if (bool(costing, "avoid_motorways")) speed = Math.min(speed, ((Number) data.get("avoidMotorwaysKmh")).doubleValue());
        if (costing.has("max_speed") && costing.get("max_speed").getAsDouble() > 0) speed = Math.min(speed, costing.get("max_speed").getAsDouble());
        if (costing.has("speed_factor") && costing.get("speed_factor").getAsDouble() > 0) speed *= costing.get("speed_factor").getAsDouble();
        double metresPerSecond = speed / 3.6;
        boolean charges = "true".equals(BackendServer.query(exchange, "calculate_charges"));
        String categories = BackendServer.query(exchange, "corridor_categories");
        List<String> corridor = categories == null ? List.of() : List.of(categories.split(","));

        List<Object> routes = new ArrayList<>();
        routes.add(route(waypoints, metresPerSecond, data, charges, corridor));
        if (!"false".equals(BackendServer.query(exchange, "alternatives")) && waypoints.size() == 2) {
            Point a = waypoints.get(0);
            Point b = waypoints.get(1);
            // the alternative bends off the direct line at its middle by a fifth of its length
            double dLat = b.latitude() - a.latitude();
            double dLon = b.longitude() - a.longitude();
            Point bend = Point.fromLngLat((a.longitude() + b.longitude()) / 2 - dLat * 0.2,
                    (a.latitude() + b.latitude()) / 2 + dLon * 0.2);
            List<Object> alternative = new ArrayList<>();
            Map<String, Object> first = route(List.of(a, bend), metresPerSecond, data, charges, corridor);
            Map<String, Object> second = route(List.of(bend, b), metresPerSecond, data, charges, corridor);
            alternative.addAll(legs(first));
            alternative.addAll(legs(second));
            List<Point> line = new ArrayList<>(PolylineUtils.decode((String) first.get("geometry"), PRECISION));
            line.addAll(PolylineUtils.decode((String) second.get("geometry"), PRECISION));
            Map<String, Object> route = new LinkedHashMap<>();
            route.put("distance", (Double) first.get("distance") + (Double) second.get("distance"));
            route.put("duration", (Double) first.get("duration") + (Double) second.get("duration"));
            route.put("weight", route.get("duration"));
            route.put("weight_name", "routability");
            route.put("geometry", PolylineUtils.encode(line, PRECISION));
            route.put("legs", alternative);
            if ((Double) route.get("distance") / 1000 <= ((Number) data.get("maxDistanceKm")).doubleValue()) routes.add(route);
        }
        if ((Double) ((Map<?, ?>) routes.get(0)).get("distance") / 1000 > ((Number) data.get("maxDistanceKm")).doubleValue()) {
            fail(exchange, 422, "TooFar", null);
            return;
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", "Ok");
        answer.put("routes", routes);
        server.send(exchange, 200, answer);
    }

    void matrix(HttpExchange exchange) throws IOException {
        Map<String, Object> data = server.records("routing");
        List<Point> sources, targets;
        String costing;
        try {
            JsonObject request = JsonParser.parseString(BackendServer.query(exchange, "json")).getAsJsonObject();
            sources = points(request.getAsJsonArray("sources"));
            targets = points(request.getAsJsonArray("targets"));
            costing = request.get("costing").getAsString();
        } catch (RuntimeException e) {
            fail(exchange, 400, "InvalidInput", "json " + BackendServer.query(exchange, "json"));
            return;
        }
        // Only the costing "auto" has a profile in this stub. Any other costing a Valhalla matrix
        // accepts, such as bicycle or pedestrian, finds no speed here and gets a 400.
        Number speedKmh = (Number) map(data.get("speedsKmh")).get(COSTING_PROFILES.get(costing));
        if (speedKmh == null) {
            fail(exchange, 400, "InvalidInput", "costing " + costing);
            return;
        }
        List<Object> rows = new ArrayList<>();
        for (int s = 0; s < sources.size(); s++) {
            List<Object> row = new ArrayList<>();
            for (int t = 0; t < targets.size(); t++) {
                if (area(data.get("closedAreas"), sources.get(s)) != null || area(data.get("closedAreas"), targets.get(t)) != null) continue;
                double metres = distance(sources.get(s), targets.get(t));
                row.add(Map.of("distance", metres / 1000, "time", Math.round(metres / (speedKmh.doubleValue() / 3.6)),
                        "from_index", s, "to_index", t));
            }
            rows.add(row);
        }
        server.send(exchange, 200, Map.of("sources_to_targets", rows));
    }

    /** The points of a matrix request's list of {"lat", "lon"}. */
    private static List<Point> points(JsonArray list) {
        List<Point> points = new ArrayList<>();
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            points.add(Point.fromLngLat(o.get("lon").getAsDouble(), o.get("lat").getAsDouble()));
        }
        return points;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> legs(Map<String, Object> route) {
        return (List<Object>) route.get("legs");
    }

    private Map<String, Object> route(List<Point> waypoints, double metresPerSecond, Map<String, Object> data, boolean charges,
                                      List<String> corridor) {
        List<Object> legs = new ArrayList<>();
        List<Point> line = new ArrayList<>();
        double total = 0;
        for (int i = 1; i < waypoints.size(); i++) {
            Point from = waypoints.get(i - 1);
            Point to = waypoints.get(i);
            List<Point> legLine = new ArrayList<>();
            for (int k = 0; k <= POINTS_PER_LEG; k++) {
                double f = (double) k / POINTS_PER_LEG;
                legLine.add(Point.fromLngLat(from.longitude() + (to.longitude() - from.longitude()) * f,
                        from.latitude() + (to.latitude() - from.latitude()) * f));
            }
            double legDistance = distance(from, to);
            total += legDistance;
            line.addAll(line.isEmpty() ? legLine : legLine.subList(1, legLine.size()));
            legs.add(leg(legLine, legDistance, metresPerSecond, data, charges, corridor));
        }
        Map<String, Object> route = new LinkedHashMap<>();
        route.put("distance", total);
        route.put("duration", total / metresPerSecond);
        route.put("weight", total / metresPerSecond);
        route.put("weight_name", "routability");
        route.put("geometry", PolylineUtils.encode(line, PRECISION));
        route.put("legs", legs);
        return route;
    }

    private Map<String, Object> leg(List<Point> line, double legDistance, double metresPerSecond, Map<String, Object> data, boolean charges,
                                    List<String> categories) {
        Point from = line.get(0);
        Point to = line.get(line.size() - 1);
        double bearing = TurfMeasurement.bearing(from, to);
        List<Object> steps = new ArrayList<>();
        steps.add(step(line, legDistance, metresPerSecond, "depart", "Head towards the destination", 0, bearing));
        steps.add(step(List.of(to, to), 0, metresPerSecond, "arrive", "You have arrived", bearing, 0));
        Map<String, Object> leg = new LinkedHashMap<>();
        leg.put("distance", legDistance);
        leg.put("duration", legDistance / metresPerSecond);
        leg.put("summary", "");
        leg.put("steps", steps);
        // distance per country of the leg's pieces whose middle lies in that country's area
        Map<String, Double> perCountry = new LinkedHashMap<>();
        for (int k = 1; k < line.size(); k++) {
            Point a = line.get(k - 1);
            Point b = line.get(k);
            Point middle = Point.fromLngLat((a.longitude() + b.longitude()) / 2, (a.latitude() + b.latitude()) / 2);
            String country = area(data.get("countries"), middle);
            if (country != null) perCountry.merge(country, distance(a, b), Double::sum);
        }
        List<Object> vignettes = new ArrayList<>();
        List<Object> tolls = new ArrayList<>();
        List<Object> hints = new ArrayList<>();
        double price = 0;
        for (Map.Entry<String, Double> e : perCountry.entrySet()) {
            Map<String, Object> country = map(map(data.get("countryRules")).get(e.getKey()));
            if (Boolean.TRUE.equals(country.get("vignette"))) vignettes.add(Map.of("country_code", e.getKey(), "distance", e.getValue()));
            if (country.get("hints") instanceof List) {
                for (Object hint : (List<?>) country.get("hints")) {
                    Map<String, Object> h = map(hint);
                    hints.add(Map.of("hint", h.get("hint"), "street_names", h.get("streetNames"), "country_code", e.getKey()));
                }
            }
            if (charges && country.get("tollPerKm") != null) {
                double amount = Math.round(e.getValue() / 1000 * ((Number) country.get("tollPerKm")).doubleValue() * 100) / 100.0;
                price += amount;
                tolls.add(Map.of("amount", amount, "currency", country.get("currency"), "country_code", e.getKey()));
            }
        }
        if (!vignettes.isEmpty()) leg.put("vignettes", vignettes);
        if (!hints.isEmpty()) leg.put("hints", hints);
        if (!tolls.isEmpty()) {
            leg.put("charges", tolls);
            leg.put("price", price);
        }
        List<Object> corridor = new ArrayList<>();
        for (Map.Entry<String, Object> e : server.records("imxPois").entrySet()) {
            Map<String, Object> poi = map(map(e.getValue()).get("poi"));
            Object productLine = map(e.getValue()).get("productline");
            String category = categories.stream().filter(c -> productLine.equals(map(data.get("corridorProductLines")).get(c))).findFirst().orElse(null);
            if (category == null) continue;
            Point p = Point.fromLngLat(num(poi, "coord_long"), num(poi, "coord_lat"));
            Feature nearest = TurfMisc.nearestPointOnLine(p, line, TurfConstants.UNIT_METERS);
            if (nearest.getNumberProperty("dist").doubleValue() > num(data, "corridorMeters")) continue;
            double along = distance(from, (Point) nearest.geometry());
            corridor.add(Map.of("category", category, "id", e.getKey(), "name", ((List<?>) poi.get("title")).get(0),
                    "location", Map.of("lat", p.latitude(), "lon", p.longitude()), "distance", along, "time", along / metresPerSecond,
                    "shape_index", nearest.getNumberProperty("index").intValue(), "tags", Map.of()));
        }
        if (!corridor.isEmpty()) leg.put("corridor", corridor);
        return leg;
    }

    private static Map<String, Object> step(List<Point> line, double distance, double metresPerSecond, String type,
                                            String instruction, double bearingBefore, double bearingAfter) {
        Map<String, Object> maneuver = new LinkedHashMap<>();
        maneuver.put("location", List.of(line.get(0).longitude(), line.get(0).latitude()));
        maneuver.put("bearing_before", bearingBefore);
        maneuver.put("bearing_after", bearingAfter);
        maneuver.put("type", type);
        maneuver.put("instruction", instruction);
        Map<String, Object> step = new LinkedHashMap<>();
        step.put("distance", distance);
        step.put("duration", distance / metresPerSecond);
        step.put("weight", distance / metresPerSecond);
        step.put("geometry", PolylineUtils.encode(line, PRECISION));
        step.put("name", "");
        step.put("mode", "driving");
        step.put("driving_side", "right");
        step.put("maneuver", maneuver);
        step.put("intersections", List.of(Map.of("location", maneuver.get("location"))));
        // the banner shown over the whole step: its maneuver's instruction
        step.put("bannerInstructions", List.of(Map.of("distanceAlongGeometry", distance,
                "primary", Map.of("text", instruction, "type", type, "components", List.of(Map.of("type", "text", "text", instruction))))));
        return step;
    }

    /** The name of the first area of the list (south, west, north, east) that holds the point, or null. */
    private static String area(Object areas, Point p) {
        if (!(areas instanceof List)) return null;
        for (Object o : (List<?>) areas) {
            Map<String, Object> a = map(o);
            if (p.latitude() >= num(a, "south") && p.latitude() <= num(a, "north")
                    && p.longitude() >= num(a, "west") && p.longitude() <= num(a, "east")) {
                return (String) a.get("name");
            }
        }
        return null;
    }

    private static double num(Map<String, Object> map, String key) {
        return ((Number) map.get(key)).doubleValue();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    private static JsonObject costing(String json) {
        if (json == null || json.isEmpty()) return new JsonObject();
        return JsonParser.parseString(json).getAsJsonObject();
    }

    private static boolean bool(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean();
    }

    private static double distance(Point a, Point b) {
        return TurfMeasurement.distance(a, b, TurfConstants.UNIT_METERS);
    }

    private void fail(HttpExchange exchange, int status, String code, String message) throws IOException {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        if (message != null) answer.put("message", message);
        server.send(exchange, status, answer);
    }
}

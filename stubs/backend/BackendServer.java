// Local replacement of the app's REST backends (their servers can't be had here): one small HTTP server on
// loopback, with one handler per path family the app's Retrofit interfaces call. Each answer is computed from
// the request over the records of backend-data.json (on the class path next to this class); nothing is canned.
// Tests and the start command start it on a free port and point the app's endpoint setting at baseUrl().
package backend;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import okio.Okio;

public final class BackendServer {
    /** The keys of the app's endpoint setting (EndpointsConfig urls) that name a REST base URL. */
    private static final String[] URL_KEYS = {"apim_url", "apil_url", "apim_hilfe_url", "ptv_url", "navigation_url"};

    private final HttpServer server;
    private final Map<String, Object> data;
    private final JsonAdapter<Object> json = new Moshi.Builder().build().adapter(Object.class);

    @SuppressWarnings("unchecked")
    private BackendServer(int port) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("backend-data.json")) {
            if (in == null) throw new IOException("backend-data.json is not on the class path");
            data = (Map<String, Object>) json.fromJson(Okio.buffer(Okio.source(in)));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/poi/laenderinfos", this::countryInfo);
        server.createContext("/mapbox/geocode", this::geocode);
        server.createContext("/verkehrsmeldungen/liste/", this::trafficList);
        server.createContext("/identity", this::identity);
        server.createContext("/apil/api/image/", this::barcode);
        server.createContext("/cdbsession/userdata", this::userDataSession);
        RoutingHandler routing = new RoutingHandler(this);
        server.createContext("/nav/", routing::route);
        server.createContext("/mapbox/router/sources_to_targets", routing::matrix);
        server.createContext("/KorridorSuche/KorridorSuche", new CorridorHandler(this)::search);
        FuelPriceHandlers fuelPrices = new FuelPriceHandlers(this);
        server.createContext("/spritpreise/liste/", fuelPrices::list);
        server.createContext("/spritpreise/details/", fuelPrices::details);
        ImxHandlers imx = new ImxHandlers(this);
        server.createContext("/imx/poilist", imx::list);
        server.createContext("/imx/poidetail/", imx::detail);
        server.createContext("/mapservices/stationlists", new LegacyRouteHandler(this)::stationLists);
        server.createContext("/media/", this::media);
        server.start();
    }

    /** Starts a server on a free loopback port. */
    public static BackendServer start() {
        return start(0);
    }

    /** Starts a server on the given loopback port (the start command uses the port of the app's bundled endpoint setting). */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("backend replacement did not start", e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    /** Base URL of every backend, with the trailing slash Retrofit needs. */
    public String baseUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/";
    }

    /** The URLs of the app's endpoint setting, all pointed at this server. */
    public Map<String, String> urls() {
        Map<String, String> urls = new LinkedHashMap<>();
        for (String key : URL_KEYS) urls.put(key, baseUrl());
        return urls;
    }

    /** The records of one family of the data file. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> records(String family) {
        Object records = data.get(family);
        return records instanceof Map ? (Map<String, Object>) records : new LinkedHashMap<>();
    }

    /** GET api/poi/laenderinfos?country=XX: the country's record, its ISO code filled in from the request. */
    @SuppressWarnings("unchecked")
    private void countryInfo(HttpExchange exchange) throws IOException {
        String country = query(exchange, "country");
        if (!"GET".equals(exchange.getRequestMethod()) || country == null || country.isEmpty()) {
            send(exchange, 400, null);
            return;
        }
        String code = country.trim().toUpperCase(Locale.ROOT);
        Object record = records("countryInfo").get(code);
        if (!(record instanceof Map)) {
            send(exchange, 404, null);
            return;
        }
        Map<String, Object> answer = new LinkedHashMap<>((Map<String, Object>) record);
        answer.put("countryCodeIso", code);
        send(exchange, 200, answer);
    }

    /**
     * GET mapbox/geocode?query=..[&types=a,b][&limit=n][&proximity=lon,lat]: the features of the data file's
     * "geocoding" list whose place name holds every word of the query, nearest first to the proximity. A query
     * "lon,lat" is a reverse geocode: the features of the given types within the list's "reverseMeters" of that
     * point, nearest first; none beyond it.
     */
    @SuppressWarnings("unchecked")
    private void geocode(HttpExchange exchange) throws IOException {
        String text = query(exchange, "query");
        if (!"GET".equals(exchange.getRequestMethod()) || text == null || text.trim().isEmpty()) {
            send(exchange, 400, null);
            return;
        }
        double[] point = lonLat(text);
        double[] near = point != null ? point : lonLat(query(exchange, "proximity"));
        String types = query(exchange, "types");
        List<String> wanted = types == null || types.isEmpty() ? null : Arrays.asList(types.split(","));
        List<String> words = Arrays.asList(text.toLowerCase(Locale.ROOT).split("[\\s,]+"));
        double radius = ((Number) records("geocoding").get("reverseMeters")).doubleValue() / 111_195; // degrees of latitude
        List<Map<String, Object>> found = new ArrayList<>();
        for (Object item : (List<Object>) records("geocoding").getOrDefault("features", new ArrayList<>())) {
            Map<String, Object> feature = (Map<String, Object>) item;
            List<Object> placeType = (List<Object>) feature.get("place_type");
            if (wanted != null && (placeType == null || !wanted.contains(String.valueOf(placeType.get(0))))) continue;
            String name = String.valueOf(feature.get("place_name")).toLowerCase(Locale.ROOT);
            if (point == null && !words.stream().allMatch(name::contains)) continue;
            if (point != null && distance(point, (List<Object>) feature.get("center")) > radius * radius) continue;
            found.add(feature);
        }
        if (near != null) found.sort(Comparator.comparingDouble(f -> distance(near, (List<Object>) f.get("center"))));
        String limit = query(exchange, "limit");
        int max = limit == null || limit.isEmpty() ? 5 : Integer.parseInt(limit);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("type", "FeatureCollection");
        answer.put("query", words);
        answer.put("features", found.subList(0, Math.min(max, found.size())));
        send(exchange, 200, answer);
    }

    /** "lon,lat" as two numbers, else null. */
    private static double[] lonLat(String text) {
        if (text == null) return null;
        String[] parts = text.split(",");
        try {
            return parts.length == 2 ? new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Squared distance in degrees of latitude on a plane scaled by the latitude: orders places by nearness, near ones by metres. */
    private static double distance(double[] from, List<Object> center) {
        double lon = ((Number) center.get(0)).doubleValue(), lat = ((Number) center.get(1)).doubleValue();
        double dx = (lon - from[0]) * Math.cos(Math.toRadians(from[1])), dy = lat - from[1];
        return dx * dx + dy * dy;
    }

    /**
     * GET verkehrsmeldungen/liste/{north}/{west}/{south}/{east}/0/{count}?Verkehrsmeldungen=0|1&Baustellen=0|1:
     * the traffic reports of the data file inside the box, of the kinds asked for (VIV incidents, VIB
     * construction sites), at most count of them.
     */
    @SuppressWarnings("unchecked")
    private void trafficList(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().substring("/verkehrsmeldungen/liste/".length()).split("/");
        double north, west, south, east;
        int count;
        try {
            north = Double.parseDouble(parts[0]);
            west = Double.parseDouble(parts[1]);
            south = Double.parseDouble(parts[2]);
            east = Double.parseDouble(parts[3]);
            count = Integer.parseInt(parts[5]);
        } catch (RuntimeException e) {
            send(exchange, 400, null);
            return;
        }
        boolean incidents = "1".equals(query(exchange, "Verkehrsmeldungen"));
        boolean constructionSites = "1".equals(query(exchange, "Baustellen"));
        List<Object> answer = new ArrayList<>();
        Object reports = data.get("traffic");
        for (Object report : reports instanceof List ? (List<Object>) reports : new ArrayList<>()) {
            Map<String, Object> record = (Map<String, Object>) report;
            List<Object> coords = (List<Object>) record.get("coords"); // [latitude, longitude], as the app reads LatLon
            double lat = ((Number) coords.get(0)).doubleValue();
            double lon = ((Number) coords.get(1)).doubleValue();
            Object category = record.get("category");
            boolean wanted = ("VIV".equals(category) && incidents) || ("VIB".equals(category) && constructionSites);
            if (wanted && lat <= north && lat >= south && lon >= west && lon <= east && answer.size() < count) answer.add(record);
        }
        send(exchange, 200, answer);
    }

    /**
     * The user whose record the request's bearer token names: the sign-in stand-in's tokens end in ".<account id>",
     * and an account id starts with the user's id and "-". Null without a token or for an unknown (or deleted) user.
     */
    private String userOf(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Bearer ")) return null;
        return userOfToken(header.substring("Bearer ".length()));
    }

    /** The user a token of the sign-in stand-in names (see userOf); null for none. */
    String userOfToken(String token) {
        if (token == null) return null;
        String account = token.substring(token.indexOf('.') + 1);
        for (String id : records("users").keySet()) {
            if (account.startsWith(id + "-")) return id;
        }
        return null;
    }

    /** GET identity: the signed-in user's record ("Success" and "ID" added); DELETE identity removes it. */
    @SuppressWarnings("unchecked")
    private void identity(HttpExchange exchange) throws IOException {
        String id = userOf(exchange);
        if (id == null) {
            send(exchange, 401, null);
        } else if ("DELETE".equals(exchange.getRequestMethod())) {
            synchronized (data) { records("users").remove(id); }
            send(exchange, 200, null);
        } else {
            Map<String, Object> answer = new LinkedHashMap<>((Map<String, Object>) records("users").get(id));
            answer.put("Success", true);
            answer.put("ID", id);
            send(exchange, 200, answer);
        }
    }

    /** GET apil/api/image/databar|datamatrix?width=W: the member number drawn as bars (one per digit) or as a grid. */
    @SuppressWarnings("unchecked")
    private void barcode(HttpExchange exchange) throws IOException {
        String id = userOf(exchange);
        String kind = exchange.getRequestURI().getPath().substring("/apil/api/image/".length());
        Object number = id == null ? null : ((Map<String, Object>) records("users").get(id)).get("MglNo");
        if (number == null || !(kind.equals("databar") || kind.equals("datamatrix"))) {
            send(exchange, id == null ? 401 : 404, null);
            return;
        }
        String digits = number.toString();
        String width = query(exchange, "width");
        int w = Math.max(digits.length() * 4, width == null ? 1024 : Integer.parseInt(width));
        boolean bars = kind.equals("databar");
        BufferedImage image = new BufferedImage(w, bars ? w / 4 : w, BufferedImage.TYPE_INT_ARGB);
        int cells = bars ? digits.length() : (int) Math.ceil(Math.sqrt(digits.length() * 4));
        int cell = w / cells;
        for (int i = 0; i < (bars ? cells : cells * cells); i++) {
            int digit = digits.charAt(i % digits.length()) - '0';
            boolean dark = bars || ((digit >> (i / digits.length() % 4)) & 1) == 1;
            if (!dark) continue;
            int x0 = (bars ? i : i % cells) * cell, y0 = bars ? 0 : i / cells * cell;
            int x1 = bars ? x0 + cell * (digit + 1) / 10 : x0 + cell, y1 = bars ? image.getHeight() : y0 + cell;
            for (int x = x0; x < x1; x++) for (int y = y0; y < y1; y++) image.setRGB(x, y, 0xff000000);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        Map<String, Object> image64 = new LinkedHashMap<>();
        image64.put("MimeSpec", "image/png");
        image64.put("Bytes", Base64.getEncoder().encodeToString(png.toByteArray()));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("Data", image64);
        answer.put("Success", true);
        answer.put("Messages", new ArrayList<>());
        send(exchange, 200, answer);
    }

    /**
     * GET cdbsession/userdata (header UserId): a sync session for the signed-in user, who must be the one asked for;
     * its id is new on each call, the owner is the user's "OwnerId" record or else the user.
     */
    @SuppressWarnings("unchecked")
    private void userDataSession(HttpExchange exchange) throws IOException {
        String id = userOf(exchange);
        String asked = exchange.getRequestHeaders().getFirst("UserId");
        if (id == null || asked == null || !asked.startsWith(id)) {
            send(exchange, id == null ? 401 : 403, null);
            return;
        }
        Object owner = ((Map<String, Object>) records("users").get(id)).get("OwnerId");
        Map<String, Object> session = new LinkedHashMap<>();
        session.put("Id", java.util.UUID.randomUUID().toString());
        session.put("Cookie", "SyncGatewaySession");
        session.put("OwnerId", owner == null ? id : owner);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("Data", session);
        answer.put("Success", true);
        answer.put("Messages", new ArrayList<>());
        send(exchange, 200, answer);
    }

    /** GET media/{name}.png: a photo that a POI detail's "media" names, from backend/media/ on the class path, else 404. */
    private void media(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/media/".length());
        try (InputStream in = name.matches("[\\w-]+\\.png") ? BackendServer.class.getResourceAsStream("media/" + name) : null) {
            if (in == null) {
                send(exchange, 404, null);
                return;
            }
            byte[] bytes = in.readAllBytes();
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    static String query(HttpExchange exchange, String name) {
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return null;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            if (key.equals(name)) return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
        }
        return null;
    }

    void send(HttpExchange exchange, int status, Object body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : json.toJson(body).getBytes(StandardCharsets.UTF_8);
        if (body != null) exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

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
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import okio.Okio;

public final class BackendServer {
    /** The keys of the app's endpoint setting (EndpointsConfig urls) that name a REST base URL. */
    private static final String[] URL_KEYS = {"apim_url", "apil_url", "apim_hilfe_url", "ptv_url"};

    private final HttpServer server;
    private final Map<String, Object> data;
    private final JsonAdapter<Object> json = new Moshi.Builder().build().adapter(Object.class);

    @SuppressWarnings("unchecked")
    private BackendServer() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("backend-data.json")) {
            if (in == null) throw new IOException("backend-data.json is not on the class path");
            data = (Map<String, Object>) json.fromJson(Okio.buffer(Okio.source(in)));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/poi/laenderinfos", this::countryInfo);
        FuelPriceHandlers fuelPrices = new FuelPriceHandlers(this);
        server.createContext("/spritpreise/liste/", fuelPrices::list);
        server.createContext("/spritpreise/details/", fuelPrices::details);
        ImxHandlers imx = new ImxHandlers(this);
        server.createContext("/imx/poilist", imx::list);
        server.createContext("/imx/poidetail/", imx::detail);
        server.start();
    }

    /** Starts a server on a free loopback port. */
    public static BackendServer start() {
        try {
            return new BackendServer();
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

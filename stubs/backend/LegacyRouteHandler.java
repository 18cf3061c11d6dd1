// Part of the local replacement of the app's REST backends (see BackendServer): the older app's saved routes
// ("stationlists"), kept per user under "LegacyRoutes" in the users records of backend-data.json. The user is
// the one the request's token names (as the bearer tokens of the sign-in stand-in do).
//   GET  mapservices/stationlists?token=T&op=GET         {"routen": [the user's routes]}
//   POST mapservices/stationlists?op=DEL&token=T&IDs=ID  removes that route: {"status": "ok"}, an unknown id "error"
// No or an unknown token answers 401.
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class LegacyRouteHandler {
    private final BackendServer server;

    LegacyRouteHandler(BackendServer server) {
        this.server = server;
    }

    @SuppressWarnings("unchecked")
    void stationLists(HttpExchange exchange) throws IOException {
        String user = server.userOfToken(BackendServer.query(exchange, "token"));
        if (user == null) {
            server.send(exchange, 401, null);
            return;
        }
        Map<String, Object> record = (Map<String, Object>) server.records("users").get(user);
        Object stored = record.get("LegacyRoutes");
        List<Object> routes = stored instanceof List ? (List<Object>) stored : new ArrayList<>();
        Map<String, Object> answer = new LinkedHashMap<>();
        if ("DEL".equals(BackendServer.query(exchange, "op"))) {
            String id = BackendServer.query(exchange, "IDs");
            boolean removed;
            synchronized (record) {
                removed = routes.removeIf(route -> String.valueOf(((Map<String, Object>) route).get("id")).equals(id));
            }
            answer.put("status", removed ? "ok" : "error");
        } else {
            answer.put("routen", routes);
        }
        server.send(exchange, 200, answer);
    }
}

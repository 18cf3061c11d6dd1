// Stand-in for the routing service's fork of the Mapbox directions models (not served): the fork's
// response replaces the served DirectionsResponse (mapbox-sdk-directions-models 5.8.0) of the same name;
// besides the served fields (code, message, routes, uuid) it carries the router's warnings. The served
// DirectionsAdapterFactory reads and writes responses through typeAdapter below.
package com.mapbox.api.directions.v5.models;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.mapbox.api.directions.v5.DirectionsAdapterFactory;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.PointAsCoordinatesTypeAdapter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

/**
 * The served DirectionsResponse is an AutoValue class with a builder and waypoints(); this stub
 * has neither, and its adapter drops a "waypoints" key.
 */
public class DirectionsResponse extends DirectionsJsonObject {
  private static final Type ROUTES = new TypeToken<List<DirectionsRoute>>() { }.getType();
  private static final Type WARNINGS = new TypeToken<List<String>>() { }.getType();

  private String code;
  private String message;
  private String uuid;
  private List<DirectionsRoute> routes;
  private List<String> warnings;

  public String code() {
    return code;
  }

  public String message() {
    return message;
  }

  public String uuid() {
    return uuid;
  }

  public List<DirectionsRoute> routes() {
    return routes;
  }

  /** The router's warnings, e.g. "TrafficNotConsidered". */
  public List<String> warnings() {
    return warnings;
  }

  public static DirectionsResponse fromJson(String json) {
    Gson gson = new GsonBuilder()
        .registerTypeAdapterFactory(DirectionsAdapterFactory.create())
        .registerTypeAdapter(Point.class, new PointAsCoordinatesTypeAdapter())
        .create();
    return gson.fromJson(json, DirectionsResponse.class);
  }

  public static TypeAdapter<DirectionsResponse> typeAdapter(final Gson gson) {
    return new TypeAdapter<DirectionsResponse>() {
      @Override
      public void write(JsonWriter out, DirectionsResponse response) throws IOException {
        if (response == null) {
          out.nullValue();
          return;
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", response.code);
        o.addProperty("message", response.message);
        o.addProperty("uuid", response.uuid);
        o.add("routes", gson.toJsonTree(response.routes, ROUTES));
        o.add("warnings", gson.toJsonTree(response.warnings, WARNINGS));
        gson.toJson(o, out);
      }

      @Override
      public DirectionsResponse read(JsonReader in) throws IOException {
        JsonElement element = JsonParser.parseReader(in);
        // Here any JSON value that is not an object, such as an array, reads as null, while the
        // served generated adapter gives null only for JSON null and throws on the others.
        if (!element.isJsonObject()) return null;
        JsonObject o = element.getAsJsonObject();
        DirectionsResponse response = new DirectionsResponse();
        response.code = gson.fromJson(o.get("code"), String.class);
        response.message = gson.fromJson(o.get("message"), String.class);
        response.uuid = gson.fromJson(o.get("uuid"), String.class);
        response.routes = gson.fromJson(o.get("routes"), ROUTES);
        response.warnings = gson.fromJson(o.get("warnings"), WARNINGS);
        return response;
      }
    };
  }
}

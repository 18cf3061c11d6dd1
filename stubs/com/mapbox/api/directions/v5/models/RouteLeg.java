// Stand-in for the routing service's fork of the Mapbox directions models (not served): the fork's route
// leg replaces the served RouteLeg (mapbox-sdk-directions-models 5.8.0) of the same name; besides the
// served fields the app reads (distance, duration, summary, steps) it carries the leg's price, hints,
// traffic alert corridor, vignette distances and toll charges. The served DirectionsAdapterFactory
// reads and writes legs through typeAdapter below.
package com.mapbox.api.directions.v5.models;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

/**
 * The served RouteLeg is an AutoValue class with a builder and annotation(); this stub has
 * neither, and its adapter drops an "annotation" key.
 */
public class RouteLeg extends DirectionsJsonObject {
  private static final Type STEPS = new TypeToken<List<LegStep>>() { }.getType();
  private static final Type HINTS = new TypeToken<List<LegHint>>() { }.getType();
  private static final Type CORRIDOR = new TypeToken<List<LegCorridorElement>>() { }.getType();
  private static final Type VIGNETTES = new TypeToken<List<LegVignette>>() { }.getType();
  private static final Type CHARGES = new TypeToken<List<LegCharge>>() { }.getType();

  private Double distance;
  private Double duration;
  private String summary;
  private List<LegStep> steps;
  private Double price;
  private List<LegHint> hints;
  private List<LegCorridorElement> corridor;
  private List<LegVignette> vignettes;
  private List<LegCharge> charges;

  public Double distance() {
    return distance;
  }

  public Double duration() {
    return duration;
  }

  public String summary() {
    return summary;
  }

  public List<LegStep> steps() {
    return steps;
  }

  /** The leg's price, null where it could not be determined. */
  public Double price() {
    return price;
  }

  public List<LegHint> hints() {
    return hints;
  }

  public List<LegCorridorElement> corridor() {
    return corridor;
  }

  public List<LegVignette> vignettes() {
    return vignettes;
  }

  public List<LegCharge> charges() {
    return charges;
  }

  public static TypeAdapter<RouteLeg> typeAdapter(final Gson gson) {
    return new TypeAdapter<RouteLeg>() {
      @Override
      public void write(JsonWriter out, RouteLeg leg) throws IOException {
        if (leg == null) {
          out.nullValue();
          return;
        }
        JsonObject o = new JsonObject();
        o.add("distance", gson.toJsonTree(leg.distance));
        o.add("duration", gson.toJsonTree(leg.duration));
        o.add("summary", gson.toJsonTree(leg.summary));
        o.add("steps", gson.toJsonTree(leg.steps, STEPS));
        o.add("price", gson.toJsonTree(leg.price));
        o.add("hints", gson.toJsonTree(leg.hints, HINTS));
        o.add("corridor", gson.toJsonTree(leg.corridor, CORRIDOR));
        o.add("vignettes", gson.toJsonTree(leg.vignettes, VIGNETTES));
        o.add("charges", gson.toJsonTree(leg.charges, CHARGES));
        gson.toJson(o, out);
      }

      @Override
      public RouteLeg read(JsonReader in) throws IOException {
        JsonElement element = JsonParser.parseReader(in);
        // Here any JSON value that is not an object, such as an array, reads as null, while the
        // served generated adapter gives null only for JSON null and throws on the others.
        if (!element.isJsonObject()) return null;
        JsonObject o = element.getAsJsonObject();
        RouteLeg leg = new RouteLeg();
        leg.distance = gson.fromJson(o.get("distance"), Double.class);
        leg.duration = gson.fromJson(o.get("duration"), Double.class);
        leg.summary = gson.fromJson(o.get("summary"), String.class);
        leg.steps = gson.fromJson(o.get("steps"), STEPS);
        leg.price = gson.fromJson(o.get("price"), Double.class);
        leg.hints = gson.fromJson(o.get("hints"), HINTS);
        leg.corridor = gson.fromJson(o.get("corridor"), CORRIDOR);
        leg.vignettes = gson.fromJson(o.get("vignettes"), VIGNETTES);
        leg.charges = gson.fromJson(o.get("charges"), CHARGES);
        return leg;
      }
    };
  }
}

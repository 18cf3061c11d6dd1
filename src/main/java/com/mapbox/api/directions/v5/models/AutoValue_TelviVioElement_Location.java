/*
 * Converts a latitude/longitude pair to and from a JSON object with keys "lat" and "lon". read
 * builds an AutoValue_TelviVioElement_Location, and writeValue writes the two getters back, both
 * through one Double adapter fetched from Gson on first use. Both values are primitives, so a
 * missing or null coordinate reads as 0.0 and both keys are always written.
 */
package com.mapbox.api.directions.v5.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_TelviVioElement_Location extends $AutoValue_TelviVioElement_Location {
  AutoValue_TelviVioElement_Location(double lat, double lon) {
    super(lat, lon);
  }

  /**
   * Serves the Location2 type, so it is the adapter Gson can hand to the corridor element adapter
   * for its "location" field.
   */
  public static final class GsonTypeAdapter extends TypeAdapter<LegCorridorElement.Location2> {
    private final Gson gson;
    private volatile TypeAdapter<Double> doubleAdapter;

    public GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @SuppressWarnings("unchecked")
    @Override
    public LegCorridorElement.Location2 read(JsonReader jsonReader) throws IOException {
      JsonToken jsonToken = jsonReader.peek();
      if (jsonToken == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      } else {
        jsonReader.beginObject();
        // Defaults of 0.0 mean {"lat": 51.5} reads as latitude 51.5 and longitude 0.0, with no
        // sign that lon was absent.
        double lat = 0.0D;
        double lon = 0.0D;

        while(jsonReader.hasNext()) {
          String name = jsonReader.nextName();
          // A null value is consumed and the coordinate keeps its 0.0 default; skipping it also
          // keeps the unboxing below from seeing null.
          if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
          } else {
            switch(name) {
              case "lat": {
                TypeAdapter<Double> doubleAdapter = this.doubleAdapter;
                if (doubleAdapter == null) {
                  doubleAdapter = this.doubleAdapter = this.gson.getAdapter(Double.class);
                }

                lat = doubleAdapter.read(jsonReader);
                break;
              }
              case "lon": {
                TypeAdapter<Double> doubleAdapter = this.doubleAdapter;
                if (doubleAdapter == null) {
                  doubleAdapter = this.doubleAdapter = this.gson.getAdapter(Double.class);
                }

                lon = doubleAdapter.read(jsonReader);
                break;
              }
              // Any other key is consumed and ignored.
              default:
                jsonReader.skipValue();
            }
          }
        }

        jsonReader.endObject();
        // Reached only after every key has been consumed and the closing brace read.
        return new AutoValue_TelviVioElement_Location(lat, lon);
      }
    }

    public void writeValue(JsonWriter jsonWriter, LegCorridorElement.Location2 object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
      } else {
        jsonWriter.beginObject();
        // Both coordinates are written unconditionally, so a default location writes "lat": 0.0
        // and "lon": 0.0 rather than omitting them.
        jsonWriter.name("lat");
        TypeAdapter<Double> doubleAdapter = this.doubleAdapter;
        if (doubleAdapter == null) {
          doubleAdapter = this.doubleAdapter = this.gson.getAdapter(Double.class);
        }

        doubleAdapter.write(jsonWriter, object.getLat());
        jsonWriter.name("lon");
        TypeAdapter<Double> doubleAdapter1 = this.doubleAdapter;
        if (doubleAdapter1 == null) {
          doubleAdapter1 = this.doubleAdapter = this.gson.getAdapter(Double.class);
        }

        doubleAdapter1.write(jsonWriter, object.getLon());
        jsonWriter.endObject();
      }
    }

    /**
     * Gson's entry point; all the writing happens in writeValue.
     */
    @Override
    public void write(JsonWriter jsonWriter, LegCorridorElement.Location2 object) throws IOException {
      writeValue(jsonWriter, object);
    }
  }
}

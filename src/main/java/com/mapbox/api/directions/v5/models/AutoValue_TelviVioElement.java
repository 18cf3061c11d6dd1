/*
 * Converts one corridor element to and from a JSON object with keys category, id, name, location,
 * time, distance, shape_index and tags. read collects each value into a local and builds an
 * AutoValue_TelviVioElement, and writeValue emits the same keys in the same order from the
 * LegCorridorElement getters. String, Double, Integer, location and map adapters are fetched from
 * Gson on first use and cached in volatile fields shared by both directions. time, distance and
 * shape_index are primitives, so they default to zero when missing and are always written.
 */
package com.mapbox.api.directions.v5.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Map;

import com.google.gson.reflect.TypeToken;

/**
 * Concrete element type that read instantiates; it passes every value straight to its superclass.
 */
final class AutoValue_TelviVioElement
  extends $AutoValue_TelviVioElement {
  AutoValue_TelviVioElement(final String category, final String id,
                                 final String name, final LegCorridorElement.Location2 location,
                                 final double time, final double distance, final int shapeIndex,
                                 final Map < String, String > tags) {
    super(category, id, name, location, time, distance, shapeIndex, tags);
  }

  /**
   * Declared for LegCorridorElement, but read always returns an AutoValue_TelviVioElement.
   */
  public static final class GsonTypeAdapter extends TypeAdapter < LegCorridorElement > {
    private final Gson gson;

    private volatile TypeAdapter < String > stringAdapter;

    /**
     * Fetched from Gson by the Location2 class, so the nested "location" object is handled by
     * whatever adapter Gson holds for that type.
     */
    private volatile TypeAdapter < LegCorridorElement.Location2 > locationAdapter;

    private volatile TypeAdapter < Double > doubleAdapter;

    private volatile TypeAdapter < Integer > integerAdapter;

    /**
     * Raw Map type, but always filled from a Map of String to String token, so every tag key and
     * value is a string.
     */
    private volatile TypeAdapter < Map > mapAdapter;

    public GsonTypeAdapter(final Gson gson) {
      this.gson = gson;
    }

    @Override

    public LegCorridorElement read(final JsonReader jsonReader) throws IOException {
      JsonToken jsonToken = jsonReader.peek();
      if (jsonToken == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      String category = null;
      String id = null;
      String name = null;
      LegCorridorElement.Location2 location = null;
      // Primitive defaults: a missing or null "time", "distance" or "shape_index" leaves 0.0, 0.0
      // and 0, which cannot be told apart from real zeros.
      double time = 0.0d;
      double distance = 0.0d;
      int shapeIndex = 0;
      Map < String, String > tags = null;
      while (jsonReader.hasNext()) {
        // The key is held in name1 because the local name is already used for the element's "name"
        // value.
        String name1 = jsonReader.nextName();
        // An explicit null is consumed and skipped, so a null "location" stays null and a null
        // "time" stays 0.0; this also keeps the unboxing in the primitive cases from seeing null.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (name1) {
          case "category": {
            TypeAdapter < String > stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              stringAdapter = this.stringAdapter = gson.getAdapter(String.class);
            }
            category = stringAdapter.read(jsonReader);
            break;
          }
          case "id": {
            TypeAdapter < String > stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              stringAdapter = this.stringAdapter = gson.getAdapter(String.class);
            }
            id = stringAdapter.read(jsonReader);
            break;
          }
          case "name": {
            TypeAdapter < String > stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              stringAdapter = this.stringAdapter = gson.getAdapter(String.class);
            }
            name = stringAdapter.read(jsonReader);
            break;
          }
          case "location": {
            // The nested object is consumed whole by the location adapter, which leaves the reader
            // at the next key of this object.
            TypeAdapter < LegCorridorElement.Location2 > locationAdapter = this.locationAdapter;
            if (locationAdapter == null) {
              locationAdapter = this.locationAdapter =
                gson.getAdapter(LegCorridorElement.Location2.class);
            }
            location = locationAdapter.read(jsonReader);
            break;
          }
          case "time": {
            TypeAdapter < Double > doubleAdapter = this.doubleAdapter;
            if (doubleAdapter == null) {
              doubleAdapter = this.doubleAdapter = gson.getAdapter(Double.class);
            }
            time = doubleAdapter.read(jsonReader);
            break;
          }
          case "distance": {
            TypeAdapter < Double > doubleAdapter = this.doubleAdapter;
            if (doubleAdapter == null) {
              doubleAdapter = this.doubleAdapter = gson.getAdapter(Double.class);
            }
            distance = doubleAdapter.read(jsonReader);
            break;
          }
          case "shape_index": {
            TypeAdapter < Integer > integerAdapter = this.integerAdapter;
            if (integerAdapter == null) {
              integerAdapter = this.integerAdapter = gson.getAdapter(Integer.class);
            }
            // Gson's Integer adapter rejects a fractional value such as 4.5, so a non-integral
            // shape index fails the whole read.
            shapeIndex = integerAdapter.read(jsonReader);
            break;
          }
          case "tags": {
            TypeAdapter < Map > mapAdapter = this.mapAdapter;
            if (mapAdapter == null) {
              // The unchecked cast is needed because getAdapter with a parameterized token returns
              // a wildcard adapter.
              mapAdapter = this.mapAdapter = (TypeAdapter < Map >) gson.getAdapter(
                TypeToken.getParameterized(Map.class, String.class, String.class));
            }
            tags = mapAdapter.read(jsonReader);
            break;
          }
          // Unknown keys are skipped with their whole value, nested objects included.
          default:

            jsonReader.skipValue();
        }
      }
      jsonReader.endObject();
      // Argument order must match the constructor: category, id and name are all Strings, so a
      // swap would compile but exchange their values.
      return new AutoValue_TelviVioElement(category, id, name, location, time, distance,
        shapeIndex, tags);
    }

    public void writeValue(final JsonWriter jsonWriter, final LegCorridorElement object)
      throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      // The keys are written in the same order that read's cases are listed.
      jsonWriter.beginObject();
      jsonWriter.name("category");
      // Null object values go through nullValue, which under Gson's default settings drops the
      // pending key from the output.
      if (object.getCategory() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter < String > stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          stringAdapter = this.stringAdapter = gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.getCategory());
      }
      jsonWriter.name("id");
      if (object.getId() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter < String > stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          stringAdapter = this.stringAdapter = gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.getId());
      }
      jsonWriter.name("name");
      if (object.getName() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter < String > stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          stringAdapter = this.stringAdapter = gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.getName());
      }
      jsonWriter.name("location");
      if (object.getLocation() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter < LegCorridorElement.Location2 > locationAdapter = this.locationAdapter;
        if (locationAdapter == null) {
          locationAdapter = this.locationAdapter =
            gson.getAdapter(LegCorridorElement.Location2.class);
        }
        locationAdapter.write(jsonWriter, object.getLocation());
      }
      jsonWriter.name("time");
      // time, distance and shape_index are primitives with no null check, so they are always
      // written, for example "time": 0.0 on an element that never had a time.
      TypeAdapter < Double > doubleAdapter = this.doubleAdapter;
      if (doubleAdapter == null) {
        doubleAdapter = this.doubleAdapter = gson.getAdapter(Double.class);
      }
      doubleAdapter.write(jsonWriter, object.getTime());
      jsonWriter.name("distance");
      // A second local re-reads the shared field; by this point it is normally already set by the
      // time branch above.
      TypeAdapter < Double > doubleAdapter1 = this.doubleAdapter;
      if (doubleAdapter1 == null) {
        doubleAdapter1 = this.doubleAdapter = gson.getAdapter(Double.class);
      }
      doubleAdapter1.write(jsonWriter, object.getDistance());
      jsonWriter.name("shape_index");
      TypeAdapter < Integer > integerAdapter = this.integerAdapter;
      if (integerAdapter == null) {
        integerAdapter = this.integerAdapter = gson.getAdapter(Integer.class);
      }
      integerAdapter.write(jsonWriter, object.getShapeIndex());
      // An empty map is written as {} and only a null map is treated as unset.
      jsonWriter.name("tags");
      if (object.getTags() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter < Map > mapAdapter = this.mapAdapter;
        if (mapAdapter == null) {
          mapAdapter = this.mapAdapter = (TypeAdapter < Map >) gson.getAdapter(
            TypeToken.getParameterized(Map.class, String.class, String.class));
        }
        mapAdapter.write(jsonWriter, object.getTags());
      }
      jsonWriter.endObject();
    }

    /**
     * Gson's entry point; all the writing happens in writeValue.
     */
    @Override
    public void write(final JsonWriter jsonWriter, final LegCorridorElement object)
      throws IOException {
      writeValue(jsonWriter, object);
    }

  }
}

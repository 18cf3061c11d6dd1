/*
 * Converts costing options to and from a JSON object whose keys are snake_case names such as
 * "max_speed" and "avoid_toll_countries". GsonTypeAdapter.read fills one local per key and then
 * builds an AutoValue_CostingOptions, which passes all sixteen values to its superclass.
 * writeValue emits the same sixteen keys in a fixed order, reading each value through the
 * CostingOptions getters. Both directions share four lazily fetched Gson adapters, one each for
 * Double, Integer, Boolean and List of String. Every value may be null, and a null written out
 * reads back as null.
 */
package com.mapbox.api.directions.v5;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * Concrete options type that read instantiates; it adds no state and passes every value straight
 * to its superclass.
 */
final class AutoValue_CostingOptions
  extends $AutoValue_CostingOptions {
  /**
   * Parameter order must stay in step with the call at the end of read: several neighbours share a
   * type, so swapping weight and height, for example, would still compile but silently exchange
   * the two values.
   */
  AutoValue_CostingOptions(final Double weight, final Double height, final Double width,
                           final Double length, final Integer maxSpeed, final Double speedFactor,
                           final Boolean motorhome, final Boolean trailer,
                           final Boolean avoidMotorways, final Boolean avoidFerry,
                           final List < String > avoidTollCountries, final Boolean avoidTolls,
                           final List < String > avoidVignetteCountries,
                           final Boolean avoidVignettes, final List < String > avoidCountries,
                           final Double maxTunnelLength) {
    super(weight, height, width, length, maxSpeed, speedFactor, motorhome, trailer, avoidMotorways,
      avoidFerry, avoidTollCountries, avoidTolls, avoidVignetteCountries, avoidVignettes,
      avoidCountries, maxTunnelLength);
  }

  /**
   * Gson adapter for CostingOptions; it only needs a Gson instance to look up the adapters for the
   * individual field types.
   */
  public static final class GsonTypeAdapter extends TypeAdapter < CostingOptions > {
    /**
     * Used only to look up the per-type adapters on first use; read and write never call toJson or
     * fromJson on it directly.
     */
    private final Gson gson;

    /**
     * Cached on first use and shared by weight, height, width, length, speed_factor and
     * max_tunnel_length, in both read and writeValue.
     */
    private volatile TypeAdapter < Double > doubleAdapter;

    private volatile TypeAdapter < Integer > integerAdapter;

    private volatile TypeAdapter < Boolean > booleanAdapter;

    /**
     * Raw List type, but always filled from a List of String token, so one cache serves all three
     * country lists.
     */
    private volatile TypeAdapter < List > listAdapter;

    public GsonTypeAdapter(final Gson gson) {
      this.gson = gson;
    }

    @Override

    public CostingOptions read(final JsonReader jsonReader) throws IOException {
      // A JSON null in place of the whole object is consumed and returned as null rather than as
      // an options object with every field null.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // Any key absent from the input leaves its local at null, so the built object has null for
      // every option the JSON omits.
      Double weight = null;
      Double height = null;
      Double width = null;
      Double length = null;
      Integer maxSpeed = null;
      Double speedFactor = null;
      Boolean motorhome = null;
      Boolean trailer = null;
      Boolean avoidMotorways = null;
      Boolean avoidFerry = null;
      List avoidTollCountries = null;
      Boolean avoidTolls = null;
      List avoidVignetteCountries = null;
      Boolean avoidVignettes = null;
      List avoidCountries = null;
      Double maxTunnelLength = null;
      // Keys may come in any order; if a key appears twice, the later value overwrites the earlier
      // one.
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // An explicit null is consumed and skipped, leaving the local at null; "weight": null and
        // a missing "weight" therefore produce the same result.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "weight": {
            // Reads the volatile field once into a local and fetches from Gson only if it is still
            // unset; two threads racing here may both fetch, and the last store wins.
            TypeAdapter < Double > doubleAdapter = this.doubleAdapter;
            if (doubleAdapter == null) {
              doubleAdapter = this.doubleAdapter = gson.getAdapter(Double.class);
            }
            weight = doubleAdapter.read(jsonReader);
            break;
          }
          case "height": {
            TypeAdapter < Double > doubleAdapter = this.doubleAdapter;
            if (doubleAdapter == null) {
              doubleAdapter = this.doubleAdapter = gson.getAdapter(Double.class);
            }
            height = doubleAdapter.read(jsonReader);
            break;
          }
          case "width": {
            TypeAdapter < Double > doubleAdapter = this.doubleAdapter;
            if (doubleAdapter == null) {
              doubleAdapter = this.doubleAdapter = gson.getAdapter(Double.class);
            }
            width = doubleAdapter.read(jsonReader);
            break;
          }
          case "length": {
            TypeAdapter < Double > doubleAdapter = this.doubleAdapter;
            if (doubleAdapter == null) {
              doubleAdapter = this.doubleAdapter = gson.getAdapter(Double.class);
            }
            length = doubleAdapter.read(jsonReader);
            break;
          }
          // Gson's Integer adapter rejects a fractional number such as 60.5 with a syntax error
          // instead of truncating it to 60.
          case "max_speed": {
            TypeAdapter < Integer > integerAdapter = this.integerAdapter;
            if (integerAdapter == null) {
              integerAdapter = this.integerAdapter = gson.getAdapter(Integer.class);
            }
            maxSpeed = integerAdapter.read(jsonReader);
            break;
          }
          case "speed_factor": {
            TypeAdapter < Double > doubleAdapter = this.doubleAdapter;
            if (doubleAdapter == null) {
              doubleAdapter = this.doubleAdapter = gson.getAdapter(Double.class);
            }
            speedFactor = doubleAdapter.read(jsonReader);
            break;
          }
          case "motorhome": {
            TypeAdapter < Boolean > booleanAdapter = this.booleanAdapter;
            if (booleanAdapter == null) {
              booleanAdapter = this.booleanAdapter = gson.getAdapter(Boolean.class);
            }
            motorhome = booleanAdapter.read(jsonReader);
            break;
          }
          case "trailer": {
            TypeAdapter < Boolean > booleanAdapter = this.booleanAdapter;
            if (booleanAdapter == null) {
              booleanAdapter = this.booleanAdapter = gson.getAdapter(Boolean.class);
            }
            trailer = booleanAdapter.read(jsonReader);
            break;
          }
          case "avoid_motorways": {
            TypeAdapter < Boolean > booleanAdapter = this.booleanAdapter;
            if (booleanAdapter == null) {
              booleanAdapter = this.booleanAdapter = gson.getAdapter(Boolean.class);
            }
            avoidMotorways = booleanAdapter.read(jsonReader);
            break;
          }
          case "avoid_ferry": {
            TypeAdapter < Boolean > booleanAdapter = this.booleanAdapter;
            if (booleanAdapter == null) {
              booleanAdapter = this.booleanAdapter = gson.getAdapter(Boolean.class);
            }
            avoidFerry = booleanAdapter.read(jsonReader);
            break;
          }
          case "avoid_toll_countries": {
            TypeAdapter < List > listAdapter = this.listAdapter;
            if (listAdapter == null) {
              // The unchecked cast is needed because getAdapter with a parameterized token returns
              // a wildcard adapter; the String element type makes each list entry a string.
              listAdapter = this.listAdapter = (TypeAdapter < List >) gson.getAdapter(
                TypeToken.getParameterized(List.class, String.class));
            }
            avoidTollCountries = listAdapter.read(jsonReader);
            break;
          }
          case "avoid_tolls": {
            TypeAdapter < Boolean > booleanAdapter = this.booleanAdapter;
            if (booleanAdapter == null) {
              booleanAdapter = this.booleanAdapter = gson.getAdapter(Boolean.class);
            }
            avoidTolls = booleanAdapter.read(jsonReader);
            break;
          }
          case "avoid_vignette_countries": {
            TypeAdapter < List > listAdapter = this.listAdapter;
            if (listAdapter == null) {
              listAdapter = this.listAdapter = (TypeAdapter < List >) gson.getAdapter(
                TypeToken.getParameterized(List.class, String.class));
            }
            avoidVignetteCountries = listAdapter.read(jsonReader);
            break;
          }
          case "avoid_vignettes": {
            TypeAdapter < Boolean > booleanAdapter = this.booleanAdapter;
            if (booleanAdapter == null) {
              booleanAdapter = this.booleanAdapter = gson.getAdapter(Boolean.class);
            }
            avoidVignettes = booleanAdapter.read(jsonReader);
            break;
          }
          case "avoid_countries": {
            TypeAdapter < List > listAdapter = this.listAdapter;
            if (listAdapter == null) {
              listAdapter = this.listAdapter = (TypeAdapter < List >) gson.getAdapter(
                TypeToken.getParameterized(List.class, String.class));
            }
            avoidCountries = listAdapter.read(jsonReader);
            break;
          }
          case "max_tunnel_length": {
            TypeAdapter < Double > doubleAdapter = this.doubleAdapter;
            if (doubleAdapter == null) {
              doubleAdapter = this.doubleAdapter = gson.getAdapter(Double.class);
            }
            maxTunnelLength = doubleAdapter.read(jsonReader);
            break;
          }
          // Unrecognised keys are skipped, value and all, so newer or extra fields in the JSON do
          // not break parsing.
          default:

            jsonReader.skipValue();
        }
      }
      // Only reached after hasNext reports no more names, which consumes the closing brace of this
      // object.
      jsonReader.endObject();
      // Argument order must match the constructor exactly; it is the only place the parsed locals
      // are turned into an object.
      return new AutoValue_CostingOptions(weight, height, width, length, maxSpeed, speedFactor,
        motorhome, trailer, avoidMotorways, avoidFerry, avoidTollCountries, avoidTolls,
        avoidVignetteCountries, avoidVignettes, avoidCountries, maxTunnelLength);
    }

    /**
     * Writes one JSON object with all sixteen keys in the same order read lists them; write simply
     * delegates here.
     */
    public void writeValue(final JsonWriter jsonWriter, final CostingOptions object)
      throws IOException {
      // A null options object becomes a single JSON null, mirroring the null check at the start of
      // read.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      // Each name is written before its value is checked, so a name is always followed by either a
      // value or nullValue.
      jsonWriter.name("weight");
      // With Gson's default of not serializing nulls, JsonWriter drops the pending name when
      // nullValue follows it, so unset options vanish from the output instead of appearing as
      // "weight": null.
      if (object.getWeight() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter < Double > doubleAdapter = this.doubleAdapter;
        if (doubleAdapter == null) {
          doubleAdapter = this.doubleAdapter = gson.getAdapter(Double.class);
        }
        doubleAdapter.write(jsonWriter, object.getWeight());
      }
      jsonWriter.name("height");
      if (object.getHeight() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter < Double > doubleAdapter = this.doubleAdapter;
        if (doubleAdapter == null) {
          doubleAdapter = this.doubleAdapter = gson.getAdapter(Double.class);
        }
        doubleAdapter.write(jsonWriter, object.getHeight());
      }
      jsonWriter.name("width");
      if (object.getWidth() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter < Double > doubleAdapter = this.doubleAdapter;
        if (doubleAdapter == null) {
          doubleAdapter = this.doubleAdapter = gson.getAdapter(Double.class);
        }
        doubleAdapter.write(jsonWriter, object.getWidth());
      }
      jsonWriter.name("length");
      if (object.getLength() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter < Double > doubleAdapter = this.doubleAdapter;
        if (doubleAdapter == null) {
          doubleAdapter = this.doubleAdapter = gson.getAdapter(Double.class);
        }
        doubleAdapter.write(jsonWriter, object.getLength());
      }
      // Written through the Integer adapter, so a speed of 90 appears as 90 with no decimal point.
      jsonWriter.name("max_speed");
      if (object.getMaxSpeed() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter < Integer > integerAdapter = this.integerAdapter;
        if (integerAdapter == null) {
          integerAdapter = this.integerAdapter = gson.getAdapter(Integer.class);
        }
        integerAdapter.write(jsonWriter, object.getMaxSpeed());
      }
      jsonWriter.name("speed_factor");
      if (object.getSpeedFactor() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter < Double > doubleAdapter = this.doubleAdapter;
        if (doubleAdapter == null) {
          doubleAdapter = this.doubleAdapter = gson.getAdapter(Double.class);
        }
        doubleAdapter.write(jsonWriter, object.getSpeedFactor());
      }
      jsonWriter.name("motorhome");
      if (object.getMotorhome() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter < Boolean > booleanAdapter = this.booleanAdapter;
        if (booleanAdapter == null) {
          booleanAdapter = this.booleanAdapter = gson.getAdapter(Boolean.class);
        }
        booleanAdapter.write(jsonWriter, object.getMotorhome());
      }
      jsonWriter.name("trailer");
      if (object.getTrailer() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter < Boolean > booleanAdapter = this.booleanAdapter;
        if (booleanAdapter == null) {
          booleanAdapter = this.booleanAdapter = gson.getAdapter(Boolean.class);
        }
        booleanAdapter.write(jsonWriter, object.getTrailer());
      }
      jsonWriter.name("avoid_motorways");
      if (object.getAvoidMotorways() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter < Boolean > booleanAdapter = this.booleanAdapter;
        if (booleanAdapter == null) {
          booleanAdapter = this.booleanAdapter = gson.getAdapter(Boolean.class);
        }
        booleanAdapter.write(jsonWriter, object.getAvoidMotorways());
      }
      jsonWriter.name("avoid_ferry");
      if (object.getAvoidFerry() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter < Boolean > booleanAdapter = this.booleanAdapter;
        if (booleanAdapter == null) {
          booleanAdapter = this.booleanAdapter = gson.getAdapter(Boolean.class);
        }
        booleanAdapter.write(jsonWriter, object.getAvoidFerry());
      }
      // The list adapter writes each string entry in list order; an empty list becomes [] and is
      // not treated as unset.
      jsonWriter.name("avoid_toll_countries");
      if (object.getAvoidTollCountries() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter < List > listAdapter = this.listAdapter;
        if (listAdapter == null) {
          listAdapter = this.listAdapter = (TypeAdapter < List >) gson.getAdapter(
            TypeToken.getParameterized(List.class, String.class));
        }
        listAdapter.write(jsonWriter, object.getAvoidTollCountries());
      }
      jsonWriter.name("avoid_tolls");
      if (object.getAvoidTolls() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter < Boolean > booleanAdapter = this.booleanAdapter;
        if (booleanAdapter == null) {
          booleanAdapter = this.booleanAdapter = gson.getAdapter(Boolean.class);
        }
        booleanAdapter.write(jsonWriter, object.getAvoidTolls());
      }
      jsonWriter.name("avoid_vignette_countries");
      if (object.getAvoidVignetteCountries() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter < List > listAdapter = this.listAdapter;
        if (listAdapter == null) {
          listAdapter = this.listAdapter = (TypeAdapter < List >) gson.getAdapter(
            TypeToken.getParameterized(List.class, String.class));
        }
        listAdapter.write(jsonWriter, object.getAvoidVignetteCountries());
      }
      jsonWriter.name("avoid_vignettes");
      if (object.getAvoidVignettes() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter < Boolean > booleanAdapter = this.booleanAdapter;
        if (booleanAdapter == null) {
          booleanAdapter = this.booleanAdapter = gson.getAdapter(Boolean.class);
        }
        booleanAdapter.write(jsonWriter, object.getAvoidVignettes());
      }
      jsonWriter.name("avoid_countries");
      if (object.getAvoidCountries() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter < List > listAdapter = this.listAdapter;
        if (listAdapter == null) {
          listAdapter = this.listAdapter = (TypeAdapter < List >) gson.getAdapter(
            TypeToken.getParameterized(List.class, String.class));
        }
        listAdapter.write(jsonWriter, object.getAvoidCountries());
      }
      // Last key written; adding a new option means adding a name/value pair here and a matching
      // case in read.
      jsonWriter.name("max_tunnel_length");
      if (object.getMaxTunnelLength() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter < Double > doubleAdapter = this.doubleAdapter;
        if (doubleAdapter == null) {
          doubleAdapter = this.doubleAdapter = gson.getAdapter(Double.class);
        }
        doubleAdapter.write(jsonWriter, object.getMaxTunnelLength());
      }
      // Closes the object opened by beginObject; every branch above writes exactly one value per
      // name so the writer stays balanced.
      jsonWriter.endObject();
    }

    /**
     * Gson calls write; all of the work is in writeValue.
     */
    @Override
    public void write(final JsonWriter jsonWriter, final CostingOptions object)
      throws IOException {
      writeValue(jsonWriter, object);
    }

  }
}

/*
 * Converts a charge with an amount, a currency and a country code to and from a JSON object with
 * keys "amount", "currency" and "country_code". read builds an AutoValue_RouteCharge, and
 * writeValue reads the values back through the LegCharge getters, with a Double adapter and a
 * String adapter fetched from Gson on first use and shared by both directions.
 */
package com.mapbox.api.directions.v5.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_RouteCharge
  extends $AutoValue_RouteCharge {
  AutoValue_RouteCharge(double amount, String currency, String countryCode) {
    super(amount, currency, countryCode);
  }

  /**
   * Declared for LegCharge, yet read always returns an AutoValue_RouteCharge, so that class is
   * what callers receive as a LegCharge.
   */
  public static final class GsonTypeAdapter extends TypeAdapter<LegCharge> {
    private final Gson gson;

    private volatile TypeAdapter<Double> doubleAdapter;

    private volatile TypeAdapter<String> stringAdapter;

    public GsonTypeAdapter(final Gson gson) {
      this.gson = gson;
    }

    @SuppressWarnings("unchecked")
    @Override
    public LegCharge read(final JsonReader jsonReader) throws IOException {
      JsonToken jsonToken = jsonReader.peek();
      if (jsonToken == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // Primitive default: a missing "amount" yields 0.0, which cannot be told apart from a real
      // zero charge.
      double amount = 0.0d;
      String currency = null;
      String countryCode = null;
      while (jsonReader.hasNext()) {
        String name = jsonReader.nextName();
        // Null values are skipped, so {"amount": null, "currency": "EUR"} gives amount 0.0 and
        // currency "EUR"; this check also keeps the Double unboxing below from seeing null.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (name) {
          case "amount": {
            TypeAdapter<Double> doubleAdapter = this.doubleAdapter;
            if (doubleAdapter == null) {
              doubleAdapter = this.doubleAdapter = gson.getAdapter(Double.class);
            }
            amount = doubleAdapter.read(jsonReader);
            break;
          }
          case "currency": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              stringAdapter = this.stringAdapter = gson.getAdapter(String.class);
            }
            currency = stringAdapter.read(jsonReader);
            break;
          }
          case "country_code": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              stringAdapter = this.stringAdapter = gson.getAdapter(String.class);
            }
            countryCode = stringAdapter.read(jsonReader);
            break;
          }
          default: {
            // Unknown keys are consumed and ignored.
            jsonReader.skipValue();
            break;
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_RouteCharge(amount, currency, countryCode);
    }

    @SuppressWarnings("unchecked")
    public void writeValue(final JsonWriter jsonWriter, final LegCharge object)
      throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      // The amount is always written, since a primitive cannot be null; a default charge writes
      // "amount": 0.0.
      jsonWriter.name("amount");
      TypeAdapter<Double> doubleAdapter = this.doubleAdapter;
      if (doubleAdapter == null) {
        doubleAdapter = this.doubleAdapter = gson.getAdapter(Double.class);
      }
      doubleAdapter.write(jsonWriter, object.getAmount());
      jsonWriter.name("currency");
      // Null strings go through nullValue, so under Gson's default settings the "currency" key is
      // left out of the output.
      if (object.getCurrency() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          stringAdapter = this.stringAdapter = gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.getCurrency());
      }
      jsonWriter.name("country_code");
      if (object.getCountryCode() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          stringAdapter = this.stringAdapter = gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.getCountryCode());
      }
      jsonWriter.endObject();
    }

    /**
     * Gson's entry point; all the writing happens in writeValue.
     */
    @Override
    public void write(final JsonWriter jsonWriter, final LegCharge object) throws IOException {
      writeValue(jsonWriter, object);
    }

  }
}

// Stand-in for the routing service's fork of the Mapbox directions models (not served): hands Gson the tree's
// generated adapters of the fork's leg models (named on each model by @JsonAdapter).
package com.mapbox.api.directions.v5.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public final class ForkAdapterFactory implements TypeAdapterFactory {
  @Override
  @SuppressWarnings("unchecked")
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    Class<? super T> raw = type.getRawType();
    if (raw == LegCharge.class) return (TypeAdapter<T>) new AutoValue_RouteCharge.GsonTypeAdapter(gson);
    if (raw == LegCorridorElement.class) return (TypeAdapter<T>) new AutoValue_TelviVioElement.GsonTypeAdapter(gson);
    if (raw == LegCorridorElement.Location2.class) {
      return (TypeAdapter<T>) new AutoValue_TelviVioElement_Location.GsonTypeAdapter(gson);
    }
    return null;
  }
}

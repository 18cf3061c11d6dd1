// Stand-in for the routing service's fork of the Mapbox directions client (not served): the Gson factory
// that CostingOptionsAdapterFactory.create() hands out; it serves the costing options' adapter.
package com.mapbox.api.directions.v5;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

final class AutoValueGson_CostingOptionsAdapterFactory extends CostingOptionsAdapterFactory {
  @Override
  @SuppressWarnings("unchecked")
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    if (CostingOptions.class.isAssignableFrom(type.getRawType())) {
      return (TypeAdapter<T>) CostingOptions.typeAdapter(gson);
    }
    return null;
  }
}

package com.mapbox.api.directions.v5;

import com.google.gson.TypeAdapterFactory;

/**
 * Type adapter factory for the POJO that represents the costing
 * options.
 */
public abstract class CostingOptionsAdapterFactory implements TypeAdapterFactory {

  /**
   * Create a new instance of the autovalue type adapter factory.
   *
   * @return a new type adapter factory
   */
  public static TypeAdapterFactory create() {
    // Each call returns a new instance, for registration with
    // GsonBuilder.registerTypeAdapterFactory.
    return new AutoValueGson_CostingOptionsAdapterFactory();
  }
}

// Stand-in for the routing service's fork of the Mapbox directions models (not served): an element of a traffic
// alert corridor along a route leg; read and written by the tree's AutoValue_TelviVioElement adapters.
package com.mapbox.api.directions.v5.models;

import com.google.gson.annotations.JsonAdapter;

import java.util.Map;

@JsonAdapter(ForkAdapterFactory.class)
public abstract class LegCorridorElement {
  public abstract String getCategory();

  public abstract String getId();

  public abstract String getName();

  public abstract Location2 getLocation();

  public abstract double getTime();

  public abstract double getDistance();

  public abstract int getShapeIndex();

  public abstract Map<String, String> getTags();

  @JsonAdapter(ForkAdapterFactory.class)
  public abstract static class Location2 {
    public abstract double getLat();

    public abstract double getLon();
  }
}

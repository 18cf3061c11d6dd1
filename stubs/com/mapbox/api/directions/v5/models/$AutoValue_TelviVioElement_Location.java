// Stand-in for the routing service's fork of the Mapbox directions models (not served): the value class under
// the generated subclass AutoValue_TelviVioElement_Location.
package com.mapbox.api.directions.v5.models;

abstract class $AutoValue_TelviVioElement_Location extends LegCorridorElement.Location2 {
  private final double lat;
  private final double lon;

  $AutoValue_TelviVioElement_Location(double lat, double lon) {
    this.lat = lat;
    this.lon = lon;
  }

  @Override
  public double getLat() {
    return lat;
  }

  @Override
  public double getLon() {
    return lon;
  }
}

// Stand-in for the routing service's fork of the Mapbox directions models (not served): the distance a route leg
// runs in a country whose roads need a vignette.
package com.mapbox.api.directions.v5.models;

import com.google.gson.annotations.SerializedName;

public class LegVignette {
  @SerializedName("country_code")
  private String countryCode;
  private Double distance;

  public String countryCode() {
    return countryCode;
  }

  public Double distance() {
    return distance;
  }
}

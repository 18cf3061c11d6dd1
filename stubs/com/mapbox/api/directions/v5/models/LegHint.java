// Stand-in for the routing service's fork of the Mapbox directions models (not served): a hint on a route leg
// (its text, the streets and the country it concerns).
package com.mapbox.api.directions.v5.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LegHint {
  private String hint;
  @SerializedName("street_names")
  private List<String> streetNames;
  @SerializedName("country_code")
  private String countryCode;

  public String hint() {
    return hint;
  }

  public List<String> streetNames() {
    return streetNames;
  }

  public String countryCode() {
    return countryCode;
  }
}

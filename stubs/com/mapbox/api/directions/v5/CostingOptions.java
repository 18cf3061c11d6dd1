// Stand-in for the routing service's fork of the Mapbox directions client (not served): the costing options
// sent with a route request (vehicle dimensions, avoidances), under the names its callers use.
package com.mapbox.api.directions.v5;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.util.List;

public abstract class CostingOptions {
  public abstract Double getWeight();

  public abstract Double getHeight();

  public abstract Double getWidth();

  public abstract Double getLength();

  public abstract Integer getMaxSpeed();

  public abstract Double getSpeedFactor();

  public abstract Boolean getMotorhome();

  public abstract Boolean getTrailer();

  public abstract Boolean getAvoidMotorways();

  public abstract Boolean getAvoidFerry();

  public abstract List<String> getAvoidTollCountries();

  public abstract Boolean getAvoidTolls();

  public abstract List<String> getAvoidVignetteCountries();

  public abstract Boolean getAvoidVignettes();

  public abstract List<String> getAvoidCountries();

  public abstract Double getMaxTunnelLength();


  public static Builder builder() {
    return new $AutoValue_CostingOptions.Builder();
  }

  public static TypeAdapter<CostingOptions> typeAdapter(Gson gson) {
    return new AutoValue_CostingOptions.GsonTypeAdapter(gson);
  }

  public abstract static class Builder {
    public abstract Builder weight(Double weight);

    public abstract Builder height(Double height);

    public abstract Builder width(Double width);

    public abstract Builder length(Double length);

    public abstract Builder maxSpeed(Integer maxSpeed);

    public abstract Builder speedFactor(Double speedFactor);

    public abstract Builder motorhome(Boolean motorhome);

    public abstract Builder trailer(Boolean trailer);

    public abstract Builder avoidMotorways(Boolean avoidMotorways);

    public abstract Builder avoidFerry(Boolean avoidFerry);

    public abstract Builder avoidTollCountries(List<String> avoidTollCountries);

    public abstract Builder avoidTolls(Boolean avoidTolls);

    public abstract Builder avoidVignetteCountries(List<String> avoidVignetteCountries);

    public abstract Builder avoidVignettes(Boolean avoidVignettes);

    public abstract Builder avoidCountries(List<String> avoidCountries);

    public abstract Builder maxTunnelLength(Double maxTunnelLength);


    public abstract CostingOptions build();
  }
}

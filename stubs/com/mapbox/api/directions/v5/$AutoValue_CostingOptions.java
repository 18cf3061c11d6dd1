// Stand-in for the routing service's fork of the Mapbox directions client (not served): the value class
// under the generated subclass AutoValue_CostingOptions.
package com.mapbox.api.directions.v5;

import java.util.List;

/**
 * Unlike the $AutoValue_ classes that AutoValue generates, this stub has no equals, hashCode or
 * toString, so two options holding the same values are equal only when they are the same object.
 */
abstract class $AutoValue_CostingOptions extends CostingOptions {
  private final Double weight;
  private final Double height;
  private final Double width;
  private final Double length;
  private final Integer maxSpeed;
  private final Double speedFactor;
  private final Boolean motorhome;
  private final Boolean trailer;
  private final Boolean avoidMotorways;
  private final Boolean avoidFerry;
  private final List<String> avoidTollCountries;
  private final Boolean avoidTolls;
  private final List<String> avoidVignetteCountries;
  private final Boolean avoidVignettes;
  private final List<String> avoidCountries;
  private final Double maxTunnelLength;

  $AutoValue_CostingOptions(Double weight, Double height, Double width, Double length, Integer maxSpeed, Double speedFactor, Boolean motorhome, Boolean trailer, Boolean avoidMotorways, Boolean avoidFerry, List<String> avoidTollCountries, Boolean avoidTolls, List<String> avoidVignetteCountries, Boolean avoidVignettes, List<String> avoidCountries, Double maxTunnelLength) {
    this.weight = weight;
    this.height = height;
    this.width = width;
    this.length = length;
    this.maxSpeed = maxSpeed;
    this.speedFactor = speedFactor;
    this.motorhome = motorhome;
    this.trailer = trailer;
    this.avoidMotorways = avoidMotorways;
    this.avoidFerry = avoidFerry;
    this.avoidTollCountries = avoidTollCountries;
    this.avoidTolls = avoidTolls;
    this.avoidVignetteCountries = avoidVignetteCountries;
    this.avoidVignettes = avoidVignettes;
    this.avoidCountries = avoidCountries;
    this.maxTunnelLength = maxTunnelLength;
  }

  @Override
  public Double getWeight() {
    return weight;
  }

  @Override
  public Double getHeight() {
    return height;
  }

  @Override
  public Double getWidth() {
    return width;
  }

  @Override
  public Double getLength() {
    return length;
  }

  @Override
  public Integer getMaxSpeed() {
    return maxSpeed;
  }

  @Override
  public Double getSpeedFactor() {
    return speedFactor;
  }

  @Override
  public Boolean getMotorhome() {
    return motorhome;
  }

  @Override
  public Boolean getTrailer() {
    return trailer;
  }

  @Override
  public Boolean getAvoidMotorways() {
    return avoidMotorways;
  }

  @Override
  public Boolean getAvoidFerry() {
    return avoidFerry;
  }

  @Override
  public List<String> getAvoidTollCountries() {
    return avoidTollCountries;
  }

  @Override
  public Boolean getAvoidTolls() {
    return avoidTolls;
  }

  @Override
  public List<String> getAvoidVignetteCountries() {
    return avoidVignetteCountries;
  }

  @Override
  public Boolean getAvoidVignettes() {
    return avoidVignettes;
  }

  @Override
  public List<String> getAvoidCountries() {
    return avoidCountries;
  }

  @Override
  public Double getMaxTunnelLength() {
    return maxTunnelLength;
  }

  static final class Builder extends CostingOptions.Builder {
    private Double weight;
    private Double height;
    private Double width;
    private Double length;
    private Integer maxSpeed;
    private Double speedFactor;
    private Boolean motorhome;
    private Boolean trailer;
    private Boolean avoidMotorways;
    private Boolean avoidFerry;
    private List<String> avoidTollCountries;
    private Boolean avoidTolls;
    private List<String> avoidVignetteCountries;
    private Boolean avoidVignettes;
    private List<String> avoidCountries;
    private Double maxTunnelLength;


    @Override
    public CostingOptions.Builder weight(Double weight) {
      this.weight = weight;
      return this;
    }

    @Override
    public CostingOptions.Builder height(Double height) {
      this.height = height;
      return this;
    }

    @Override
    public CostingOptions.Builder width(Double width) {
      this.width = width;
      return this;
    }

    @Override
    public CostingOptions.Builder length(Double length) {
      this.length = length;
      return this;
    }

    @Override
    public CostingOptions.Builder maxSpeed(Integer maxSpeed) {
      this.maxSpeed = maxSpeed;
      return this;
    }

    @Override
    public CostingOptions.Builder speedFactor(Double speedFactor) {
      this.speedFactor = speedFactor;
      return this;
    }

    @Override
    public CostingOptions.Builder motorhome(Boolean motorhome) {
      this.motorhome = motorhome;
      return this;
    }

    @Override
    public CostingOptions.Builder trailer(Boolean trailer) {
      this.trailer = trailer;
      return this;
    }

    @Override
    public CostingOptions.Builder avoidMotorways(Boolean avoidMotorways) {
      this.avoidMotorways = avoidMotorways;
      return this;
    }

    @Override
    public CostingOptions.Builder avoidFerry(Boolean avoidFerry) {
      this.avoidFerry = avoidFerry;
      return this;
    }

    @Override
    public CostingOptions.Builder avoidTollCountries(List<String> avoidTollCountries) {
      this.avoidTollCountries = avoidTollCountries;
      return this;
    }

    @Override
    public CostingOptions.Builder avoidTolls(Boolean avoidTolls) {
      this.avoidTolls = avoidTolls;
      return this;
    }

    @Override
    public CostingOptions.Builder avoidVignetteCountries(List<String> avoidVignetteCountries) {
      this.avoidVignetteCountries = avoidVignetteCountries;
      return this;
    }

    @Override
    public CostingOptions.Builder avoidVignettes(Boolean avoidVignettes) {
      this.avoidVignettes = avoidVignettes;
      return this;
    }

    @Override
    public CostingOptions.Builder avoidCountries(List<String> avoidCountries) {
      this.avoidCountries = avoidCountries;
      return this;
    }

    @Override
    public CostingOptions.Builder maxTunnelLength(Double maxTunnelLength) {
      this.maxTunnelLength = maxTunnelLength;
      return this;
    }

    @Override
    public CostingOptions build() {
      return new AutoValue_CostingOptions(weight, height, width, length, maxSpeed, speedFactor, motorhome, trailer, avoidMotorways, avoidFerry, avoidTollCountries, avoidTolls, avoidVignetteCountries, avoidVignettes, avoidCountries, maxTunnelLength);
    }
  }
}

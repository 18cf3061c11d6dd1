// Stand-in for the routing service's fork of the Mapbox directions models (not served): the value class under
// the generated subclass AutoValue_RouteCharge.
package com.mapbox.api.directions.v5.models;

abstract class $AutoValue_RouteCharge extends LegCharge {
  private final double amount;
  private final String currency;
  private final String countryCode;

  $AutoValue_RouteCharge(double amount, String currency, String countryCode) {
    this.amount = amount;
    this.currency = currency;
    this.countryCode = countryCode;
  }

  @Override
  public double getAmount() {
    return amount;
  }

  @Override
  public String getCurrency() {
    return currency;
  }

  @Override
  public String getCountryCode() {
    return countryCode;
  }
}

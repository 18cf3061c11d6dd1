// Stand-in for the routing service's fork of the Mapbox directions models (not served): a toll charge on a
// route leg (amount, currency, country); read and written by the tree's AutoValue_RouteCharge adapter.
package com.mapbox.api.directions.v5.models;

import com.google.gson.annotations.JsonAdapter;

@JsonAdapter(ForkAdapterFactory.class)
public abstract class LegCharge {
  public abstract double getAmount();

  public abstract String getCurrency();

  public abstract String getCountryCode();
}

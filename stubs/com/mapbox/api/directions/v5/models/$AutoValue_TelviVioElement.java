// Stand-in for the routing service's fork of the Mapbox directions models (not served): the value class under
// the generated subclass AutoValue_TelviVioElement.
package com.mapbox.api.directions.v5.models;

import java.util.Map;

/**
 * Unlike an $AutoValue_ class that AutoValue generates, this stub has no equals, hashCode or
 * toString, so elements with the same values compare by identity.
 */
abstract class $AutoValue_TelviVioElement extends LegCorridorElement {
  private final String category;
  private final String id;
  private final String name;
  private final Location2 location;
  private final double time;
  private final double distance;
  private final int shapeIndex;
  private final Map<String, String> tags;

  $AutoValue_TelviVioElement(String category, String id, String name, Location2 location, double time,
                             double distance, int shapeIndex, Map<String, String> tags) {
    this.category = category;
    this.id = id;
    this.name = name;
    this.location = location;
    this.time = time;
    this.distance = distance;
    this.shapeIndex = shapeIndex;
    this.tags = tags;
  }

  @Override
  public String getCategory() {
    return category;
  }

  @Override
  public String getId() {
    return id;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public Location2 getLocation() {
    return location;
  }

  @Override
  public double getTime() {
    return time;
  }

  @Override
  public double getDistance() {
    return distance;
  }

  @Override
  public int getShapeIndex() {
    return shapeIndex;
  }

  @Override
  public Map<String, String> getTags() {
    return tags;
  }
}

/*
 * Single-method contract turning a LocationManager2 into a DistanceBaseLocation.
 */
package app.filter;

import distance.DistanceBaseLocation;
import location.LocationManager2;

public interface ResultResolver {

    DistanceBaseLocation resolve(LocationManager2 locationManager2);
}

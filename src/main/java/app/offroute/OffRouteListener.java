/*
 * Declares one callback that receives a Location update.
 */
package app.offroute;

import android.location.Location;

public interface OffRouteListener {

  void onLocationUpdate(Location location);
}

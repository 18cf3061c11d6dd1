/*
 * Static setter assigning a MapView2 to a CorridorSearchBottomSheet's mapCoordinator field.
 */
package galreza;

import de.renmeno.mobile.maputils.MapView2;

public abstract class MapFieldInjector {
  public static void setMapUtils(CorridorSearchBottomSheet instance, MapView2 mapCoordinator) {
    instance.mapCoordinator = mapCoordinator;
  }
}

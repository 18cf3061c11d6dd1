/*
 * Coroutine-style storage: each method takes a Continuation and returns either its result or the
 * Kotlin suspension marker.
 */
package app.favorites.data;

import java.util.List;
import java.util.Set;
import kotlin.coroutines.Continuation;

public abstract interface VehicleTypeStorage {
   Object loadVehicleTypes(Continuation<? super List<de.renmeno.mobile.navigation_shared.logic.favorites.legacy.LegacyRoute>> continuation);

   Object saveVehicleTypes(Set<String> vehicleTypes, Continuation<? super kotlin.Unit> continuation);
}

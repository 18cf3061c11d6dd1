package app.favorites.data;

import java.util.Set;
import kotlin.coroutines.Continuation;

/**
 * Stores a Set of vehicle types; both methods take the continuation last and return Object.
 */
public abstract interface VehicleTypeStorage {
   Object loadVehicleTypes(Continuation continuation);

   Object saveVehicleTypes(Set vehicleTypes, Continuation continuation);
}

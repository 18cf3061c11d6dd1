package app.favorites.data;

import java.util.Set;

/**
 * Stores a Set of vehicle types; both methods take the continuation last and return Object.
 */
public abstract interface VehicleTypeStorage {
   Object loadVehicleTypes(bt.d_2 continuation);

   Object saveVehicleTypes(Set vehicleTypes, bt.d_2 continuation);
}

/*
 * Four vehicle kinds that toVehicleKind maps one to one onto the same-named constants of
 * vehicle.VehicleType, for example TRAILER to vehicle.VehicleType.TRAILER.
 */
package app.favorites.data;

import kotlin.NoWhenBranchMatchedException;

public enum VehicleType {
    CAR,
    TRAILER,
    CARAVAN,
    MOTORCYCLE;

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public final vehicle.VehicleType toVehicleKind() {
        vehicle.VehicleType vehicleType;
        switch (this) {
            case CAR:
                vehicleType = vehicle.VehicleType.CAR;
                break;
            case TRAILER:
                vehicleType = vehicle.VehicleType.TRAILER;
                break;
            case CARAVAN:
                vehicleType = vehicle.VehicleType.CARAVAN;
                break;
            case MOTORCYCLE:
                vehicleType = vehicle.VehicleType.MOTORCYCLE;
                break;
            // Only a value outside the four cases reaches this throw, so a new constant needs its
            // own case here.
            default:
                throw new NoWhenBranchMatchedException();
        }
        return vehicleType;
    }
}

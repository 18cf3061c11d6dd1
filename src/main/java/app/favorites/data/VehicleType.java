package app.favorites.data;

import app.kotlin.support.s_2;

public enum VehicleType {
    CAR,
    TRAILER,
    CARAVAN,
    MOTORCYCLE;

    private static final dt.a_2 ENTRIES = dt.b_2.a(values());

    /**
     * Maps each constant one to one onto vehicle.VehicleType. A new constant needs its own case
     * here, or this throws.
     */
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
            // Reached only for a constant that has no case above.
            default:
                throw new s_2();
        }
        return vehicleType;
    }
}

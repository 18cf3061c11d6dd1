/*
 * Maps each vehicle type to the name Moshi uses for it in couchbase documents and converts between
 * this enum and VehicleType in both directions, falling back to car when no entry matches.
 */
package de.renmeno.mobile.navigation_shared.logic.couchbase.datasources

import vehicle.VehicleType
import com.squareup.moshi.Json

/**
 * Enumeration for possible vehicle types and their representation in couchbase.
 */
enum class CouchbaseVehicleType(val vehicleType: VehicleType) {

    @Json(name = "car")
    CAR(VehicleType.CAR),
    /**
     * Stored names differ from the constant names here: CARAVAN is written as "camper" and TRAILER
     * as "caravan".
     */
    @Json(name = "camper")
    CARAVAN(VehicleType.CARAVAN),
    @Json(name = "caravan")
    TRAILER(VehicleType.TRAILER),
    @Json(name = "motorcycle")
    MOTORCYCLE(VehicleType.MOTORCYCLE),
    @Json(name = "pedestrian")
    PEDESTRIAN(VehicleType.PEDESTRIAN),
    @Json(name = "bicycle")
    BICYCLE(VehicleType.BICYCLE),
    ;

    fun isMotorVehicle(): Boolean = toVehicleType(this).isMotorVehicle()

    companion object {

        fun toVehicleType(type: CouchbaseVehicleType) =
            VehicleType.values().find { it == type.vehicleType } ?: VehicleType.CAR

        fun fromVehicleType(type: VehicleType) =
            values().find { it.vehicleType == type } ?: CAR
    }
}

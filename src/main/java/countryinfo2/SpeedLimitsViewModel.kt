/*
 * Turns a loaded country record into the speed limits screen's state: the vehicle types that have
 * limits, the picked type, and the rows for that type. rows() runs when the record arrives; it
 * keeps the record, posts the type list and the first type as picked, and returns that type's
 * rows. selectVehicleType() later rebuilds the rows from the kept record and pushes them through
 * show(). Vehicle types and roads appear in the order of the companion's two maps.
 */
package countryinfo2

import androidx.lifecycle.MutableLiveData
import app.countries.DrawableIds
import app.resources.StringResources
import de.renmeno.mobile.countryinfocomponent.api.CountryInfoApiEndpoint
import de.renmeno.mobile.countryinfocomponent.api.Road
import de.renmeno.mobile.countryinfocomponent.api.SimpleCountryInfo
import de.renmeno.mobile.countryinfocomponent.api.VehicleType
import viewmodel.CountryNoteItemVM
import viewmodel.FootNoteItemVM
import viewmodel.SpeedLimitItemVM
import viewmodel.VehicleTypeItemVM

/**
 * The speed limits screen for one country: the vehicle types it gives limits for, and for the picked one (at first
 * the first) a row per road with that road's notes, then the vehicle's notes and the country's.
 */
class SpeedLimitsViewModel(endpoint: CountryInfoApiEndpoint, countryCode: String) : CountryInfoContentViewModel(endpoint, countryCode) {
    /**
     * Posted from rows(), which runs in the request's subscriber rather than through a main-thread
     * setter.
     */
    val vehicleTypes = MutableLiveData<List<VehicleTypeItemVM>>()
    val selectedVehicleType = MutableLiveData<VehicleTypeItemVM?>()
    /**
     * Null until the record loads; while null, selectVehicleType only changes the picked type and
     * leaves the rows as they are.
     */
    private var info: SimpleCountryInfo? = null

    override fun rows(info: SimpleCountryInfo): List<Any> {
        this.info = info
        // A type is listed only if the record has a limit for it; a null speedLimitInfo lists
        // none, and the screen then has no picked type and no rows.
        val types = vehicleNames.keys.filter { info.speedLimitInfo?.speedLimitFor(it) != null }.map { VehicleTypeItemVM(it, vehicleNames.getValue(it)) }
        vehicleTypes.postValue(types)
        selectedVehicleType.postValue(types.firstOrNull())
        return types.firstOrNull()?.let { limits(info, it.vehicleType) }.orEmpty()
    }

    fun selectVehicleType(type: VehicleTypeItemVM) {
        // Set directly rather than posted, so this must be called on the main thread, as must
        // show().
        selectedVehicleType.value = type
        info?.let { show(limits(it, type.vehicleType)) }
    }

    private fun limits(info: SimpleCountryInfo, vehicle: VehicleType): List<Any> {
        val notes = info.speedLimitNotes
        // Keeps, in roadNames order, only the roads with a limit for this vehicle, each paired
        // with its limit.
        val roads = roadNames.keys.mapNotNull { road -> info.speedLimitInfo?.speedLimitFor(vehicle, road)?.let { road to it } }
        // Each road row carries that road's notes for the vehicle, and only the last road row is
        // flagged (three roads flag index 2); then the vehicle's notes, only the first flagged,
        // then the country's notes. A null notes object leaves just the road rows, with null
        // notes.
        return roads.mapIndexed { index, (road, limit) ->
            SpeedLimitItemVM(roadNames.getValue(road), limit, notes?.notesForVehicleAndUnknownOnRoad(vehicle, road),
                DrawableIds.ic_road_variant_black_secondary, index == roads.lastIndex)
        } + notes?.notesForVehicle(vehicle).orEmpty().mapIndexed { index, note -> FootNoteItemVM(note, index == 0) } +
            notes?.notesForCountry().orEmpty().map { CountryNoteItemVM(it) }
    }

    private companion object {
        /**
         * Label resources per vehicle type; only these five types can be listed, in this order.
         */
        val vehicleNames = mapOf(VehicleType.CAR to StringResources.country_info_speed_limits_label_limit_car,
            VehicleType.CAMPER_LIGHT to StringResources.country_info_speed_limits_label_limit_camper_light,
            VehicleType.CAMPER_HEAVY to StringResources.country_info_speed_limits_label_limit_camper_heavy,
            VehicleType.CAR_W_TRAILER to StringResources.country_info_speed_limits_label_limit_car_trailer,
            VehicleType.MOTORCYCLE to StringResources.country_info_speed_limits_label_limit_motorcycle)
        /**
         * Label resources per road; only these four roads get rows, in this order.
         */
        val roadNames = mapOf(Road.URBAN to StringResources.country_info_speed_limits_label_limit_urban,
            Road.NONURBAN to StringResources.country_info_speed_limits_label_limit_nonurban,
            Road.SPEEDROADS to StringResources.country_info_speed_limits_label_limit_speedroads,
            Road.HIGHWAYS to StringResources.country_info_speed_limits_label_limit_highways)
    }
}

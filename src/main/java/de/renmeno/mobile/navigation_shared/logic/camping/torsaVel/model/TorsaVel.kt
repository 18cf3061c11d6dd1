/*
 * Describes one pitch as read from JSON, mapping the service's field names onto the address
 * properties it overrides from LocationAddressBuilder. toPoi turns it into a TorsaVelItem. It
 * takes the first title as the name, builds the address, and measures the distance from an
 * optional base location. It also converts the raw disposal and water supply strings into enum
 * values, dropping any string the enum does not recognise. A null list stays null in the item,
 * while a list holding only unrecognised strings becomes an empty list.
 */
package de.renmeno.mobile.navigation_shared.logic.camping.torsaVel.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.renmeno.mobile.navigation_shared.ui.locationData.address.Address
import distance.DistanceBaseLocation
import app.content.model.LocationAddressBuilder
import camping.pitch.TorsaVelItem

/**
 * The two supply lists are private and are read only through their getters or toPoi. Every other
 * constructor property overrides a member of LocationAddressBuilder.
 */
@JsonClass(generateAdapter = true)
data class TorsaVel(@param:Json(name = "guid") override val id: String,
                        @param:Json(name = "title") override val titles: List<String>?,
                        @param:Json(name = "street") override val street: String?,
                        @param:Json(name = "imx_streetno") override val streetNumbers: List<String>?,
                        @param:Json(name = "city") override val city: String?,
                        @param:Json(name = "zipcode") override val zipcode: String?,
                        @param:Json(name = "imxKeyLc_country") override val countries: List<String>?,
                        @param:Json(name = "coord_long") override val longitude: Double,
                        @param:Json(name = "coord_lat") override val latitude: Double,
                        @param:Json(
                            name = "imxtools_pitch_supply_name") private val supportedWaterSuppliers: List<String>?,
                        @param:Json(name = "imxtools_pitch_disposal_name") private val supportedDisposalTypes: List<String>?) :
    LocationAddressBuilder() {

    /**
     * Returns id unchanged, which is the value read from the "guid" key.
     */
    fun getPitchId(): String {
        return this.id
    }

    fun getSupportedDisposalTypes(): List<String>? {
        return this.supportedDisposalTypes
    }

    fun getSupportedWaterSuppliers(): List<String>? {
        return this.supportedWaterSuppliers
    }

    /**
     * Converts this pitch into a POI item; unknown disposal and water supply values are skipped.
     */
    fun toPoi(baseLocation: DistanceBaseLocation?, isFavorite: Boolean = false): TorsaVelItem {
        val pitchId = getPitchId()
        val titles = this.titles
        // A null or empty title list gives a null name, and any titles after the first are
        // ignored.
        val name = if (titles != null) titles.firstOrNull() else null
        val location = location
        val address: Address = buildAddress()
        // Distance is computed only when a base location is given; otherwise the item carries null
        // distance info.
        val distanceInformation =
            if (baseLocation != null) baseLocation.distanceTo(this.location.toGeoPoint()) else null
        val supportedDisposalTypes = this.supportedDisposalTypes

        // This stays null when the disposal list is null. That differs from the empty list
        // produced when every entry is unrecognised, for example a list holding one unknown string
        // yields [].
        var supportedDisposalSelection: MutableList<WasteDisposalType>? = null
        if (supportedDisposalTypes != null) {
            supportedDisposalSelection = ArrayList<WasteDisposalType>()
            for (disposalType in supportedDisposalTypes) {
                // A null result from fromJsonValue marks an unrecognised string. Such entries are
                // skipped instead of failing the whole conversion, and recognised values keep
                // their input order.
                val parsedDisposalType: WasteDisposalType? =
                    WasteDisposalType.fromJsonValue(disposalType)
                if (parsedDisposalType != null) {
                    supportedDisposalSelection.add(parsedDisposalType)
                }
            }
        }

        val supportedWaterSuppliers = this.supportedWaterSuppliers

        // The same rule as for disposal applies here: a null input stays null, unrecognised
        // strings are skipped, and known values keep their order.
        var supportedWaterSuppliersSelection: MutableList<WaterSupplyType>? = null
        if (supportedWaterSuppliers != null) {
            supportedWaterSuppliersSelection = ArrayList<WaterSupplyType>()
            for (waterSupplyType in supportedWaterSuppliers) {
                val parsedWaterSupplyType: WaterSupplyType? =
                    WaterSupplyType.fromJsonValue(waterSupplyType)
                if (parsedWaterSupplyType != null) {
                    supportedWaterSuppliersSelection.add(parsedWaterSupplyType)
                }
            }
        }

        // isFavorite defaults to false, so callers that don't pass it get an item that is not
        // favourited.
        return TorsaVelItem(id = pitchId,
            name = name,
            location = location,
            isFavorited = isFavorite,
            distanceInfo = distanceInformation,
            addressInfo = address,
            supportedDisposalTypes = supportedDisposalSelection,
            supportedWaterSuppliers = supportedWaterSuppliersSelection)
    }
}

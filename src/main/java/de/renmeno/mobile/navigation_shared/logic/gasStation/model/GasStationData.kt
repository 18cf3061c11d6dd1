/*
 * Carries the fields of one station's JSON "data" object, each defaulting to null when absent. It
 * derives from two of them whether pay-at-pump is offered.
 */
package de.renmeno.mobile.navigation_shared.logic.gasStation.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Several JSON keys differ from the property names; for example "cngqual" fills quality and
 * "shortdesc" fills shortDesc.
 */
@JsonClass(generateAdapter = true)
data class GasStationData(
    @Json(name = "postcode")
    val postcode: String? = null,
    @Json(name = "city")
    val city: String? = null,
    @Json(name = "street")
    val street: String? = null,
    @Json(name = "label")
    val label: String? = null,
    @Json(name = "shortdesc")
    val shortDesc: String? = null,
    @Json(name = "consumer")
    val consumer: String? = null,
    @Json(name = "thinxnet_id")
    val payAtPumpId: String? = null,
    @Json(name = "open")
    val open: Boolean? = null,
    @Json(name = "cngqual")
    val quality: String? = null,
    @Json(name = "cngbio")
    val bioPercentage: String? = null,
    @Json(name = "price")
    val price: List<GasStationPriceData>? = null,
    @Json(name = "syc")
    val syc: Boolean? = null,
    @Json(name = "housenumber")
    val houseNumber: String? = null,
    @Json(name = "mon")
    val monday: String? = null,
    @Json(name = "tue")
    val tuesday: String? = null,
    @Json(name = "wed")
    val wednesday: String? = null,
    @Json(name = "thu")
    val thursday: String? = null,
    @Json(name = "fri")
    val friday: String? = null,
    @Json(name = "sat")
    val saturday: String? = null,
    @Json(name = "sun")
    val sunday: String? = null,
    @Json(name = "hol")
    val holiday: String? = null,
) {
    /**
     * True only when consumer is exactly "Spritpreis App" and payAtPumpId has a non-blank
     * character. A null, empty or whitespace-only id gives false.
     */
    val isPayAtPumpAvailable: Boolean
        get() = consumer == "Spritpreis App" && !payAtPumpId.isNullOrBlank()

    companion object
}

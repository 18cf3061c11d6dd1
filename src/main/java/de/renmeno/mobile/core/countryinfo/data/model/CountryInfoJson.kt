/*
 * Describes one country as fifteen required string fields, each bound to a JSON key whose spelling
 * or case differs from the Kotlin name, such as ISOnum for isoNum.
 */
package de.renmeno.mobile.core.countryinfo.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * No field is nullable or has a default, so every key must be present and non-null.
 */
@JsonClass(generateAdapter = true)
data class CountryInfoJson(
    @Json(name = "CountryNameDE") val countryNameDe: String,
    @Json(name = "CountryNameEN") val countryNameEn: String,
    @Json(name = "StateNameDE") val stateNameDE: String,
    @Json(name = "StateNameEN") val stateNameEN: String,
    @Json(name = "ISO2") val iso2: String,
    @Json(name = "ISO3") val iso3: String,
    @Json(name = "ISOnum") val isoNum: String,
    @Json(name = "Continent") val continent: String,
    @Json(name = "TopLevelDomain") val topLevelDomain: String,
    @Json(name = "CountryCode") val countryCode: String,
    @Json(name = "Currency") val currency: String,
    @Json(name = "KFZKennz") val kFZKennz: String,
    @Json(name = "Tom_geo_nr") val tomGeoNr: String,
    @Json(name = "Tom_land_kz") val tomLandKz: String,
    @Json(name = "Tom_Kontinent") val tomKontinent: String,
)

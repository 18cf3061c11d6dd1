/*
 * Describes a campsite's ratings, capacities and amenities as read from JSON, and Moshi generates
 * its adapter from the @Json key names. Every property is nullable and defaults to null, so a key
 * that is absent or null in the input leaves its property null instead of failing the parse.
 */
package de.renmeno.mobile.navigation_shared.logic.camping.campsite.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Keeps the class from being removed or renamed when the app is shrunk.
 */
@Keep
@JsonClass(generateAdapter = true)
data class AdacCampsiteAddressBase(
    @Json(name = "numberOfRatings")
    val numOfRatings: Int? = null,
    @Json(name = "rating")
    val userRating: Double? = null,
    @Json(name = "adacClassification")
    val adacClassificationRating: Double? = null,
    @Json(name = "numberOfParkingSpaces")
    val numOfParkingSpaces: Int? = null,
    @Json(name = "numberOfMobileHomes")
    val numOfMobileHomes: Int? = null,
    @Json(name = "wifiAvailable")
    val wifiAvailable: Boolean? = null,
    @Json(name = "nearBeach")
    val nearBeach: Boolean? = null,
    @Json(name = "swimmingPoolAvailable")
    val swimmingPoolAvailable: Boolean? = null,
    @Json(name = "petsAllowed")
    val petsAllowed: Boolean? = null,
    @Json(name = "restaurantAvailable")
    val restaurantAvailable: Boolean? = null,
    @Json(name = "breadServiceAvailable")
    val breadServiceAvailable: Boolean? = null,
    @Json(name = "shoppingAvailable")
    val shoppingAvailable: Boolean? = null,
    @Json(name = "activitiesForChildren")
    val activitiesForChildren: Boolean? = null,
    @Json(name = "campcard")
    val campcard: Boolean? = null
)

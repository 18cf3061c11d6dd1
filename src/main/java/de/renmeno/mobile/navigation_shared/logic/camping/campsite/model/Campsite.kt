/*
 * Models one campsite record that Moshi reads from JSON whose key names differ from the property
 * names, and turns it into a CampsiteItem. The address and coordinate members override those of
 * LocationAddressBuilder, whose location and buildAddress the conversion relies on. Amenity flags
 * arrive wrapped in IntArrayBoolean and are unwrapped through value.
 */
package de.renmeno.mobile.navigation_shared.logic.camping.campsite.model

import camping2.CampsiteItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import distance.DistanceBaseLocation
import app.content.model.LocationAddressBuilder

/**
 * Moshi's codegen adapter reads the keys given in the Json annotations. id, longitude and latitude
 * are non-null and have no defaults, so a record that omits them or holds null for them fails to
 * parse.
 */
@JsonClass(generateAdapter = true)
data class Campsite(
    @Json(name = "guid")
    override val id: String,

    @Json(name = "title")
    override val titles: List<String>?,

    @Json(name = "street")
    override val street: String?,

    @Json(name = "imx_streetno")
    override val streetNumbers: List<String>?,

    @Json(name = "city")
    override val city: String?,

    @Json(name = "zipcode")
    override val zipcode: String?,

    @Json(name = "imxKeyLc_country")
    override val countries: List<String>?,

    @Json(name = "coord_long")
    override val longitude: Double,

    @Json(name = "coord_lat")
    override val latitude: Double,

    @Json(name = "imxNSort_campsite_number_of_ratings")
    val numOfRatings: Int?,

    @Json(name = "imxFSort_campsite_rating")
    val userRating: Double?,

    @Json(name = "imxFSort_campsite_adac_classification")
    val adacClassificationRating: Double?,

    @Json(name = "imxtoolsN_campsite_wifi_available")
    val wifiAvailable: IntArrayBoolean?,

    @Json(name = "imxtoolsN_campsite_near_beach")
    val nearBeach: IntArrayBoolean?,

    @Json(name = "imxtoolsN_campsite_swimming_pool_available")
    val swimmingPoolAvailable: IntArrayBoolean?,

    @Json(name = "imxtoolsN_campsite_dogs_allowed")
    val petsAllowed: IntArrayBoolean?,

    @Json(name = "imxtoolsN_campsite_restaurant_available")
    val restaurantAvailable: IntArrayBoolean?,

    @Json(name = "imxtoolsN_campsite_bread_service_available")
    val breadServiceAvailable: IntArrayBoolean?,

    @Json(name = "imxtoolsN_campsite_shopping_available")
    val shoppingAvailable: IntArrayBoolean?,

    @Json(name = "imxtoolsN_campsite_activities_for_children")
    val activitiesForChildren: IntArrayBoolean?,

    @Json(name = "imxtoolsN_campsite_campcard")
    val campcard: IntArrayBoolean?
) : LocationAddressBuilder() {

    // name becomes null when titles is null or empty. distanceInfo stays null when there is no
    // base location. Each amenity flag stays null when its field was absent. isFavorite defaults
    // to false, so callers without favorite data can leave it out.
    fun toMapItem(baseLocation: DistanceBaseLocation?, isFavorite: Boolean = false): CampsiteItem {
        return CampsiteItem(
            id = id,
            name = titles?.firstOrNull(),
            location = location,
            isFavorited = isFavorite,
            addressInfo = buildAddress(),
            distanceInfo = baseLocation?.distanceTo(location.toGeoPoint()),
            numOfRatings = numOfRatings,
            userRating = userRating,
            adacClassificationRating = adacClassificationRating,
            wifiAvailable = wifiAvailable?.value,
            nearBeach = nearBeach?.value,
            swimmingPoolAvailable = swimmingPoolAvailable?.value,
            petsAllowed = petsAllowed?.value,
            restaurantAvailable = restaurantAvailable?.value,
            breadServiceAvailable = breadServiceAvailable?.value,
            shoppingAvailable = shoppingAvailable?.value,
            activitiesForChildren = activitiesForChildren?.value,
            campcard = campcard?.value
        )
    }
}

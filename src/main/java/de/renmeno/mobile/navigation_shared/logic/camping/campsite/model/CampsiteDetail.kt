/*
 * Holds one campsite detail record decoded from JSON and turns it into a CampsiteItem for display.
 * toPoi resolves the localized title and converts media with toMediaItems. It also uses
 * parseAddressBase to pull typed ratings and amenity flags out of the loosely typed metainfos
 * list. The caller must pass a Moshi instance that can build an adapter for
 * AdacCampsiteAddressBase, because that conversion depends on it.
 */
package de.renmeno.mobile.navigation_shared.logic.camping.campsite.model

import android.content.Context
import camping2.CampsiteItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import de.renmeno.mobile.navigation_shared.logic.charging.PoiMetaInfo
import de.renmeno.mobile.navigation_shared.logic.imx.ImxMediaData
import de.renmeno.mobile.navigation_shared.ui.filters.adac.AdacPoiClientInfo
import de.renmeno.mobile.navigation_shared.ui.filters.adac.AdacPoiContactData
import de.renmeno.mobile.navigation_shared.ui.filters.adac.AdacPoiGeoInfo
import distance.DistanceInformation
import text.LocalizedText
import app.content.model.toMediaItems
import app.content.model.PoiAddressBuilder

@JsonClass(generateAdapter = true)
data class CampsiteDetail(
    @Json(name = "id")
    val id: String,
    @Json(name = "title")
    override val titleTranslations: Map<String, String>,
    @Json(name = "longDescription")
    val longDescriptionHtml: String?,
    @Json(name = "contact1")
    override val contactFirst: AdacPoiContactData?,
    @Json(name = "contact2")
    override val contactSecond: AdacPoiContactData?,
    @Json(name = "geoInfo")
    override val geoInfo: AdacPoiGeoInfo,
    @Json(name = "metainfos")
    val metaInfos: List<PoiMetaInfo>?,
    @Json(name = "media")
    val media: List<ImxMediaData>? = null,
    @Json(name = "client")
    val client: AdacPoiClientInfo? = null
) : PoiAddressBuilder() {

    /**
     * Parses the AdacCampsiteAddressBase entity from the metainfos array into a typed object.
     * The metainfos data is stored as a Map<String, Any?> by Moshi, so we need to serialize
     * it back to JSON and parse it as a typed class.
     */
    private fun parseAddressBase(moshi: Moshi): AdacCampsiteAddressBase? {
        // Takes the first meta info whose data map carries the campsite address-base entity type.
        // If metaInfos is null or nothing matches, the result is null and every address-base field
        // of the CampsiteItem stays null.
        val addressBaseInfo = metaInfos?.find {
            it.data?.get("_entityType") == "AdacCampsiteAddressbase"
        } ?: return null

        // The unchecked cast only re-types the raw Map class so that moshi.adapter returns an
        // adapter for Map<String, Any?>; it never checks the map's contents.
        val mapAdapter = moshi.adapter(Map::class.java as Class<Map<String, Any?>>)
        val json = mapAdapter.toJson(addressBaseInfo.data)
        val addressBaseAdapter = moshi.adapter(AdacCampsiteAddressBase::class.java)
        // Decoding errors from fromJson are not caught here, so they propagate through toPoi to
        // its caller.
        return addressBaseAdapter.fromJson(json)
    }

    /**
     * CampsiteDetailJsonAdapter writes contact1 and contact2 through these accessors instead of
     * the properties.
     */
    fun getPrimaryContactData(): AdacPoiContactData? = contactFirst

    fun getSecondaryContactData(): AdacPoiContactData? = contactSecond

    fun toPoi(context: Context, moshi: Moshi, distanceInfo: DistanceInformation?, isFavorited: Boolean, customName: String?): CampsiteItem {
        // Parsed on every call and not cached, so repeated toPoi calls re-encode the metainfo map
        // each time.
        val addressBase = parseAddressBase(moshi)
        return CampsiteItem(
            id = id,
            name = LocalizedText.resolve(
                translations = titleTranslations,
                context = context
            ),
            location = location,
            customName = customName,
            isFavorited = isFavorited,
            distanceInfo = distanceInfo,
            addressInfo = buildAddress(),
            phoneNumber = phone,
            website = getLocalizedText(context),
            longDescriptionHtml = longDescriptionHtml,
            numOfRatings = addressBase?.numOfRatings,
            userRating = addressBase?.userRating,
            adacClassificationRating = addressBase?.adacClassificationRating,
            numOfParkingSpaces = addressBase?.numOfParkingSpaces,
            numOfMobileHomes = addressBase?.numOfMobileHomes,
            wifiAvailable = addressBase?.wifiAvailable,
            nearBeach = addressBase?.nearBeach,
            swimmingPoolAvailable = addressBase?.swimmingPoolAvailable,
            petsAllowed = addressBase?.petsAllowed,
            restaurantAvailable = addressBase?.restaurantAvailable,
            breadServiceAvailable = addressBase?.breadServiceAvailable,
            shoppingAvailable = addressBase?.shoppingAvailable,
            activitiesForChildren = addressBase?.activitiesForChildren,
            campcard = addressBase?.campcard,
            media = toMediaItems(media, context),
            dataProviderLogoUrl = client?.logo
        )
    }
}

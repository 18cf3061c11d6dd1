/*
 * Holds the detail record of one POI, with per-language titles, two optional contact blocks, geo
 * and client data, and turns it into the same AdacPoiItem used for lists, here filled with contact
 * and opening-hour details. Because Moshi builds it through the constructor, category is fixed as
 * soon as the JSON is read. Location, buildAddress(), phone and email are inherited from
 * PoiAddressBuilder, whose abstract contact and geo properties this class overrides.
 */
package de.renmeno.mobile.navigation_shared.logic.adacPoi

import android.content.Context
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.renmeno.mobile.navigation_shared.logic.openingHours.AddressbaseOpeningHoursInformation
import de.renmeno.mobile.navigation_shared.ui.filters.adac.AdacPoiClientInfo
import de.renmeno.mobile.navigation_shared.ui.filters.adac.AdacPoiContactData
import de.renmeno.mobile.navigation_shared.ui.filters.adac.AdacPoiFilterSettings
import de.renmeno.mobile.navigation_shared.ui.filters.adac.AdacPoiGeoInfo
import distance.DistanceBaseLocation
import formatting.DateFormatter
import app.content.model.PoiAddressBuilder

@JsonClass(generateAdapter = true)
data class AdacPoiDetail(
    @Json(name = "id")
    val id: String,

    @Json(name = "title")
    override val titleTranslations: Map<String, String>,

    @Json(name = "contact1")
    override val contactFirst: AdacPoiContactData?,

    @Json(name = "contact2")
    override val contactSecond: AdacPoiContactData?,

    @Json(name = "geoInfo")
    override val geoInfo: AdacPoiGeoInfo,

    @Json(name = "client")
    val client: AdacPoiClientInfo,

    @Json(name = "openingHoursInformations")
    val openingHoursInfos: List<AddressbaseOpeningHoursInformation>?,

    ) : PoiAddressBuilder() {

    /**
     * Computed once at construction from the client id. A missing id, or one without an
     * AdacPoiType, gives ADAC_LOCATION.
     */
    private val category: AdacPoiType = client.id?.let { AdacPoiType.fromMandantFilter(it) } ?: AdacPoiType.ADAC_LOCATION

    /**
     * Looks up the title only under the device's language code from DateFormatter; there is no
     * fallback, so a language missing from titleTranslations gives null.
     */
    fun getTitle(context: Context): String? {
        val language = DateFormatter.getLanguageCode(context)
        return titleTranslations[language]
    }

    /**
     * Only the first opening-hours entry is converted. appliedFilters defaults to null here,
     * whereas the list variant in AdacPoi requires it.
     */
    fun toPoiListItem(
        context: Context,
        baseLocation: DistanceBaseLocation?,
        isFavorite: Boolean,
        appliedFilters: AdacPoiFilterSettings? = null
    ): AdacPoiItem {
        return AdacPoiItem(
            id = id,
            name = getTitle(context),
            location = location,
            addressInfo = buildAddress(),
            type = category,
            phoneNumber = phone,
            emailAddress = email,
            website = getLocalizedText(context),
            distanceInfo = baseLocation?.distanceTo(location.toGeoPoint()),
            openingHourInfo = openingHoursInfos?.firstOrNull()?.toPoiDetailOpeningHourInfo(context),
            isFavorited = isFavorite,
            appliedFilters = appliedFilters
        )
    }
}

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

/**
 * Parsed by AdacPoiDetailJsonAdapter. Here title is a map from language code to text, not a list
 * as in AdacPoi.
 */
@JsonClass(generateAdapter = true)
data class AdacPoiDetail(
    @Json(name = "id")
    val id: String,

    @Json(name = "title")
    override val titleTranslations: Map<String, String>,

    @Json(name = "contact1")
    private val contactFirst: AdacPoiContactData?,

    @Json(name = "contact2")
    private val contactSecond: AdacPoiContactData?,

    @Json(name = "geoInfo")
    private val geoInfo: AdacPoiGeoInfo,

    @Json(name = "client")
    val client: AdacPoiClientInfo,

    @Json(name = "openingHoursInformations")
    val openingHoursInfos: List<AddressbaseOpeningHoursInformation>?,

    ) : PoiAddressBuilder() {

    override fun getPrimaryContactData(): AdacPoiContactData? = contactFirst

    override fun getSecondaryContactData(): AdacPoiContactData? = contactSecond

    override fun getGeoInfo(): AdacPoiGeoInfo = geoInfo

    /**
     * Computed once at construction from the client id. A missing id, or one without an
     * AdacPoiType, gives ADAC_LOCATION. A non-numeric id makes toInt throw, so construction fails.
     */
    private val category: AdacPoiType = client.getId()?.let { AdacPoiType.fromId(it.toInt()) } ?: AdacPoiType.ADAC_LOCATION

    /**
     * Returns null when the map has no entry for the current language, with no fallback to another
     * one.
     */
    fun getTitle(context: Context): String? {
        val language = DateFormatter.getLanguageCode(context)
        return titleTranslations[language]
    }

    fun toPoiListItem(
        context: Context,
        baseLocation: DistanceBaseLocation?,
        isFavorite: Boolean,
        appliedFilters: AdacPoiFilterSettings? = null
    ): AdacPoiItem {
        // Only the first opening hours entry is converted, and distance is null without a base
        // location.
        return AdacPoiItem(
            id = id,
            title = getTitle(context),
            location = location,
            address = buildAddress(),
            category = category,
            street = street,
            phone = phone,
            website = getLocalizedText(context),
            distance = baseLocation?.distanceTo(location.toGeoPoint()),
            openingHoursInfo = openingHoursInfos?.firstOrNull()?.toPoiDetailOpeningHourInfo(context),
            isFavorite = isFavorite,
            appliedFilters = appliedFilters
        )
    }
}

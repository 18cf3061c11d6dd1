package de.renmeno.mobile.navigation_shared.logic.camping.torsaVel.model

import android.content.Context
import app.content.model.PoiAddressBuilder
import app.content.model.toMediaItems
import localization.localize
import app.common.report as logError
import camping.pitch.TorsaVelItem
import camping.pitch.TorsaVelOperatingTime
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import de.renmeno.mobile.navigation_shared.logic.charging.PoiMetaInfo
import de.renmeno.mobile.navigation_shared.logic.imx.ImxMediaData
import de.renmeno.mobile.navigation_shared.ui.filters.adac.AdacPoiClientInfo
import de.renmeno.mobile.navigation_shared.ui.filters.adac.AdacPoiContactData
import de.renmeno.mobile.navigation_shared.ui.filters.adac.AdacPoiGeoInfo
import distance.DistanceInformation
import org.threeten.bp.Month

/**
 * Represents a camping pitch detail.
 */
@JsonClass(generateAdapter = true)
data class TorsaVelDetail(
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
     * contact1 is private in the constructor, so this override is the only way it is read,
     * including by the JSON adapter when it writes "contact1".
     */
    val primaryContactData: AdacPoiContactData?
        get() = contactFirst

    val secondaryContactData: AdacPoiContactData?
        get() = contactSecond

    /**
     * Parses the pitch addressbase from the meta information.
     */
    private fun parsePitchAddressBase(moshi: Moshi): AdacPitchAddressBase? {
        // Get the relevant meta info by entity type.
        val pitchAddressBaseMetaInfo = metaInfos
            ?.firstOrNull { it.data?.get("_entityType") == "AdacPitchAddressbase" }
            ?: return null

        // Runnable but risky parsing.
        return runCatching {
            // Meta info data is a loose map, so it is turned back into JSON and read again as a
            // typed object. Any failure here gives null instead of an exception.
            val mapData = pitchAddressBaseMetaInfo.data
            val json = moshi.adapter(Map::class.java).toJson(mapData)
            moshi.adapter(AdacPitchAddressBase::class.java).fromJson(json)
        }.getOrNull()
    }

    /**
     * Parses the POI address base from the meta information.
     */
    private fun parsePoiAddressBase(moshi: Moshi): AdacPoiAddressBase? {
        // Get the relevant meta info by entity type.
        val adacPoiAddressBaseMetaInfo = metaInfos
            ?.firstOrNull { it.data?.get("_entityType") == "AdacPoiAddressbase" }
            ?: return null

        // Runnable but risky parsing.
        val mapData = adacPoiAddressBaseMetaInfo.data
        // Unlike parsePitchAddressBase, nothing is caught here. Errors reach toTorsaVel, which
        // logs them and leaves the opening months null. A month number outside 1..12 also makes
        // Month.of throw there, so one bad month drops the whole list.
        val json = moshi.adapter(Map::class.java).toJson(mapData)

        return moshi.adapter(AdacPoiAddressBase::class.java).fromJson(json)
    }

    /**
     * Converts this POI data to a [TorsaVelItem].
     *
     * @param context The context.
     * @param moshi The Moshi instance.
     * @param distanceInfo The distance information this item should use.
     * @param isFavorited Flag indicating whether this POI is a favorite or not.
     * @param customName The custom name of this POI.
     * @return The [TorsaVelItem] representation of this object.
     */
    fun toTorsaVel(
        context: Context,
        moshi: Moshi,
        distanceInfo: DistanceInformation?,
        isFavorited: Boolean,
        customName: String?
    ): TorsaVelItem {
        // Mapped from the POI address base.
        val openingMonths = runCatching { parsePoiAddressBase(moshi)?.months?.map { Month.of(it.monthNumber) } }
            .onFailure { it.logError() }
            .getOrNull()

        // Mapped camping pitch specific properties.
        val pitchAddressBase = parsePitchAddressBase(moshi)

        // Private domain mappers.
        val waterSupplyTypes = pitchAddressBase?.suppliers
            ?.mapNotNull { runCatching { WaterSupplyType.fromJsonValue(it.name) }.onFailure { it.logError() }.getOrNull() }
        // As with the water supply above, an unknown disposal name is logged and skipped, so one
        // bad entry does not discard the others.
        val wasteDisposalTypes = pitchAddressBase?.disposals
            ?.mapNotNull { runCatching { WasteDisposalType.fromJsonValue(it.name) }.onFailure { it.logError() }.getOrNull() }
        // An entry is kept if at least one bound is set. An open-ended time, with only from or
        // only to, passes through unchanged.
        val operatingTimes = pitchAddressBase?.operatingTimes?.mapNotNull { pitchOperatingTime ->
            if (pitchOperatingTime.operatingFrom == null && pitchOperatingTime.operatingTo == null) {
                return@mapNotNull null
            } else {
                return@mapNotNull TorsaVelOperatingTime(
                    operatingFrom = pitchOperatingTime.operatingFrom,
                    operatingTo = pitchOperatingTime.operatingTo
                )
            }
        }

        // Optional translations.
        val pitchName = titleTranslations.localize(context)
        val address = buildAddress()
        val mediaItems = toMediaItems(media, context)

        // A null list here means the meta info was missing or could not be parsed. An empty list
        // means it was present with no entries.
        return TorsaVelItem(
            id = id,
            name = pitchName,
            location = location,
            customName = customName,
            isFavorited = isFavorited,
            distanceInfo = distanceInfo,
            addressInfo = address,
            phoneNumber = phone,
            emailAddress = email,
            website = getLocalizedText(context),
            longDescriptionHtml = longDescriptionHtml,
            supportedDisposalTypes = wasteDisposalTypes,
            supportedWaterSuppliers = waterSupplyTypes,
            operatingTimes = operatingTimes,
            recommendedMonthsToStay = openingMonths,
            media = mediaItems,
            dataProviderLogoUrl = client?.logo
        )
    }
}

/*
 * Holds a charging-station point of interest read from JSON by Moshi and turns it into a
 * PoiDetailModel for display. buildDetailModel merges the two optional contacts into one postal
 * address and takes the first opening-hours entry. It also pulls charging details and localized
 * notes out of the loosely typed metaInfos entries, which the two private parsers re-serialize
 * through Moshi into typed classes. The caller supplies that Moshi instance and a Context used for
 * localizing texts.
 */
package de.renmeno.mobile.navigation.business.charging

import android.content.Context

import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi

import de.renmeno.mobile.navigation.business.adacPoi.AdacPoiClientInfo
import de.renmeno.mobile.navigation.business.adacPoi.AdacPoiContactData
import de.renmeno.mobile.navigation.business.adacPoi.AdacPoiGeoInfo
import de.renmeno.mobile.navigation.business.adacPoi.AdacPoiTextLocalizer
import de.renmeno.mobile.navigation.business.favorite.Address
import de.renmeno.mobile.navigation.business.openinghour.AddressbaseOpeningHoursInformation
import de.renmeno.mobile.navigation.uxarchpoc.route.RouteBaseLocation

import org.threeten.bp.ZoneId

/**
 * The generated adapter requires id, title, geoInfo and client to be present and non-null; every
 * other property may be missing or null in the JSON.
 */
@JsonClass(generateAdapter = true)
data class ChargingPoiDetail(
    @Json(name = "id") val id: String,
    @Json(name = "title") val titleTranslations: Map<String, String>,
    @Json(name = "contact1") val contactFirst: AdacPoiContactData?,
    @Json(name = "contact2") val contactSecond: AdacPoiContactData?,
    @Json(name = "geoInfo") val geoInfo: AdacPoiGeoInfo,
    @Json(name = "client") val client: AdacPoiClientInfo,
    @Json(name = "metainfos") val metaInfos: List<PoiMetaInfo>?,
    @Json(name = "importInfos") val importInfos: List<PoiImportInfo>?,
    @Json(name = "additionalInfo") val additionalInfo: String?,
    @Json(name = "mediaLicense") val mediaLicense: String?,
    @Json(name = "openingHoursInformations") val openingHoursInfos: List<AddressbaseOpeningHoursInformation>?
) {

    /**
     * contactFirst is listed before contactSecond, so each address field below comes from the
     * first contact that has it. Fields can mix across contacts, e.g. street from contact1 and
     * city from contact2.
     */
    private val contacts = listOfNotNull(contactFirst, contactSecond)
    private val location = geoInfo.coordinates

    /**
     * Recomputed on each access: keeps every metaInfos "operator" value that is a String and skips
     * the others, giving an empty list when metaInfos is null.
     */
    val operatorNames get() = metaInfos?.mapNotNull { it.data?.get("operator") as? String } ?: listOf()

    fun buildDetailModel(context: Context, moshi: Moshi, routeBaseLocation: RouteBaseLocation?, isFavorite: Boolean): PoiDetailModel {
        val street = contacts.firstNotNullOfOrNull { it.address?.street }
        val streetNumber = contacts.firstNotNullOfOrNull { it.address?.streetNumber }
        val city = contacts.firstNotNullOfOrNull { it.address?.city }
        val zipCode = contacts.firstNotNullOfOrNull { it.address?.zipcode }
        val country = contacts.firstNotNullOfOrNull { it.address?.country }

        // Street and number are joined with a space, e.g. "Main St" and "5" give "Main St 5"; with
        // both missing the line is null rather than an empty string.
        val postalAddress = Address(
            listOfNotNull(street, streetNumber).takeIf { it.isNotEmpty() }?.joinToString(" "),
            city,
            zipCode,
            null,
            country,
            null,
            null
        )

        val openingHourInfo = openingHoursInfos?.firstOrNull()?.toPoiDetailOpeningHourInfo(context)
        val chargingMetaInfo = parseChargingMetaInfo(moshi)

        // Both sizes are null when there is no charging meta info; null == null then holds, but
        // evsNames still ends up null through the safe call.
        val evsCount = chargingMetaInfo?.evsIds?.size
        val connectionsCount = chargingMetaInfo?.connections?.size
        // pole names are only matched to connections by index when both lists have the same size
        val evsNames = if (evsCount == connectionsCount) chargingMetaInfo?.evsIds?.map { it["name"] } else null

        // Connections without powerKw are dropped, but index still counts positions in the full
        // list, so names stay aligned. For example, with three connections where the second has no
        // power, two chargers result, named from evs entries 0 and 2.
        val chargers = chargingMetaInfo?.connections?.mapIndexedNotNull { index, connection ->
            connection.powerKw?.let {
                PoiChargingInfo(
                    evsNames?.getOrNull(index),
                    connection.plugType,
                    it.toFloat()
                )
            }
        }

        // Takes the first import time in list order, not the latest one.
        val lastImportTime = importInfos?.mapNotNull { it.importRun?.importTime }?.firstOrNull()

        val stationDataAddbase = parseStationAddressbase(moshi)
        val notesLocalized = stationDataAddbase?.notes
        val summaryLocalized = notesLocalized

        val brand = operatorNames.firstOrNull()
        val title = AdacPoiTextLocalizer.toStringLang(titleTranslations, context)
        val summary = summaryLocalized?.let { AdacPoiTextLocalizer.toStringLang(summaryLocalized, context) }
        // The top-level license wins; otherwise the first non-null license among importInfos is
        // used.
        val license = mediaLicense ?: importInfos?.firstNotNullOfOrNull { it.mediaLicense }
        // The instant is shifted to the device's default zone before the zone is dropped, so the
        // model holds local wall-clock time.
        val localDateTimeLastImport = lastImportTime?.withZoneSameInstant(ZoneId.systemDefault())?.toLocalDateTime()
        return PoiDetailModel(
            id,
            brand,
            location,
            isFavorite = isFavorite,
            target = routeBaseLocation?.routeTo(location.toGeoPoint()),
            title = title,
            openingHourInfo = openingHourInfo,
            lastImportTime = localDateTimeLastImport,
            postalAddress = postalAddress,
            accesInfosTextShort = chargingMetaInfo?.accesses?.mapNotNull { it.accessTitle },
            accessInfosTextLong = chargingMetaInfo?.accesses?.firstNotNullOfOrNull { it.accessUrl },
            accesInfosGroups = chargingMetaInfo?.accesses?.mapNotNull { access -> access.accessTypes?.mapNotNull { it["name"] } }?.flatten(),
            phoneHotline = chargingMetaInfo?.phoneHotline,
            mediaLicense = license,
            operator = chargingMetaInfo?.operator,
            operatorUrl = chargingMetaInfo?.operatorUrl,
            additionalInfo = additionalInfo,
            summary = summary,
            chargerInfos = chargers,
        )
    }

    /**
     * Uses only the first metaInfos entry tagged with this entity type. Its untyped map is written
     * back to JSON and read again as the typed class, and any adapter exception propagates to
     * buildDetailModel.
     */
    private fun parseStationAddressbase(moshi: Moshi): ChargingStationAddressbaseData? {
        val stationMeta = metaInfos?.find { entity -> entity.data?.get("_entityType") == "AdacChargingStationAddressbase" }
            ?: return null

        val stationMetaJsonAdapter: JsonAdapter<Map<*, *>> = moshi.adapter(Map::class.java)
        val json = stationMetaJsonAdapter.toJson(stationMeta.data)

        val dataAdapter: JsonAdapter<ChargingStationAddressbaseData> = moshi.adapter(ChargingStationAddressbaseData::class.java)
        return dataAdapter.fromJson(json)
    }

    private fun parseChargingMetaInfo(moshi: Moshi): ChargingMetaInfo? {
        // Selects the entry by product line id instead of entity type; the first match wins, and
        // its data goes through the same JSON round trip as above.
        val chargingMetaInfo = metaInfos?.find { entity -> entity.productline?.id == 200000020 }
            ?: return null

        val stationMetaJsonAdapter: JsonAdapter<Map<*, *>> = moshi.adapter(Map::class.java)
        val json = stationMetaJsonAdapter.toJson(chargingMetaInfo.data)

        val dataAdapter: JsonAdapter<ChargingMetaInfo> = moshi.adapter(ChargingMetaInfo::class.java)
        return dataAdapter.fromJson(json)
    }

}

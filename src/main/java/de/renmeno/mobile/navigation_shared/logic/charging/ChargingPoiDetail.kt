/*
 * Holds a charging point of interest decoded from JSON by Moshi and turns it into a
 * ChargingPoiItem for display. The fields mirror the JSON keys, but metaInfos is a loose list of
 * maps. So toPoiDetail takes selected entries, writes them back to JSON text through Moshi and
 * reads them again as the typed ChargingMetaInfo and ChargingStationAddressbaseData. The
 * overridden title, contact and geo properties satisfy PoiAddressBuilder, and location and
 * buildAddress are used from that side. toPoiDetail needs a Context for localized text and opening
 * hours, and a Moshi instance able to adapt both typed meta classes.
 */
package de.renmeno.mobile.navigation_shared.logic.charging

import android.content.Context
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import de.renmeno.mobile.navigation_shared.logic.openingHours.AddressbaseOpeningHoursInformation
import de.renmeno.mobile.navigation_shared.ui.filters.adac.AdacPoiClientInfo
import de.renmeno.mobile.navigation_shared.ui.filters.adac.AdacPoiContactData
import de.renmeno.mobile.navigation_shared.ui.filters.adac.AdacPoiGeoInfo
import distance.DistanceBaseLocation
import org.threeten.bp.ZoneId
import app.content.model.PoiAddressBuilder
import app.charging2.Charger
import app.charging2.ChargingPoiItem
import text.LocalizedText

@JsonClass(generateAdapter = true)
data class ChargingPoiDetail(
    @Json(name = "id") val id: String,
    @Json(name = "title") override val titleTranslations: Map<String, String?>,
    @Json(name = "contact1") override val contactFirst: AdacPoiContactData?,
    @Json(name = "contact2") override val contactSecond: AdacPoiContactData?,
    @Json(name = "geoInfo") override val geoInfo: AdacPoiGeoInfo,
    @Json(name = "client") val client: AdacPoiClientInfo?,
    @Json(name = "metainfos") val metaInfos: List<PoiMetaInfo>?,
    @Json(name = "importInfos") val importInfos: List<PoiImportInfo>?,
    @Json(name = "additionalInfo") val additionalInfo: String?,
    @Json(name = "mediaLicense") val mediaLicense: String?,
    @Json(name = "openingHoursInformations") val openingHoursInfos: List<AddressbaseOpeningHoursInformation>?,
) : PoiAddressBuilder() {
    /**
     * Gathers the operator value from every meta info entry whose data map holds one as a String.
     * Entries without the key, or with a non-string value, are dropped, and a null metaInfos gives
     * an empty list. toPoiDetail then keeps only the first operator.
     */
    val operators: List<String>
        get() {
            return metaInfos?.mapNotNull {
                it.data?.get("operator") as? String
            } ?: emptyList()
        }

    /**
     * Picks the first meta info entry marked with the addressbase entity type and binds its raw
     * map to the typed class. Returns null when no entry carries that marker.
     */
    private fun parseAddressbaseData(moshi: Moshi): ChargingStationAddressbaseData? {
        val addressbaseMetaInfo =
            metaInfos?.firstOrNull { it.data?.get("_entityType") == "AdacChargingStationAddressbase" }
                ?: return null
        // Turning the untyped map back into a JSON string is what lets the typed adapter below
        // parse it. A field of the wrong JSON type shows up as a Moshi exception from fromJson.
        val data = moshi.adapter(Map::class.java).toJson(addressbaseMetaInfo.data)
        return moshi.adapter(ChargingStationAddressbaseData::class.java).fromJson(data)
    }

    /**
     * Uses the same map-to-JSON-to-typed round trip as parseAddressbaseData, but the entry is
     * chosen by its product line id rather than by an entity type key.
     */
    private fun parseChargingMetaInfo(moshi: Moshi): ChargingMetaInfo? {
        // The charging meta info is the entry of this product line
        val chargingMetaInfo = metaInfos?.firstOrNull { it.productline?.id == 200000020 }
            ?: return null
        val data = moshi.adapter(Map::class.java).toJson(chargingMetaInfo.data)
        return moshi.adapter(ChargingMetaInfo::class.java).fromJson(data)
    }

    fun toPoiDetail(
        context: Context,
        moshi: Moshi,
        baseLocation: DistanceBaseLocation?,
        isFavorite: Boolean
    ): ChargingPoiItem {
        // Only the first opening hours entry is shown; an empty or absent list leaves
        // openingHourInfo null.
        val openingHourDetail = openingHoursInfos?.firstOrNull()?.toPoiDetailOpeningHourInfo(context)
        val chargingMetaInfo = parseChargingMetaInfo(moshi)

        val chargerTypeCount = chargingMetaInfo?.evsIds?.size
        val chargerCount = chargingMetaInfo?.connections?.size

        // Names are only matched to connections by index when both lists have the same size
        val names = chargingMetaInfo
            ?.evsIds
            ?.takeIf { chargerTypeCount == chargerCount }
            ?.map { it["name"] }

        // Builds one Charger per connection, with the name at the same index when names exist.
        // Connections without powerKw are dropped, but the index still counts them. For three
        // connections where the second lacks power, chargers holds connections 0 and 2 with
        // names[0] and names[2].
        val chargers = chargingMetaInfo?.connections?.mapIndexedNotNull { i, connection ->
            Charger(
                names?.getOrNull(i),
                connection.plugType,
                connection.powerKw ?: return@mapIndexedNotNull null
            )
        }

        // Uses the import time of the first import info whose run has one; later runs are ignored.
        val lastTimeChecked = importInfos
            ?.mapNotNull { it.importRun?.importTime }
            ?.firstOrNull()

        val notes = parseAddressbaseData(moshi)?.notes
        val operator = operators.firstOrNull()

        // lastUpdateDateTime is shifted into the device's default zone before the zone is dropped.
        // paymentTypes flattens the name values of every access's type maps into one list. license
        // prefers the top-level mediaLicense and falls back to the first import info that carries
        // one.
        return ChargingPoiItem(
            id = id,
            operator = operator,
            location = location,
            isFavorited = isFavorite,
            distanceInfo = baseLocation?.distanceTo(location.toGeoPoint()),
            name = LocalizedText.resolve(titleTranslations, context),
            openingHourInfo = openingHourDetail,
            lastUpdateDateTime = lastTimeChecked?.withZoneSameInstant(ZoneId.systemDefault())
                ?.toLocalDateTime(),
            addressInfo = buildAddress(),
            accessTypeNames = chargingMetaInfo?.accesses?.mapNotNull { it.accessTitle },
            paymentUrl = chargingMetaInfo?.accesses?.firstOrNull { it.accessUrl != null }?.accessUrl,
            paymentTypes = chargingMetaInfo?.accesses?.mapNotNull {
                it.accessTypes?.mapNotNull { metaAccessType -> metaAccessType["name"] }
            }?.flatten(),
            phoneNumber = chargingMetaInfo?.phoneHotline,
            license = mediaLicense
                ?: importInfos?.firstOrNull { it.mediaLicense != null }?.mediaLicense,
            stationName = chargingMetaInfo?.operator,
            operatorUrl = chargingMetaInfo?.operatorUrl,
            additionalInfo = additionalInfo,
            notes = notes?.let { LocalizedText.resolve(it, context) },
            chargers = chargers,
            dataProviderLogoUrl = client?.logo
        )
    }
}

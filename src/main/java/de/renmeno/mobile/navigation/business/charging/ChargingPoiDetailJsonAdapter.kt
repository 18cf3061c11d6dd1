/*
 * Converts charging POI detail records between JSON and ChargingPoiDetail with Moshi. fromJson
 * walks the object key by key, matches each name against a fixed options table and hands the value
 * to a delegate adapter that Moshi supplied at construction. Unknown keys are skipped. Four fields
 * (id, title, geoInfo, client) are required and fail the read when they are null or absent; the
 * rest stay null if missing. toJson writes all eleven keys back under the same JSON names, so its
 * output can be read again by fromJson.
 */
package de.renmeno.mobile.navigation.business.charging

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import de.renmeno.mobile.navigation.business.adacPoi.AdacPoiClientInfo
import de.renmeno.mobile.navigation.business.adacPoi.AdacPoiContactData
import de.renmeno.mobile.navigation.business.adacPoi.AdacPoiGeoInfo
import de.renmeno.mobile.navigation.business.openinghour.AddressbaseOpeningHoursInformation

class ChargingPoiDetailJsonAdapter(moshi: Moshi) : JsonAdapter<ChargingPoiDetail>() {
    /**
     * selectName returns a position in this table, so the order must match the when branches in
     * fromJson; for example, "metainfos" is index 6 and lands in metaInfos. Several JSON names
     * differ from the property they fill: title, contact1, contact2 and openingHoursInformations.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "contact1", "contact2", "geoInfo", "client", "metainfos", "importInfos", "additionalInfo", "mediaLicense", "openingHoursInformations")
    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Built for a Map<String, String> type, so the JSON key "title" must hold an object of string
     * values, not a single string.
     */
    private val titleTranslationsAdapter: JsonAdapter<Map<String, String>> = moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java, String::class.java), emptySet(), "titleTranslations")
    /**
     * One contact adapter serves both contact1 and contact2.
     */
    private val contactDataAdapter: JsonAdapter<AdacPoiContactData> = moshi.adapter(AdacPoiContactData::class.java, emptySet(), "contactFirst")
    private val geoInfoAdapter: JsonAdapter<AdacPoiGeoInfo> = moshi.adapter(AdacPoiGeoInfo::class.java, emptySet(), "geoInfo")
    private val clientInfoAdapter: JsonAdapter<AdacPoiClientInfo> = moshi.adapter(AdacPoiClientInfo::class.java, emptySet(), "client")
    private val metaInfosAdapter: JsonAdapter<List<PoiMetaInfo>?> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, PoiMetaInfo::class.java), emptySet(), "metaInfos")
    private val importInfosAdapter: JsonAdapter<List<PoiImportInfo>?> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, PoiImportInfo::class.java), emptySet(), "importInfos")
    /**
     * Shared by additionalInfo and mediaLicense; the name passed as the last argument serves only
     * for diagnostics, not for matching JSON keys.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "additionalInfo")
    private val openingHoursInfosAdapter: JsonAdapter<List<AddressbaseOpeningHoursInformation>?> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, AddressbaseOpeningHoursInformation::class.java), emptySet(), "openingHoursInfos")
    /**
     * Each local starts null and is filled when its key appears. A key seen twice keeps the last
     * value, since each branch simply reassigns.
     */
    override fun fromJson(reader: JsonReader): ChargingPoiDetail {
        var poiId: String? = null
        var titleTranslations: Map<String, String>? = null
        var contactFirst: AdacPoiContactData? = null
        var contactSecond: AdacPoiContactData? = null
        var geoInfo: AdacPoiGeoInfo? = null
        var clientInfo: AdacPoiClientInfo? = null
        var metaInfos: List<PoiMetaInfo>? = null
        var importInfos: List<PoiImportInfo>? = null
        var additionalInfo: String? = null
        var mediaLicense: String? = null
        var openingHoursInfos: List<AddressbaseOpeningHoursInformation>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    poiId = idAdapter.fromJson(reader)
                    // A required key that is present but holds JSON null fails here, and the error
                    // names both the property and the JSON key.
                    if (poiId == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    titleTranslations = titleTranslationsAdapter.fromJson(reader)
                    if (titleTranslations == null) {
                        throw Util.unexpectedNull("titleTranslations", "title", reader)
                    }
                }
                // contact1 and contact2 are optional, so a null result is kept without a check.
                2 -> contactFirst = contactDataAdapter.fromJson(reader)
                3 -> contactSecond = contactDataAdapter.fromJson(reader)
                4 -> {
                    geoInfo = geoInfoAdapter.fromJson(reader)
                    if (geoInfo == null) {
                        throw Util.unexpectedNull("geoInfo", "geoInfo", reader)
                    }
                }
                5 -> {
                    clientInfo = clientInfoAdapter.fromJson(reader)
                    if (clientInfo == null) {
                        throw Util.unexpectedNull("client", "client", reader)
                    }
                }
                6 -> metaInfos = metaInfosAdapter.fromJson(reader)
                7 -> importInfos = importInfosAdapter.fromJson(reader)
                8 -> additionalInfo = stringAdapter.fromJson(reader)
                9 -> mediaLicense = stringAdapter.fromJson(reader)
                10 -> openingHoursInfos = openingHoursInfosAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // These checks run after endObject, so a required key that never appeared fails as missing
        // rather than null. Example: an object with only id and title passes the first two checks
        // and throws at geoInfo.
        if (poiId == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        if (titleTranslations == null) {
            throw Util.missingProperty("titleTranslations", "title", reader)
        }
        if (geoInfo == null) {
            throw Util.missingProperty("geoInfo", "geoInfo", reader)
        }
        if (clientInfo == null) {
            throw Util.missingProperty("client", "client", reader)
        }
        // Constructor arguments are positional, so this order must follow ChargingPoiDetail's
        // parameter order.
        return ChargingPoiDetail(
            poiId,
            titleTranslations,
            contactFirst,
            contactSecond,
            geoInfo,
            clientInfo,
            metaInfos,
            importInfos,
            additionalInfo,
            mediaLicense,
            openingHoursInfos
        )
    }

    override fun toJson(writer: JsonWriter, value_: ChargingPoiDetail?) {
        // This adapter has no null support of its own; callers writing a nullable value must wrap
        // it with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eleven keys are written in a fixed order, nullable ones included, and the names
        // mirror the options table so the output round-trips through fromJson.
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("title")
        titleTranslationsAdapter.toJson(writer, value_.titleTranslations)
        writer.name("contact1")
        contactDataAdapter.toJson(writer, value_.contactFirst)
        writer.name("contact2")
        contactDataAdapter.toJson(writer, value_.contactSecond)
        writer.name("geoInfo")
        geoInfoAdapter.toJson(writer, value_.geoInfo)
        writer.name("client")
        clientInfoAdapter.toJson(writer, value_.client)
        writer.name("metainfos")
        metaInfosAdapter.toJson(writer, value_.metaInfos)
        writer.name("importInfos")
        importInfosAdapter.toJson(writer, value_.importInfos)
        writer.name("additionalInfo")
        stringAdapter.toJson(writer, value_.additionalInfo)
        writer.name("mediaLicense")
        stringAdapter.toJson(writer, value_.mediaLicense)
        writer.name("openingHoursInformations")
        openingHoursInfosAdapter.toJson(writer, value_.openingHoursInfos)
        writer.endObject()
    }

    /**
     * Returns the label GeneratedJsonAdapter(ChargingPoiDetail), built in a StringBuilder sized to
     * the label's exact length.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(ChargingPoiDetail)".length.let { StringBuilder(it).apply { append("GeneratedJsonAdapter(").append("ChargingPoiDetail").append(')') }.toString() }
    }
}

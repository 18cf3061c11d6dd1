/*
 * Reads and writes ChargingPoiDetail as JSON with Moshi, using one delegate adapter per field
 * type, each created once in the constructor. fromJson walks the object's keys and matches each
 * one against options by position. It keeps every value in a nullable local and builds the data
 * class only after the object ends, so the key order in the input does not matter. id, title and
 * geoInfo are required: an explicit JSON null throws at once through unexpectedNull, and a missing
 * key throws after the object closes through missingProperty. toJson writes the same eleven keys
 * in a fixed order.
 */
package de.renmeno.mobile.navigation_shared.logic.charging

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import de.renmeno.mobile.navigation_shared.logic.openingHours.AddressbaseOpeningHoursInformation
import de.renmeno.mobile.navigation_shared.ui.filters.adac.AdacPoiClientInfo
import de.renmeno.mobile.navigation_shared.ui.filters.adac.AdacPoiContactData
import de.renmeno.mobile.navigation_shared.ui.filters.adac.AdacPoiGeoInfo

internal class ChargingPoiDetailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChargingPoiDetail>() {
    /**
     * The position of each name here is the number selectName returns in fromJson, so this order
     * must match the when branches. The entries are JSON names such as metainfos and
     * openingHoursInformations, not the Kotlin property names.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id", "title", "contact1", "contact2", "geoInfo", "client",
            "metainfos", "importInfos", "additionalInfo", "mediaLicense", "openingHoursInformations"
        )

    /**
     * The last argument only names the property in Moshi's error messages; this one String adapter
     * serves id.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * The type is built as a parameterized Map of String to String, while the Kotlin side declares
     * the values as nullable.
     */
    private val titleTranslationsAdapter: JsonAdapter<Map<String, String?>> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java, String::class.java, String::class.java
            ), emptySet(), "titleTranslations"
        )

    /**
     * Shared by contact1 and contact2, which decode to the same type.
     */
    private val contactDataAdapter: JsonAdapter<AdacPoiContactData?> =
        moshi.adapter(AdacPoiContactData::class.java, emptySet(), "contactFirst")

    private val geoInfoAdapter: JsonAdapter<AdacPoiGeoInfo> =
        moshi.adapter(AdacPoiGeoInfo::class.java, emptySet(), "geoInfo")

    private val clientInfoAdapter: JsonAdapter<AdacPoiClientInfo?> =
        moshi.adapter(AdacPoiClientInfo::class.java, emptySet(), "client")

    private val metaInfosAdapter: JsonAdapter<List<PoiMetaInfo>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, PoiMetaInfo::class.java),
            emptySet(),
            "metaInfos"
        )

    private val importInfosAdapter: JsonAdapter<List<PoiImportInfo>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, PoiImportInfo::class.java),
            emptySet(),
            "importInfos"
        )

    /**
     * Shared by additionalInfo and mediaLicense; unlike the id path, a null result is kept rather
     * than rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "additionalInfo")

    private val openingHoursInfosAdapter: JsonAdapter<List<AddressbaseOpeningHoursInformation>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java, AddressbaseOpeningHoursInformation::class.java
            ),
            emptySet(),
            "openingHoursInfos"
        )

    /**
     * Locals start as null so that after the loop a null required field means the key never
     * appeared, unless its branch has already thrown.
     */
    override fun fromJson(reader: JsonReader): ChargingPoiDetail {
        var id: String? = null
        var titleTranslations: Map<String, String?>? = null
        var contactFirst: AdacPoiContactData? = null
        var contactSecond: AdacPoiContactData? = null
        var geoInfo: AdacPoiGeoInfo? = null
        var client: AdacPoiClientInfo? = null
        var metaInfos: List<PoiMetaInfo>? = null
        var importInfos: List<PoiImportInfo>? = null
        var additionalInfo: String? = null
        var mediaLicense: String? = null
        var openingHoursInfos: List<AddressbaseOpeningHoursInformation>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matching index in options, or -1 for an unknown key. On -1
            // the name has not been consumed yet, so skipName and then skipValue drop both the
            // name and its value.
            when (reader.selectName(options)) {
                // A JSON null for id fails immediately. A repeated key overwrites the earlier
                // value.
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)

                1 -> titleTranslations = titleTranslationsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "titleTranslations",
                        "title",
                        reader
                    )

                // Optional fields take whatever the delegate returns, including null.
                2 -> contactFirst = contactDataAdapter.fromJson(reader)
                3 -> contactSecond = contactDataAdapter.fromJson(reader)
                4 -> geoInfo = geoInfoAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("geoInfo", "geoInfo", reader)

                5 -> client = clientInfoAdapter.fromJson(reader)
                6 -> metaInfos = metaInfosAdapter.fromJson(reader)
                7 -> importInfos = importInfosAdapter.fromJson(reader)
                8 -> additionalInfo = nullableStringAdapter.fromJson(reader)
                9 -> mediaLicense = nullableStringAdapter.fromJson(reader)
                10 -> openingHoursInfos = openingHoursInfosAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Any required local still null here was absent from the object, so missingProperty
        // reports it by both its Kotlin name and its JSON name.
        return ChargingPoiDetail(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            titleTranslations = titleTranslations
                ?: throw Util.missingProperty("titleTranslations", "title", reader),
            contactFirst = contactFirst,
            contactSecond = contactSecond,
            geoInfo = geoInfo ?: throw Util.missingProperty("geoInfo", "geoInfo", reader),
            client = client,
            metaInfos = metaInfos,
            importInfos = importInfos,
            additionalInfo = additionalInfo,
            mediaLicense = mediaLicense,
            openingHoursInfos = openingHoursInfos
        )
    }

    /**
     * Callers that need nullable values are expected to wrap this adapter with nullSafe; a direct
     * null is rejected instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: ChargingPoiDetail?) {
        if (value_ == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        // Keys use the same JSON names as options, so fromJson can read this output back.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)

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
        nullableStringAdapter.toJson(writer, value_.additionalInfo)

        writer.name("mediaLicense")
        nullableStringAdapter.toJson(writer, value_.mediaLicense)

        writer.name("openingHoursInformations")
        openingHoursInfosAdapter.toJson(writer, value_.openingHoursInfos)

        writer.endObject()
    }

    /**
     * A fixed label shown when the adapter is printed; 39 only sets the builder's starting
     * capacity.
     */
    override fun toString(): String {
        return buildString(39) {
            append("GeneratedJsonAdapter(")
            append("ChargingPoiDetail")
            append(')')
        }
    }
}

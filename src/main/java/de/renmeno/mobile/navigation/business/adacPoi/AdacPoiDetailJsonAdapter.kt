/*
 * Reads and writes AdacPoiDetail as a JSON object keyed by id, title, contact1, contact2, geoInfo,
 * client and openingHoursInformations. fromJson stores each field in a local nullable variable
 * while walking the object. After endObject it checks that the four required fields were seen
 * before calling the constructor. A required field fails with different errors when its value is
 * JSON null and when its key is absent; contact1, contact2 and openingHoursInformations may be
 * null or missing. toJson writes every key in a fixed order, nullable ones included.
 */
package de.renmeno.mobile.navigation.business.adacPoi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import de.renmeno.mobile.navigation.business.openinghour.AddressbaseOpeningHoursInformation

class AdacPoiDetailJsonAdapter(moshi: Moshi) : JsonAdapter<AdacPoiDetail>() {

    /**
     * The position of each name here is the branch number selectName yields in fromJson, so
     * reordering the names requires renumbering the branches.
     */
    private val options = JsonReader.Options.of("id", "title", "contact1",
        "contact2", "geoInfo", "client", "openingHoursInformations")

    private val idAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")
    private val titleAdapter = moshi.adapter<Map<String, String>>(Types.newParameterizedType(Map::class.java,
        String::class.java, String::class.java), emptySet(), "titleTranslations")
    /**
     * One adapter serves both contact1 and contact2 because both have the same type.
     */
    private val contactAdapter = moshi.adapter<AdacPoiContactData>(AdacPoiContactData::class.java,
        emptySet(), "contactFirst")
    private val geoInfoAdapter = moshi.adapter<AdacPoiGeoInfo>(AdacPoiGeoInfo::class.java,
        emptySet(), "geoInfo")
    private val clientAdapter = moshi.adapter<AdacPoiClientInfo>(AdacPoiClientInfo::class.java,
        emptySet(), "client")
    private val openingHoursAdapter = moshi.adapter<List<AddressbaseOpeningHoursInformation>>(Types.newParameterizedType(
        List::class.java, AddressbaseOpeningHoursInformation::class.java), emptySet(), "openingHoursInfos")

    override fun fromJson(reader: JsonReader): AdacPoiDetail? {
        var id: String? = null
        var titleTranslations: Map<String, String>? = null
        var contactFirst: AdacPoiContactData? = null
        var contactSecond: AdacPoiContactData? = null
        var geoInfo: AdacPoiGeoInfo? = null
        var client: AdacPoiClientInfo? = null
        var openingHoursInfos: List<AddressbaseOpeningHoursInformation>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // An unmatched name gives -1 without being consumed, so that branch skips both name
            // and value. A repeated key overwrites the earlier value, so the last one wins.
            when (reader.selectName(options)) {
                0 -> {
                    id = idAdapter.fromJson(reader)
                    if (id == null) {
                        // An explicit JSON null for a required field fails at once with
                        // unexpectedNull, which names both the Kotlin property and the JSON key.
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    titleTranslations = titleAdapter.fromJson(reader)
                    if (titleTranslations == null) {
                        throw Util.unexpectedNull("titleTranslations", "title", reader)
                    }
                }
                // Nullable fields accept JSON null and simply keep null.
                2 -> contactFirst = contactAdapter.fromJson(reader)
                3 -> contactSecond = contactAdapter.fromJson(reader)
                4 -> {
                    geoInfo = geoInfoAdapter.fromJson(reader)
                    if (geoInfo == null) {
                        throw Util.unexpectedNull("geoInfo", "geoInfo", reader)
                    }
                }
                5 -> {
                    client = clientAdapter.fromJson(reader)
                    if (client == null) {
                        throw Util.unexpectedNull("client", "client", reader)
                    }
                }
                6 -> openingHoursInfos = openingHoursAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A required key never seen in the object fails with missingProperty. For example, a
        // payload with only id and title fails here on geoInfo.
        id = id ?: throw Util.missingProperty("id", "id", reader)
        titleTranslations = titleTranslations ?: throw Util.missingProperty("titleTranslations", "title", reader)
        geoInfo = geoInfo ?: throw Util.missingProperty("geoInfo", "geoInfo", reader)
        client = client ?: throw Util.missingProperty("client", "client", reader)

        // Values are passed positionally in the constructor's parameter order.
        return AdacPoiDetail(id, titleTranslations, contactFirst, contactSecond, geoInfo, client, openingHoursInfos)
    }

    override fun toJson(writer: JsonWriter, value_: AdacPoiDetail?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("title")
        titleAdapter.toJson(writer, value_.titleTranslations)
        writer.name("contact1")
        contactAdapter.toJson(writer, value_.contactFirst)
        writer.name("contact2")
        contactAdapter.toJson(writer, value_.contactSecond)
        writer.name("geoInfo")
        geoInfoAdapter.toJson(writer, value_.geoInfo)
        writer.name("client")
        clientAdapter.toJson(writer, value_.client)
        writer.name("openingHoursInformations")
        openingHoursAdapter.toJson(writer, value_.openingHoursInfos)
        writer.endObject()
    }

    override fun toString(): String {
        val sb = StringBuilder(35)
        sb.append("GeneratedJsonAdapter")
        sb.append("(").append("AdacPoiDetail").append(')')
        return sb.toString()
    }
}

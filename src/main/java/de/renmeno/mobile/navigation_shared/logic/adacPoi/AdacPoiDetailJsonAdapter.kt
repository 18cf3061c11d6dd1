/*
 * Reads and writes AdacPoiDetail JSON by hand with Moshi's streaming reader and writer, using one
 * nested adapter per field type built once from the Moshi instance. fromJson collects each known
 * key into a nullable local and skips unknown keys. It then checks that id, title, geoInfo and
 * client were present before calling the constructor. toJson writes all seven keys in a fixed
 * order under the same names that options matches.
 */
package de.renmeno.mobile.navigation_shared.logic.adacPoi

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

class AdacPoiDetailJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AdacPoiDetail>() {

    /**
     * selectName returns the position in this list, so the order here must match the branch
     * numbers in fromJson; reordering without updating them assigns values to the wrong fields.
     */
    private val options = JsonReader.Options.of(
        "id",
        "title",
        "contact1",
        "contact2",
        "geoInfo",
        "client",
        "openingHoursInformations",
    )

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")

    private val titleMapAdapter = moshi.adapter<Map<String, String>>(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            String::class.java,
        ),
        emptySet(),
        "titleTranslations",
    )

    /**
     * Shared by contact1 and contact2, since both hold the same type.
     */
    private val contactDataAdapter = moshi.adapter<AdacPoiContactData>(
        AdacPoiContactData::class.java,
        emptySet(),
        "contactFirst",
    )

    private val geoInfoAdapter = moshi.adapter<AdacPoiGeoInfo>(
        AdacPoiGeoInfo::class.java,
        emptySet(),
        "geoInfo",
    )

    private val clientInfoAdapter = moshi.adapter<AdacPoiClientInfo>(
        AdacPoiClientInfo::class.java,
        emptySet(),
        "client",
    )

    private val openingHoursAdapter = moshi.adapter<List<AddressbaseOpeningHoursInformation>?>(
        Types.newParameterizedType(
            List::class.java,
            AddressbaseOpeningHoursInformation::class.java,
        ),
        emptySet(),
        "openingHoursInfos",
    )

    /**
     * An explicit JSON null for id, title, geoInfo or client throws unexpectedNull at once. A null
     * or missing contact1, contact2 or openingHoursInformations just leaves that field null. A key
     * that repeats overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): AdacPoiDetail {
        var id: String? = null
        var titleTranslations: Map<String, String>? = null
        var contactFirst: AdacPoiContactData? = null
        var contactSecond: AdacPoiContactData? = null
        var geoInfo: AdacPoiGeoInfo? = null
        var client: AdacPoiClientInfo? = null
        var openingHoursInfos: List<AddressbaseOpeningHoursInformation>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> titleTranslations = titleMapAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("titleTranslations", "title", reader)
                2 -> contactFirst = contactDataAdapter.fromJson(reader)
                3 -> contactSecond = contactDataAdapter.fromJson(reader)
                4 -> geoInfo = geoInfoAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("geoInfo", "geoInfo", reader)
                5 -> client = clientInfoAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("client", "client", reader)
                6 -> openingHoursInfos = openingHoursAdapter.fromJson(reader)
                -1 -> {
                    // selectName gives -1 without consuming an unmatched name, so both the name
                    // and its value must be skipped to keep the reader in step.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Keys never seen leave their locals null, which throws missingProperty here instead of
        // the unexpectedNull error above; for {"id":"a"} the title check is the first to fail.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        if (titleTranslations == null) {
            throw Util.missingProperty("titleTranslations", "title", reader)
        }
        if (geoInfo == null) {
            throw Util.missingProperty("geoInfo", "geoInfo", reader)
        }
        if (client == null) {
            throw Util.missingProperty("client", "client", reader)
        }

        // Every non-null parameter has been checked by this point, so smart casts let the locals
        // pass straight to the constructor.
        return AdacPoiDetail(
            id = id,
            titleTranslations = titleTranslations,
            contactFirst = contactFirst,
            contactSecond = contactSecond,
            geoInfo = geoInfo,
            client = client,
            openingHoursInfos = openingHoursInfos,
        )
    }

    override fun toJson(writer: JsonWriter, value_: AdacPoiDetail?) {
        // Only non-null values are accepted; callers that may pass null need the nullSafe()
        // wrapper named in the message.
        val value = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("title")
        titleMapAdapter.toJson(writer, value.titleTranslations)
        writer.name("contact1")
        contactDataAdapter.toJson(writer, value.contactFirst)
        writer.name("contact2")
        contactDataAdapter.toJson(writer, value.contactSecond)
        writer.name("geoInfo")
        geoInfoAdapter.toJson(writer, value.geoInfo)
        writer.name("client")
        clientInfoAdapter.toJson(writer, value.client)
        writer.name("openingHoursInformations")
        openingHoursAdapter.toJson(writer, value.openingHoursInfos)
        writer.endObject()
    }

    /**
     * Names the handled type when the adapter is printed.
     */
    override fun toString(): String = buildString {
        append("GeneratedJsonAdapter(")
        append("AdacPoiDetail")
        append(')')
    }
}

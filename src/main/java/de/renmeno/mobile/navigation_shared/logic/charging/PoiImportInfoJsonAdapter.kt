/*
 * Converts between a JSON object and PoiImportInfo, where id and externalDataProvider are required
 * and the other three properties are optional. The adapter for each property type is resolved once
 * from the supplied Moshi at construction and reused on every call. fromJson collects values into
 * local nullable variables as keys arrive in any order. It checks the required ones only after the
 * object ends. toJson writes all five properties under their JSON names in a fixed order.
 */
package de.renmeno.mobile.navigation_shared.logic.charging

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.threeten.bp.ZonedDateTime

internal class PoiImportInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PoiImportInfo>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "externalDataProvider",
        "externalSystemLastChangeTime",
        "importRun",
        "mediaLicense",
    )
    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "id",
    )
    private val dataProviderAdapter = moshi.adapter<PoiDataProvider>(
        PoiDataProvider::class.java,
        emptySet(),
        "dataProvider",
    )
    private val lastUpdateTimeAdapter = moshi.adapter<ZonedDateTime?>(
        ZonedDateTime::class.java,
        emptySet(),
        "lastUpdateTime",
    )
    private val importRunAdapter = moshi.adapter<ImportRunInfo?>(
        ImportRunInfo::class.java,
        emptySet(),
        "importRun",
    )
    private val mediaLicenseAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "mediaLicense",
    )

    override fun fromJson(reader: JsonReader): PoiImportInfo {
        var id: String? = null
        var dataProvider: PoiDataProvider? = null
        var lastUpdateTime: ZonedDateTime? = null
        var importRun: ImportRunInfo? = null
        var mediaLicense: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a required property fails at once through unexpectedNull. The
                // call names both the Kotlin name and the JSON name, which are identical here.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id", "id",
                    reader,
                )
                // The Kotlin name dataProvider differs from the JSON key externalDataProvider, so
                // both are passed and any error message shows each.
                1 -> dataProvider = dataProviderAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "dataProvider",
                    "externalDataProvider",
                    reader
                )
                // These three properties accept JSON null and may be absent; in either case the
                // local stays null.
                2 -> lastUpdateTime = lastUpdateTimeAdapter.fromJson(reader)
                3 -> importRun = importRunAdapter.fromJson(reader)
                4 -> mediaLicense = mediaLicenseAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required key that never appeared throws missingProperty only after the whole object
        // has been read. For example, an object with only "id" fails here for
        // externalDataProvider.
        return PoiImportInfo(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            dataProvider = dataProvider ?: throw Util.missingProperty(
                "dataProvider",
                "externalDataProvider",
                reader
            ),
            lastUpdateTime = lastUpdateTime,
            importRun = importRun,
            mediaLicense = mediaLicense,
        )
    }

    override fun toJson(writer: JsonWriter, value: PoiImportInfo?) {
        if (value == null) {
            // Writing a null PoiImportInfo is refused; callers that need to write one wrap the
            // adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("externalDataProvider")
        dataProviderAdapter.toJson(writer, value.dataProvider)
        writer.name("externalSystemLastChangeTime")
        lastUpdateTimeAdapter.toJson(writer, value.lastUpdateTime)
        writer.name("importRun")
        importRunAdapter.toJson(writer, value.importRun)
        writer.name("mediaLicense")
        mediaLicenseAdapter.toJson(writer, value.mediaLicense)
        writer.endObject()
    }

    /**
     * The capacity 35 is the exact label length: 21 characters for the prefix, 13 for
     * PoiImportInfo and one for the closing parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("PoiImportInfo").append(')')
    }
}

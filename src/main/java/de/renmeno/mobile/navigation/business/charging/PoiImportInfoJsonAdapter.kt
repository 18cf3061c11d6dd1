/*
 * Reads and writes PoiImportInfo as a JSON object for Moshi. The constructor gets one delegate
 * adapter per property from the given Moshi. fromJson routes each member to its delegate by its
 * position in options, and builds the value only after endObject, so the required fields are
 * checked once the whole object has been read. toJson writes the five members in a fixed order
 * through the same delegates.
 */
package de.renmeno.mobile.navigation.business.charging

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.threeten.bp.ZonedDateTime

class PoiImportInfoJsonAdapter(moshi: Moshi) : JsonAdapter<PoiImportInfo>() {
    /**
     * The order of these names sets the indices 0 to 4 used by the when branches in fromJson, so
     * reordering them means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id","externalDataProvider","externalSystemLastChangeTime","importRun","mediaLicense")

    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val dataProviderAdapter: JsonAdapter<PoiDataProvider> = moshi.adapter(PoiDataProvider::class.java,
            emptySet(), "dataProvider")

    private val lastUpdateTimeAdapter: JsonAdapter<ZonedDateTime?> = moshi.adapter(ZonedDateTime::class.java, emptySet(), "lastUpdateTime")

    private val importRunAdapter: JsonAdapter<ImportRunInfo?> = moshi.adapter(ImportRunInfo::class.java, emptySet(), "importRun")

    private val mediaLicenseAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "mediaLicense")

    override fun fromJson(reader: JsonReader): PoiImportInfo {
        var id: String? = null
        var dataProvider: PoiDataProvider? = null
        var lastUpdateTime: ZonedDateTime? = null
        var importRun: ImportRunInfo? = null
        var mediaLicense: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for id or externalDataProvider throws at once. If a key is
                // repeated, the later value overwrites the earlier one.
                0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> dataProvider = dataProviderAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dataProvider", "externalDataProvider", reader)
                2 -> lastUpdateTime = lastUpdateTimeAdapter.fromJson(reader)
                3 -> importRun = importRunAdapter.fromJson(reader)
                4 -> mediaLicense = mediaLicenseAdapter.fromJson(reader)
                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so both the name
                    // and its value must be skipped to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing id or externalDataProvider fails here with a missing-property error, while the
        // three nullable members default to null.
        return PoiImportInfo(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                dataProvider = dataProvider ?: throw Util.missingProperty("dataProvider", "externalDataProvider", reader),
                lastUpdateTime = lastUpdateTime,
                importRun = importRun,
                mediaLicense = mediaLicense
        )
    }

    override fun toJson(writer: JsonWriter, value_: PoiImportInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("externalDataProvider")
        dataProviderAdapter.toJson(writer, value_.dataProvider)
        writer.name("externalSystemLastChangeTime")
        // Whether a null value and its name appear in the output depends on the writer's
        // serializeNulls setting.
        lastUpdateTimeAdapter.toJson(writer, value_.lastUpdateTime)
        writer.name("importRun")
        importRunAdapter.toJson(writer, value_.importRun)
        writer.name("mediaLicense")
        mediaLicenseAdapter.toJson(writer, value_.mediaLicense)
        writer.endObject()
    }

    /**
     * The capacity of 35 is the exact length: 21 characters for the prefix, 13 for PoiImportInfo
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("PoiImportInfo").append(')')
    }
}

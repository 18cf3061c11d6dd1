/*
 * Reads and writes a NewsCouchbaseItem as a JSON object with the keys timestamp, icon and
 * localizations. Each value is handed to its own adapter, taken from the Moshi instance once at
 * construction. A JSON null or a missing key for timestamp or icon throws. Localizations may be
 * null or absent, and then stays null.
 */
package de.renmeno.mobile.navigation.business.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import de.renmeno.mobile.core.db.CouchbaseLocalization
import org.threeten.bp.ZonedDateTime

class NewsCouchbaseItemJsonAdapter(moshi: Moshi) : JsonAdapter<NewsCouchbaseItem>() {
    /**
     * The index of each name here is what selectName returns, so this order must match the
     * branches 0, 1 and 2 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("timestamp", "icon", "localizations")
    private val timestampAdapter: JsonAdapter<ZonedDateTime> = moshi.adapter(ZonedDateTime::class.java, emptySet(), "timestamp")
    private val iconAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "icon")
    private val localizationsAdapter: JsonAdapter<List<CouchbaseLocalization>?> = moshi.adapter(Types.newParameterizedType(List::class.java, CouchbaseLocalization::class.java), emptySet(), "parsedLocalizations")

    override fun fromJson(reader: JsonReader): NewsCouchbaseItem {
        reader.beginObject()
        var timestamp: ZonedDateTime? = null
        var icon: String? = null
        var localizations: List<CouchbaseLocalization>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Each branch simply reassigns, so if a key appears twice, the later value wins.
                0 -> timestamp = timestampAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
                1 -> icon = iconAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon", reader)
                2 -> localizations = localizationsAdapter.fromJson(reader)
                -1 -> {
                    // unknown name, skip
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NewsCouchbaseItem(
            timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
            icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
            parsedLocalizations = localizations
        )
    }

    /**
     * Writes the keys in the same spelling and order that fromJson reads them, so written output
     * parses back into an equal item.
     */
    override fun toJson(writer: JsonWriter, value_: NewsCouchbaseItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("timestamp")
        timestampAdapter.toJson(writer, value_.timestamp)
        writer.name("icon")
        iconAdapter.toJson(writer, value_.icon)
        writer.name("localizations")
        localizationsAdapter.toJson(writer, value_.parsedLocalizations)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"NewsCouchbaseItem"})"
}

/*
 * Reads and writes a Changelog as a JSON object with the keys version, header and changelog. The
 * int and TextHolder values and the list of Change entries are each handled by adapters taken from
 * Moshi. The list adapter reads each element through whichever adapter Moshi has for Change.
 * Fields may come in any order, unknown keys are skipped, and a missing or null key throws.
 */
package de.renmeno.mobile.navigation_shared.logic.changeLog

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ui.text.TextHolder

class ChangelogJsonAdapter(moshi: Moshi) : JsonAdapter<Changelog>() {
    private val options: JsonReader.Options = JsonReader.Options.of("version", "header", "changelog")
    /**
     * javaPrimitiveType asks for the adapter of a plain int, so a JSON value that isn't a number
     * fails while reading.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "version")
    private val textHolderAdapter: JsonAdapter<TextHolder> = moshi.adapter<TextHolder>(TextHolder::class.java, emptySet(), "header")
    /**
     * A parameterized List<Change> type is needed here, because List::class.java alone would give
     * no element type for Moshi to use.
     */
    private val changeAdapter: JsonAdapter<List<Change>> = moshi.adapter(Types.newParameterizedType(List::class.java, Change::class.java), emptySet(), "changelog")

    override fun fromJson(reader: JsonReader): Changelog? {
        // version is held as a nullable Int so that a real 0 in the JSON is kept, and only a key
        // that is absent ends up as null and throws below.
        var version: Int? = null
        var header: TextHolder? = null
        var changelog: List<Change>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> version = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version", reader)
                // The error for a null header names the property "header_", while the JSON name
                // stays "header".
                1 -> header = textHolderAdapter.fromJson(reader) ?: throw Util.unexpectedNull("header_", "header", reader)
                2 -> changelog = changeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("changelog", "changelog", reader)
                -1 -> {
                    reader.skipName()
                    // Any key other than the three in options is dropped, value and all, before
                    // the loop reads the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each property is checked only after endObject, so {"version":2,"header":…} with no
        // changelog key throws a missing "changelog" error at this point.
        return Changelog(version ?: throw Util.missingProperty("version", "version", reader),
                header ?: throw Util.missingProperty("header_", "header", reader),
                changelog ?: throw Util.missingProperty("changelog", "changelog", reader))
    }

    override fun toJson(writer: JsonWriter, value_: Changelog?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("version")
        intAdapter.toJson(writer, value_.version)
        writer.name("header")
        textHolderAdapter.toJson(writer, value_.header)
        writer.name("changelog")
        // The list is written element by element through the Change adapter, in the same order as
        // in the Changelog.
        changeAdapter.toJson(writer, value_.changelog)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(31).run {
            append("GeneratedJsonAdapter(").append("Changelog").append(')')
            toString()
        }
    }
}

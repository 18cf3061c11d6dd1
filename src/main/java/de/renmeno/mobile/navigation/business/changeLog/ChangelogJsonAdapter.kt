/*
 * Parses and writes a Changelog as a JSON object with version, header and changelog members. Each
 * recognised value goes through its own Moshi adapter into a nullable local. Unknown members are
 * skipped, and a null or missing member makes reading fail. Writing emits the three members in the
 * same order.
 */
package de.renmeno.mobile.navigation.business.changeLog

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ChangelogJsonAdapter(moshi: Moshi) : JsonAdapter<Changelog>() {
    private val options = JsonReader.Options.of("version", "header", "changelog")

    /**
     * Moshi reads this through JsonReader.nextInt, so a fractional value such as 1.5 fails instead
     * of being truncated.
     */
    private val versionAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "version")

    private val headerAdapter = moshi.adapter<String>(String::class.java, emptySet(), "header")

    /**
     * The parameterized List<Change> type lets Moshi pick a collection adapter that runs each
     * element through the Change adapter. An empty JSON array gives an empty list, not a missing
     * property.
     */
    private val changelogAdapter = moshi.adapter<List<Change>>(Types.newParameterizedType(List::class.java, Change::class.java), emptySet(), "changelog")

    override fun fromJson(reader: JsonReader): Changelog {
        var version: Int? = null
        var header: String? = null
        var changelog: List<Change>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index into options, or -1 for a name not listed there.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> version = versionAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("version", "version", reader)
                1 -> header = headerAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("header", "header", reader)
                2 -> changelog = changelogAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("changelog", "changelog", reader)
            }
        }
        reader.endObject()
        return Changelog(
                version = version ?: throw Util.missingProperty("version", "version", reader),
                header = header ?: throw Util.missingProperty("header", "header", reader),
                changelog = changelog ?: throw Util.missingProperty("changelog", "changelog", reader))
    }

    override fun toJson(writer: JsonWriter, value_: Changelog?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("version")
        versionAdapter.toJson(writer, value_.version)
        writer.name("header")
        headerAdapter.toJson(writer, value_.header)
        writer.name("changelog")
        changelogAdapter.toJson(writer, value_.changelog)
        writer.endObject()
    }

    /**
     * Capacity 31 is 21 prefix characters, 9 for Changelog and 1 for the bracket.
     */
    override fun toString(): String = StringBuilder(31).append("GeneratedJsonAdapter(").append("Changelog").append(')').toString()
}

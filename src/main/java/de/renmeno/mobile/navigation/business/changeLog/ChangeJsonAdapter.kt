/*
 * Parses and writes a Change as a JSON object with the members icon, title and description.
 * Reading collects each field into a nullable local, ignores unknown members, and fails if any of
 * the three is null or absent. Writing emits all three in that fixed order.
 */
package de.renmeno.mobile.navigation.business.changeLog

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChangeJsonAdapter(moshi: Moshi) : JsonAdapter<Change>() {
    /**
     * The position of each name here is the number selectName returns, matching the branches 0 to
     * 2 in fromJson.
     */
    private val options = JsonReader.Options.of("icon", "title", "description")

    private val iconAdapter = moshi.adapter<ChangeIcon>(ChangeIcon::class.java, emptySet(), "icon")

    /**
     * One String adapter serves both title and description.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "title")

    override fun fromJson(reader: JsonReader): Change {
        var icon: ChangeIcon? = null
        var title: String? = null
        var description: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null fails at once, while a missing key fails only after the
                // whole object is read.
                0 -> icon = iconAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("icon", "icon", reader)
                1 -> title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                2 -> description = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("description", "description", reader)
            }
        }
        reader.endObject()
        return Change(
                icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                description = description ?: throw Util.missingProperty("description", "description", reader))
    }

    override fun toJson(writer: JsonWriter, value_: Change?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("icon")
        iconAdapter.toJson(writer, value_.icon)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.endObject()
    }

    /**
     * 21 + 6 + 1 characters give the capacity 28.
     */
    override fun toString(): String = StringBuilder(28).append("GeneratedJsonAdapter(").append("Change").append(')').toString()
}

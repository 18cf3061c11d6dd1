/*
 * Reads and writes a Change as a JSON object with the keys icon, title and description. Each value
 * is delegated to the adapter Moshi gives for its type. Key order in the input doesn't matter, and
 * unknown keys are skipped. A key that is missing, or set to null, throws instead of building a
 * partial Change.
 */
package de.renmeno.mobile.navigation_shared.logic.changeLog

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ui.text.TextHolder

class ChangeJsonAdapter(moshi: Moshi) : JsonAdapter<Change>() {
    /**
     * The position of each name here is the index selectName returns, so it must stay in step with
     * the 0, 1 and 2 branches below.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("icon", "title", "description")
    private val changeIconAdapter: JsonAdapter<ChangeIcon> = moshi.adapter<ChangeIcon>(ChangeIcon::class.java, emptySet(), "icon")
    /**
     * title and description share this one adapter, because both are TextHolder values.
     */
    private val textHolderAdapter: JsonAdapter<TextHolder> = moshi.adapter<TextHolder>(TextHolder::class.java, emptySet(), "title")

    override fun fromJson(reader: JsonReader): Change? {
        var icon: ChangeIcon? = null
        var title: TextHolder? = null
        var description: TextHolder? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options; if a key shows up twice, the later
            // value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> icon = changeIconAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon", reader)
                1 -> title = textHolderAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                2 -> description = textHolderAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)
                -1 -> {
                    // Skipping both the name and its value keeps the reader on the next key, so
                    // extra fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks run only after the whole object is read, so a key left out anywhere throws
        // here, naming the missing property.
        return Change(icon ?: throw Util.missingProperty("icon", "icon", reader),
                title ?: throw Util.missingProperty("title", "title", reader),
                description ?: throw Util.missingProperty("description", "description", reader))
    }

    override fun toJson(writer: JsonWriter, value_: Change?) {
        if (value_ == null) {
            // A null Change can't be written as an object; wrapping the adapter with nullSafe lets
            // it write JSON null instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("icon")
        changeIconAdapter.toJson(writer, value_.icon)
        writer.name("title")
        textHolderAdapter.toJson(writer, value_.title)
        writer.name("description")
        textHolderAdapter.toJson(writer, value_.description)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(28).run {
            append("GeneratedJsonAdapter(").append("Change").append(')')
            toString()
        }
    }
}

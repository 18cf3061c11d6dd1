/*
 * Converts FilterOptions to and from a JSON object whose single "options" key holds a list of
 * FilterOption, handing the list itself to an adapter taken from the Moshi instance at
 * construction. Reading uses a flag to tell a missing key apart from one that was read, so an
 * absent key and an explicit null fail with different Moshi exceptions. Writing always emits the
 * key and rejects a null value.
 */
package de.renmeno.mobile.navigation.filter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FilterOptionsJsonAdapter(moshi: Moshi) : JsonAdapter<FilterOptions>() {
    /**
     * Name table for selectName, so index 0 in fromJson means "options".
     */
    private val options = JsonReader.Options.of("options")
    private val listOfFilterOptionAdapter = moshi.adapter<List<FilterOption>>(
            Types.newParameterizedType(List::class.java, FilterOption::class.java),
            kotlin.collections.emptySet(),
            "options"
        )

    @Suppress("CHANGING_ARGUMENTS_EXECUTION_ORDER_FOR_NAMED_VARARGS", "DEPRECATION")
    override fun fromJson(reader: JsonReader): FilterOptions {
        reader.beginObject()
        // optionsSet is set only after a non-null list is stored, so it alone says whether the key
        // was read; if "options" appears twice, the later list wins.
        var optionsSet = false
        var options_: List<FilterOption>? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // A JSON null here throws at once instead of counting as a missing key.
                    options_ = listOfFilterOptionAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("options_", "options", reader)
                    optionsSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // options_!! cannot fail, because the flag is set only after a non-null assignment.
        return FilterOptions(
                options = if (optionsSet) options_!! else throw Util.missingProperty("options_",
                        "options", reader)
            )
    }

    override fun toJson(writer: JsonWriter, value: FilterOptions?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("options")
        listOfFilterOptionAdapter.toJson(writer, value.options)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("FilterOptions").append(')')
        }
}

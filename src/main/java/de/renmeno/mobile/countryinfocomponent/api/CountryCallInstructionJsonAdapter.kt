/*
 * Converts CountryCallInstruction to and from JSON with "title" and "entries", reading "entries"
 * as a list of CountryInformationBodyContent. As fromJson reads, a bit mask records which keys
 * appeared. When both did, it calls the public constructor. Otherwise it finds Kotlin's synthetic
 * default-argument constructor by reflection once, caches it, and passes it the mask so absent
 * properties take their declared defaults.
 */
package de.renmeno.mobile.countryinfocomponent.api

import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CountryCallInstructionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CountryCallInstruction>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title",
        "entries")

    private val titleAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "title")

    /**
     * Requests a List<CountryInformationBodyContent> adapter. Kotlin's MutableList maps to
     * java.util.List here.
     */
    private val entriesAdapter: JsonAdapter<List<CountryInformationBodyContent>?> =
        moshi.adapter<List<CountryInformationBodyContent>?>(Types.newParameterizedType(
            MutableList::class.java, CountryInformationBodyContent::class.java), emptySet(),
            "entries")

    @Volatile
    private var constructorRef: Constructor<CountryCallInstruction>? = null

    override fun fromJson(reader: JsonReader): CountryCallInstruction {
        var title: String? = null
        var entries: List<CountryInformationBodyContent>? = null

        // Each key read clears its bit, whether its value is null or not. For example, with only
        // "title" present the mask is 0xFFFFFFFD, and its set bit 1 makes the constructor use
        // emptyList() for entries.
        var mask1 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = titleAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00000001.inv()
                }
                1 -> {
                    // An explicit "entries": null clears the bit too, so the result holds null
                    // rather than the empty default.
                    entries = entriesAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00000002.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All properties were read, so the primary constructor can be used directly
        if (mask1 == 0xfffffffc.toInt()) {
            return CountryCallInstruction(
                title = title,
                entries = entries
            )
        } else {
            // The parameter list must match the synthetic constructor: both properties, then the
            // int mask, then the marker type.
            val localConstructor = this.constructorRef ?:
                CountryCallInstruction::class.java.getDeclaredConstructor(
                            String::class.java,
                            List::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                        ).also {this.constructorRef = it }
            return localConstructor.newInstance(title, entries, mask1, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: CountryCallInstruction?) {
        // Null values are rejected here rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        titleAdapter.toJson(writer, value_.title)
        writer.name("entries")
        entriesAdapter.toJson(writer, value_.entries)
        writer.endObject()
    }

    override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("CountryCallInstruction").append(')')
        }
}

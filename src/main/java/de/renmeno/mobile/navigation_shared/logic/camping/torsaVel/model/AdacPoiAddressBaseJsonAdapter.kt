/*
 * Reads and writes AdacPoiAddressBase as a JSON object with a single "months" key. Each list
 * element is handled by the adapter Moshi resolves for AdacPoiMonthDefinition. fromJson matches
 * names through the options table, skips keys it doesn't know, and leaves months null when the key
 * never appears.
 */
package de.renmeno.mobile.navigation_shared.logic.camping.torsaVel.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Generated JsonAdapter for AdacPoiAddressBase.
 */
class AdacPoiAddressBaseJsonAdapter(moshi: Moshi) : JsonAdapter<AdacPoiAddressBase>() {

    /**
     * "months" is the only name at index 0, so selectName returns 0 for it and -1 for any other
     * key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("months")
    
    private val monthsAdapter: JsonAdapter<List<AdacPoiMonthDefinition>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, AdacPoiMonthDefinition::class.java),
            emptySet(), "months")

    override fun fromJson(reader: JsonReader): AdacPoiAddressBase {
        reader.beginObject()
        var months: List<AdacPoiMonthDefinition>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If "months" appears more than once, each read overwrites the earlier value, so
                // the last occurrence wins.
                0 -> months = monthsAdapter.fromJson(reader)
                -1 -> {
                    // An unknown key is dropped together with its whole value, which keeps the
                    // reader positioned at the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AdacPoiAddressBase(months = months)
    }

    override fun toJson(writer: JsonWriter, value_: AdacPoiAddressBase?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The name is always written, even when months is null. Whether a null value is then
        // emitted depends on the writer's serializeNulls setting.
        writer.name("months")
        monthsAdapter.toJson(writer, value_.months)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(AdacPoiAddressBase)"
    }
}

/*
 * Reads and writes AdacPoiMonthDefinition as a JSON object whose "id" key carries monthNumber.
 * Unlike "months" in the address adapter, this field is required: an explicit null or a missing
 * key makes fromJson throw, while unknown keys are skipped.
 */
package de.renmeno.mobile.navigation_shared.logic.camping.torsaVel.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated JsonAdapter for AdacPoiMonthDefinition.
 */
class AdacPoiMonthDefinitionJsonAdapter(moshi: Moshi) : JsonAdapter<AdacPoiMonthDefinition>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id")
    
    private val monthNumberAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "monthNumber")

    override fun fromJson(reader: JsonReader): AdacPoiMonthDefinition {
        reader.beginObject()
        // This is nullable so that a key that was never seen can be told apart from a value that
        // was read.
        var monthNumber: Int? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit "id": null is rejected at once, with an exception naming both the
                // property and the JSON key.
                0 -> monthNumber = monthNumberAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("monthNumber", "id", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key can only be detected after the whole object has been consumed. For
        // example, {"name":"x"} reaches this point with monthNumber still null and fails here.
        return AdacPoiMonthDefinition(
            monthNumber = monthNumber ?: throw Util.missingProperty("monthNumber", "id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AdacPoiMonthDefinition?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        monthNumberAdapter.toJson(writer, value_.monthNumber)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(AdacPoiMonthDefinition)"
    }
}

/*
 * Converts FuelInfo to and from a JSON object holding two arrays. Both keys are mandatory.
 * fromJson reads each collection through an adapter that Moshi builds for the parameterized
 * Collection type. It refuses to build a FuelInfo if either key was missing or explicitly null, so
 * callers get an exception rather than a half-filled object. Element conversion is delegated to
 * whatever adapters the Moshi instance supplies for FuelEntry and CountryInformationBodyContent.
 */
package de.renmeno.mobile.countryinfocomponent.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class FuelInfoJsonAdapter(moshi: Moshi) : JsonAdapter<FuelInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "fuelEntries",
        "additionalInformation")
    /**
     * Types.newParameterizedType keeps the element type at runtime so Moshi can pick an element
     * adapter; a plain Collection class would lose it.
     */
    private val fuelEntriesAdapter: JsonAdapter<Collection<FuelEntry>> =
            moshi.adapter(Types.newParameterizedType(Collection::class.java,
        FuelEntry::class.java), emptySet(), "fuelEntries")

    private val additionalInformationAdapter: JsonAdapter<Collection<CountryInformationBodyContent>> =
            moshi.adapter(Types.newParameterizedType(Collection::class.java,
            CountryInformationBodyContent::class.java), emptySet(), "additionalInformation")

    override fun toString(): String = "GeneratedJsonAdapter(${"FuelInfo"})"

    override fun fromJson(reader: JsonReader): FuelInfo {
        var fuelEntries: Collection<FuelEntry>? = null
        var additionalInformation: Collection<CountryInformationBodyContent>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here fails at once with the key name and the reader's current
                    // path. An absent key is caught only after the loop.
                    fuelEntries = fuelEntriesAdapter.fromJson(reader) ?:
                            throw unexpectedNull("fuelEntries", "fuelEntries", reader)
                }
                1 -> {
                    additionalInformation = additionalInformationAdapter.fromJson(reader) ?:
                            throw unexpectedNull("additionalInformation", "additionalInformation",
                                reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key throws here. With {"fuelEntries":[]}, the additionalInformation check
        // fails even though fuelEntries parsed.
        return FuelInfo(
            fuelEntries = fuelEntries ?: throw missingProperty("fuelEntries", "fuelEntries",
                    reader),
            additionalInformation = additionalInformation ?: throw
                    missingProperty("additionalInformation", "additionalInformation", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: FuelInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fuelEntries")
        fuelEntriesAdapter.toJson(writer, value.fuelEntries)
        writer.name("additionalInformation")
        additionalInformationAdapter.toJson(writer, value.additionalInformation)
        writer.endObject()
    }
}

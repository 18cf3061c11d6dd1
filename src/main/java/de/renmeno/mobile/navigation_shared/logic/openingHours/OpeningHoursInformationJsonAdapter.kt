/*
 * Converts OpeningHoursInformation to and from a JSON object without reflection. One list adapter
 * serves both rule lists and one map adapter serves both description maps, while each
 * HourDefinition element goes through whatever adapter the Moshi instance returns for that type.
 * fromJson collects values into nullable locals and skips unknown keys. Only at the end does it
 * check that temporarilyClosed was present, since that is the one non-null property.
 */
package de.renmeno.mobile.navigation_shared.logic.openingHours

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class OpeningHoursInformationJsonAdapter(moshi: Moshi) : JsonAdapter<OpeningHoursInformation>() {

    /**
     * selectName returns indexes 0 to 4 in this order, and the JSON keys "openingHours" and
     * "descriptionClosedDays" fill openingHourDescription and closedHourDescription.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "openingHourDefinitions",
            "closedHourDefinitions",
            "openingHours",
            "descriptionClosedDays",
            "temporarilyClosed"
        )

    private val hourDefinitionListAdapter: JsonAdapter<List<HourDefinition>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, HourDefinition::class.java),
            emptySet(), "openingHourDefinitions"
        )
    private val stringMapAdapter: JsonAdapter<Map<String, String>?> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                String::class.java
            ), emptySet(), "openingHourDescription"
        )
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(kotlin.Boolean::class.java, emptySet(), "temporarilyClosed")

    override fun toString(): String =
        buildString(45) {
            append("GeneratedJsonAdapter(")
                .append("OpeningHoursInformation")
                .append(')')
        }

    override fun toJson(writer: JsonWriter, value: OpeningHoursInformation?) {
        // Writing a null root object throws instead of emitting a JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("openingHourDefinitions")
        hourDefinitionListAdapter.toJson(writer, value.openingHourDefinitions)
        writer.name("closedHourDefinitions")
        hourDefinitionListAdapter.toJson(writer, value.closedHourDefinitions)
        writer.name("openingHours")
        stringMapAdapter.toJson(writer, value.openingHourDescription)
        writer.name("descriptionClosedDays")
        stringMapAdapter.toJson(writer, value.closedHourDescription)
        writer.name("temporarilyClosed")
        booleanAdapter.toJson(writer, value.temporarilyClosed)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): OpeningHoursInformation? {
        var openingHourDefinitions: List<HourDefinition>? = null
        var closedHourDefinitions: List<HourDefinition>? = null
        var openingHourDescription: Map<String, String>? = null
        var closedHourDescription: Map<String, String>? = null
        // This local is nullable so that a missing key can be told apart from false at the end.
        var temporarilyClosed: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {

                0 -> openingHourDefinitions = hourDefinitionListAdapter.fromJson(reader)
                1 -> closedHourDefinitions = hourDefinitionListAdapter.fromJson(reader)
                2 -> openingHourDescription = stringMapAdapter.fromJson(reader)
                3 -> closedHourDescription = stringMapAdapter.fromJson(reader)
                // If the delegate returns null for a key that is present, parsing fails at once
                // with the exception from Util.unexpectedNull, which names the property and the
                // reader's path.
                4 -> temporarilyClosed = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("temporarilyClosed", "temporarilyClosed", reader)
                -1 -> {
                    // Unknown keys are consumed together with their values, so extra fields in the
                    // input do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the key never appeared, temporarilyClosed is still null here and construction fails
        // through Util.missingProperty; for example, input {} throws, while
        // {"temporarilyClosed":false} yields an object with all other fields null.
        return OpeningHoursInformation(
            openingHourDefinitions = openingHourDefinitions,
            closedHourDefinitions = closedHourDefinitions,
            openingHourDescription = openingHourDescription,
            closedHourDescription = closedHourDescription,
            temporarilyClosed = temporarilyClosed ?: throw Util.missingProperty(
                "temporarilyClosed",
                "temporarilyClosed",
                reader
            )
        )
    }
}

/*
 * Converts HourDefinition to and from a JSON object by hand, field by field. The constructor asks
 * the given Moshi for one delegate adapter per value type and reuses them, so the two text maps
 * share one adapter, as do the two dates. fromJson matches each key against options, hands its
 * value to the matching delegate, skips unknown keys and builds the object at the end. toJson
 * writes all six keys in a fixed order.
 */
package de.renmeno.mobile.navigation_shared.logic.openingHours

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.threeten.bp.LocalDate

class HourDefinitionJsonAdapter(moshi: Moshi) : JsonAdapter<HourDefinition>() {

    /**
     * The order of these names sets the indexes that selectName returns in fromJson, so both must
     * change together.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("description", "additionalInformation", "yearly", "dateFrom", "dateTo", "timeIntervals")

    private val stringMapAdapter: JsonAdapter<Map<String, String>?> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                String::class.java
            ), emptySet(), "description"
        )
    /**
     * javaObjectType requests the boxed Boolean type, so a JSON null reads as a null yearly flag.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            kotlin.Boolean::class.javaObjectType,
            emptySet(),
            "yearly"
        )
    private val localDateAdapter: JsonAdapter<LocalDate?> =
        moshi.adapter(LocalDate::class.java, emptySet(), "dateFrom")
    private val timeIntervalListAdapter: JsonAdapter<List<TimeIntervalDefinition>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, TimeIntervalDefinition::class.java),
        emptySet(), "timeIntervals"
    )

    override fun toString(): String =
        buildString(36) {
            append("GeneratedJsonAdapter(").append("HourDefinition").append(')')
        }

    override fun toJson(writer: JsonWriter, value: HourDefinition?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Each name is followed by its delegate's output, and for null fields whether the pair is
        // emitted at all depends on the writer's serializeNulls setting.
        writer.name("description")
        stringMapAdapter.toJson(writer, value.description)
        writer.name("additionalInformation")
        stringMapAdapter.toJson(writer, value.additionalInformation)
        writer.name("yearly")
        booleanAdapter.toJson(writer, value.yearly)
        writer.name("dateFrom")
        localDateAdapter.toJson(writer, value.dateFrom)
        writer.name("dateTo")
        localDateAdapter.toJson(writer, value.dateTo)
        writer.name("timeIntervals")
        timeIntervalListAdapter.toJson(writer, value.timeIntervals)
        writer.endObject()
    }

    /**
     * A key absent from the input leaves its local at null, and since every HourDefinition field
     * is nullable no key is required; for example {"yearly":true} gives an object with only yearly
     * set.
     */
    override fun fromJson(reader: JsonReader): HourDefinition? {
        var description: Map<String, String>? = null
        var additionalInformation: Map<String, String>? = null
        var yearly: Boolean? = null
        var dateFrom: LocalDate? = null
        var dateTo: LocalDate? = null
        var timeIntervals: List<TimeIntervalDefinition>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> description = stringMapAdapter.fromJson(reader)
                1 -> additionalInformation = stringMapAdapter.fromJson(reader)
                2 -> yearly = booleanAdapter.fromJson(reader)
                3 -> dateFrom = localDateAdapter.fromJson(reader)
                4 -> dateTo = localDateAdapter.fromJson(reader)
                5 -> timeIntervals = timeIntervalListAdapter.fromJson(reader)
                -1 -> {
                    // -1 means the key is not in options, so both name and value are skipped and
                    // the loop moves on to the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return HourDefinition(
            description = description,
            additionalInformation = additionalInformation,
            yearly = yearly,
            dateFrom = dateFrom,
            dateTo = dateTo,
            timeIntervals = timeIntervals
        )
    }
}

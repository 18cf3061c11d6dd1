/*
 * Reads and writes TimeIntervalDefinition with Moshi's streaming JsonReader and JsonWriter.
 * fromJson collects the three named values into locals in whatever order they arrive, then checks
 * that day was present before building the result. toJson writes all three names in a fixed order.
 * How a day or a time looks in JSON depends on the adapters that the Moshi instance passed to the
 * constructor supplies.
 */
package de.renmeno.mobile.navigation_shared.logic.openingHours

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.threeten.bp.LocalTime

class TimeIntervalDefinitionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TimeIntervalDefinition>() {
    /**
     * selectName returns 0, 1 or 2 in the order of these names, so reordering them means
     * reordering the when branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("day", "timeFrom", "timeTo")

    private val dayAdapter: JsonAdapter<DayDefinition> = moshi.adapter<DayDefinition>(DayDefinition::class.java, emptySet(), "day")

    /**
     * One nullable LocalTime adapter serves both timeFrom and timeTo, so either may be null or
     * absent without an error.
     */
    private val timeAdapter: JsonAdapter<LocalTime?> = moshi.adapter<LocalTime?>(LocalTime::class.java, emptySet(), "timeFrom")

    override fun fromJson(reader: JsonReader): TimeIntervalDefinition {
        var day: DayDefinition? = null
        var timeFrom: LocalTime? = null
        var timeTo: LocalTime? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    day = this.dayAdapter.fromJson(reader)
                    if (day == null) {
                        throw Util.unexpectedNull("day", "day", reader)
                    }
                }
                1 -> timeFrom = this.timeAdapter.fromJson(reader)
                2 -> timeTo = this.timeAdapter.fromJson(reader)
                -1 -> {
                    // selectName returns -1 for an unknown key without consuming it, so the name
                    // and then its value are skipped to reach the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A day key holding JSON null fails inside the loop, while a key that never appeared fails
        // here, after the object is closed.
        if (day == null) {
            throw Util.missingProperty("day", "day", reader)
        }
        return TimeIntervalDefinition(day, timeFrom, timeTo)
    }

    override fun toJson(writer: JsonWriter, value_: TimeIntervalDefinition?): Unit {
        var value = value_
            ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("day")
        this.dayAdapter.toJson(writer, value.day)
        writer.name("timeFrom")
        this.timeAdapter.toJson(writer, value.timeFrom)
        writer.name("timeTo")
        this.timeAdapter.toJson(writer, value.timeTo)
        writer.endObject()
    }

    public override fun toString(): String {
        // Capacity 44 is 21 for "GeneratedJsonAdapter(", 22 for the class name and 1 for the
        // closing parenthesis.
        return StringBuilder(44).append("GeneratedJsonAdapter(").append("TimeIntervalDefinition").append(')').toString()
    }
}

/*
 * Converts AdacPoiFilterSettings to and from a JSON object with three boolean fields. fromJson
 * accepts the fields in any order, skips unknown names, rejects null values, and records in a bit
 * mask which fields were present. When all three are present it calls the primary constructor;
 * otherwise it calls the defaults constructor, which it finds by reflection and caches. toJson
 * always writes all three fields.
 */
package de.renmeno.mobile.navigation.filter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AdacPoiFilterSettingsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AdacPoiFilterSettings>() {

    /**
     * The position of each name here is what selectName returns, so the when branches 0 to 2 must
     * follow this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("travelAgenciesOnly", "showMobilityPartners", "showSafetyTrainingCenters")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, emptySet(), "travelAgenciesOnly"
    )

    /**
     * Looked up on first use. Volatile makes the stored reference visible to other threads, though
     * concurrent first uses may each look it up.
     */
    @Volatile private var constructorRef: Constructor<AdacPoiFilterSettings>? = null

    override fun fromJson(reader: JsonReader): AdacPoiFilterSettings? {
        var travelAgenciesOnly: Boolean? = false
        var showMobilityPartners: Boolean? = false
        var showSafetyTrainingCenters: Boolean? = false
        reader.beginObject()
        // All bits start set, and reading a field clears its bit (0, 1 or 2), so a set bit marks a
        // missing field.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    travelAgenciesOnly = booleanAdapter.fromJson(reader)
                    // A JSON null throws here instead of falling back to the default.
                    if (travelAgenciesOnly == null) {
                        throw Util.unexpectedNull(
                            "travelAgenciesOnly", "travelAgenciesOnly", reader
                        )
                    }
                    mask = mask and 1.inv()
                }
                1 -> {
                    showMobilityPartners = booleanAdapter.fromJson(reader)
                    if (showMobilityPartners == null) {
                        throw Util.unexpectedNull(
                            "showMobilityPartners", "showMobilityPartners", reader
                        )
                    }
                    mask = mask and 2.inv()
                }
                2 -> {
                    showSafetyTrainingCenters = booleanAdapter.fromJson(reader)
                    if (showSafetyTrainingCenters == null) {
                        throw Util.unexpectedNull(
                            "showSafetyTrainingCenters", "showSafetyTrainingCenters", reader
                        )
                    }
                    mask = mask and 4.inv()
                }
                -1 -> {
                    // Unknown names are skipped together with their values, including nested
                    // values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF8 is all bits set except the low three, meaning every field was present. For
        // example, if only showMobilityPartners is given, the mask ends as 0xFFFFFFFD and the else
        // branch runs.
        return if (mask == 0xFFFFFFF8.toInt()) {
            AdacPoiFilterSettings(
                travelAgenciesOnly = travelAgenciesOnly!!,
                showMobilityPartners = showMobilityPartners!!,
                showSafetyTrainingCenters = showSafetyTrainingCenters!!
            )
        } else {
            // This constructor takes the three values, the mask and a marker. For each set bit it
            // uses the declared default, false here, instead of the passed value.
            val localConstructor: Constructor<AdacPoiFilterSettings> =
                this.constructorRef ?:
                AdacPoiFilterSettings::class.java.getDeclaredConstructor(Boolean::class.java,
                        Boolean::class.java, Boolean::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(travelAgenciesOnly, showMobilityPartners,
                    showSafetyTrainingCenters, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: AdacPoiFilterSettings?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("travelAgenciesOnly")
        booleanAdapter.toJson(writer, value_.travelAgenciesOnly)
        writer.name("showMobilityPartners")
        booleanAdapter.toJson(writer, value_.showMobilityPartners)
        writer.name("showSafetyTrainingCenters")
        booleanAdapter.toJson(writer, value_.showSafetyTrainingCenters)
        writer.endObject()
    }

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("AdacPoiFilterSettings").append(')')
    }
}

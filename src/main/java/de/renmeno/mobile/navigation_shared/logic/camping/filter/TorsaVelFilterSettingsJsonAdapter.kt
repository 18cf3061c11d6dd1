/*
 * Reads and writes TorsaVelFilterSettings as a JSON object with the single key "features", passing
 * the set to an adapter obtained from Moshi. A cleared bit 0 in the mask shows that the key was
 * read. Without that key, the cached, reflected default-arguments constructor substitutes the
 * empty set.
 */
package de.renmeno.mobile.navigation_shared.logic.camping.filter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import camping.equipment.WaterEquipment as CampingPitchFilterFeature
import java.lang.reflect.Constructor

class TorsaVelFilterSettingsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TorsaVelFilterSettings>() {

    /**
     * selectName returns 0 for "features" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "features"
    )

    private val selectedFeaturesAdapter: JsonAdapter<Set<CampingPitchFilterFeature>> = 
        moshi.adapter(
            Types.newParameterizedType(Set::class.java, CampingPitchFilterFeature::class.java),
            emptySet(),
            "selectedFeatures"
        )

    // Cached default-arguments constructor, used when a property was missing from the JSON
    @Volatile
    private var constructorRef: Constructor<TorsaVelFilterSettings>? = null

    override fun fromJson(reader: JsonReader): TorsaVelFilterSettings {
        var selectedFeatures: Set<CampingPitchFilterFeature>? = null
        // A cleared bit marks a property that was read from the JSON
        var mask = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    selectedFeatures = selectedFeaturesAdapter.fromJson(reader)
                    // A JSON null throws instead of producing the empty default.
                    if (selectedFeatures == null) {
                        throw Util.unexpectedNull(
                            "selectedFeatures",
                            "features",
                            reader
                        )
                    }
                    mask = mask and 1.inv()
                }
                -1 -> {
                    // Keys other than "features" are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -2 is -1 with bit 0 cleared, meaning "features" was present and non-null.
        if (mask == -2) {
            return TorsaVelFilterSettings(
                selectedFeatures = selectedFeatures as Set<CampingPitchFilterFeature>
            )
        }
        // Reached only when "features" was absent. The mask still equals -1, so the constructor
        // uses the empty-set default.
        val constructor = constructorRef
            ?: TorsaVelFilterSettings::class.java.getDeclaredConstructor(
                Set::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        // The null argument fills the default-constructor marker parameter.
        return constructor.newInstance(selectedFeatures, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: TorsaVelFilterSettings?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The key is always written, including an empty set.
        writer.name("features")
        selectedFeaturesAdapter.toJson(writer, value.selectedFeatures)
        writer.endObject()
    }

    override fun toString() = buildString(48) {
        append("GeneratedJsonAdapter(").append("TorsaVelFilterSettings").append(')')
    }

}

/*
 * Reads and writes CampsiteFilterSettings as a JSON object with keys "adacRecommendationsOnly" and
 * "features", passing each value to an adapter obtained from Moshi. fromJson records in a bitmask
 * which keys appeared. When both keys appeared it calls the primary constructor. Otherwise it
 * looks up the synthetic default-arguments constructor once and caches it, so that absent
 * properties take their Kotlin defaults.
 */
package de.renmeno.mobile.navigation_shared.logic.camping.filter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import camping.equipment.Amenity as CampsiteFilterFeature
import java.lang.reflect.Constructor

class CampsiteFilterSettingsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CampsiteFilterSettings>() {

    /**
     * The order here fixes the indices that selectName returns: 0 for the flag, 1 for the feature
     * set and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "adacRecommendationsOnly",
        "features"
    )

    private val adacRecommendationsOnlyAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "adacRecommendationsOnly")

    private val selectedFeaturesAdapter: JsonAdapter<Set<CampsiteFilterFeature>> =
        moshi.adapter(Types.newParameterizedType(Set::class.java, CampsiteFilterFeature::class.java), emptySet(), "selectedFeatures")

    // Cached default-arguments constructor, used when a property was missing from the JSON
    @Volatile
    private var constructorRef: Constructor<CampsiteFilterSettings>? = null

    override fun fromJson(reader: JsonReader): CampsiteFilterSettings {
        var adacRecommendationsOnly: Boolean = false
        var selectedFeatures: Set<CampsiteFilterFeature>? = null
        // A cleared bit marks a property that was read from the JSON
        var mask = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for either key throws rather than falling back to the
                    // default.
                    adacRecommendationsOnly = adacRecommendationsOnlyAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "adacRecommendationsOnly",
                            "adacRecommendationsOnly",
                            reader
                        )
                    // Clears bit 0, and the features branch clears bit 1. With both keys read,
                    // mask goes from -1 (all bits set) to -4.
                    mask = mask and 1.inv()
                }
                1 -> {
                    selectedFeatures = selectedFeaturesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "selectedFeatures",
                        "features",
                        reader
                    )
                    mask = mask and 2.inv()
                }

                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in
                    // stored JSON do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 means both bits are cleared, so every property was supplied and selectedFeatures is
        // non-null for the cast.
        if (mask == -4) {
            return CampsiteFilterSettings(
                adacRecommendationsOnly = adacRecommendationsOnly,
                selectedFeatures = selectedFeatures as Set<CampsiteFilterFeature>
            )
        }
        // The synthetic constructor applies the default to each property whose bit is still set.
        // For example, JSON with only "features" leaves mask at -2, so adacRecommendationsOnly
        // becomes false.
        val constructor = constructorRef
            ?: CampsiteFilterSettings::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType,
                Set::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        // The trailing null fills the default-constructor marker parameter.
        return constructor.newInstance(adacRecommendationsOnly, selectedFeatures, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: CampsiteFilterSettings?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are always written, even when they hold default values.
        writer.beginObject()
        writer.name("adacRecommendationsOnly")
        adacRecommendationsOnlyAdapter.toJson(writer, value.adacRecommendationsOnly)
        writer.name("features")
        selectedFeaturesAdapter.toJson(writer, value.selectedFeatures)
        writer.endObject()
    }

    override fun toString() = buildString(44) {
        append("GeneratedJsonAdapter(").append("CampsiteFilterSettings").append(')')
    }

}

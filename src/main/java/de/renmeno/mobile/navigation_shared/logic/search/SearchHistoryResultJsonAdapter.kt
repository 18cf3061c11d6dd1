/*
 * A Moshi adapter that maps SearchHistoryResult to and from the keys "feature", "instant" and
 * "type". fromJson gathers the values into nullable locals and records in a bit mask whether type
 * was present. When type is present it calls the primary constructor; otherwise it calls the
 * synthetic defaults constructor through reflection, so the Kotlin default for type applies.
 * baseLocation is never written, and parsed entries always get null for it.
 */
package de.renmeno.mobile.navigation_shared.logic.search

import de.renmeno.mobile.geocodingcomponent.business.Feature
import distance.DistanceBaseLocation
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util
import org.threeten.bp.Instant
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SearchHistoryResultJsonAdapter(moshi: Moshi) : JsonAdapter<SearchHistoryResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of("feature", "instant", "type")

    private val featureAdapter: JsonAdapter<Feature> =
        moshi.adapter<Feature>(Feature::class.java, emptySet<Annotation>(), "feature")

    private val instantAdapter: JsonAdapter<Instant> =
        moshi.adapter<Instant>(Instant::class.java, emptySet<Annotation>(), "instant")

    private val typeAdapter: JsonAdapter<String> =
        moshi.adapter<String>(
            String::class.java,
            emptySet<Annotation>(),
            "type"
        )

    @Volatile
    private var constructorRef: Constructor<SearchHistoryResult>? = null

    override fun fromJson(reader: JsonReader): SearchHistoryResult {
        var feature: Feature? = null
        var instant: Instant? = null
        var type: String? = null
        // A set bit means "use the default" for the parameter at that position. Only type, at bit
        // 2, is ever cleared here.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails at once with unexpectedNull. An absent key fails
                // only after endObject, with missingProperty.
                0 -> feature = featureAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "feature",
                    "feature",
                    reader
                )

                1 -> instant = instantAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "instant",
                    "instant",
                    reader
                )

                2 -> {
                    type =
                        typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "type",
                            "type",
                            reader
                        )
                    // -1 and not 0x4 gives 0xFFFFFFFB, which marks type as supplied.
                    mask = mask and (0x4.inv())
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask only equals 0xFFFFFFFB when a type key was read, so type is non-null here. The
        // three-argument call then leaves baseLocation at its default.
        if (mask == 0xfffffffb.toInt()) {
            if (feature == null) {
                throw Util.missingProperty("feature", "feature", reader)
            }
            if (instant == null) {
                throw Util.missingProperty("instant", "instant", reader)
            }
            return SearchHistoryResult(feature, instant, type as String)
        }
        // This looks up the constructor generated for default arguments: the four parameters, an
        // int mask and a marker. The result is cached in the volatile field. Two threads may each
        // perform the lookup, and either result ends up stored.
        val constructorRef = this.constructorRef ?: SearchHistoryResult::class.java.getDeclaredConstructor(
            Feature::class.java,
            Instant::class.java,
            String::class.java,
            DistanceBaseLocation::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // With no type key, type is null and bit 2 stays set, so the constructor substitutes
        // "SEARCH_RESULT_TYPE". The null baseLocation takes its default as well, and the last null
        // fills the marker slot.
        return constructorRef.newInstance(
            feature ?: throw Util.missingProperty("feature", "feature", reader),
            instant ?: throw Util.missingProperty("instant", "instant", reader),
            type,
            null,
            mask,
            null
        )
    }

    /**
     * baseLocation is not written, so it is lost when an entry goes through JSON and back.
     */
    override fun toJson(writer: JsonWriter, value: SearchHistoryResult?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("feature")
        featureAdapter.toJson(writer, value.feature)
        writer.name("instant")
        instantAdapter.toJson(writer, value.instant)
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"SearchHistoryResult"})"
}

/*
 * Converts SearchHistoryResult to and from JSON with Moshi, handling the keys feature, instant and
 * type and skipping any others. Decoding collects the three values and then builds the object in
 * one of two ways. If type was present, it calls the primary constructor; otherwise it calls
 * Kotlin's synthetic default constructor, found by reflection and cached, so type takes its
 * default. Encoding writes all three keys, and the base location is never written.
 */
package de.renmeno.mobile.navigation.business.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.renmeno.mobile.geocodingcomponent.business.Feature
import de.renmeno.mobile.navigation.uxarchpoc.route.LocationBaseData
import org.threeten.bp.Instant
import java.lang.reflect.Constructor

class SearchHistoryResultJsonAdapter(moshi: Moshi) : JsonAdapter<SearchHistoryResult>() {
    /**
     * selectName returns 0, 1 or 2 following the order of these names, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("feature", "instant", "type")

    private val featureAdapter: JsonAdapter<Feature> = moshi.adapter(Feature::class.java, emptySet(), "feature")

    private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java, emptySet(),
            "instant")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    /**
     * Volatile so a constructor looked up on one thread is visible to others; two threads decoding
     * at the same time for the first time may both perform the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SearchHistoryResult>? = null

    /**
     * Returns GeneratedJsonAdapter(SearchHistoryResult).
     */
    override fun toString(): String {
        val capacity = 41
        val result = StringBuilder(capacity)
        result.append("GeneratedJsonAdapter(")
        result.append("SearchHistoryResult")
        result.append(')')
        val lEngthCheck = result.toString()
        return lEngthCheck
    }

    override fun fromJson(reader: JsonReader): SearchHistoryResult {
        // Bit mask of constructor parameters that still need their default: all bits start set,
        // and the bit with value 4 (the third parameter, type) is cleared once type is read.
        var mask0 = -1
        reader.beginObject()
        var feature: Feature? = null
        var instant: Instant? = null
        var type: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for feature, instant or type throws instead of leaving the
                // value unset.
                0 -> feature = this.featureAdapter.fromJson(reader) ?: throw Util.unexpectedNull("feature",
                    "feature", reader)
                1 -> instant = this.instantAdapter.fromJson(reader) ?: throw Util.unexpectedNull("instant",
                    "instant", reader)
                2 -> {
                    type = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                        reader)
                    // Mark "type" as present so its default is not applied
                    mask0 = mask0 and 4.inv()
                }
                else -> continue
            }
        }
        reader.endObject()
        // -1 with bit 4 cleared is -5, so this branch means type was read; if feature or instant
        // is absent, it throws a missing-property error.
        if (mask0 == -5) {
            return SearchHistoryResult(feature = feature ?: throw Util.missingProperty("feature",
                "feature", reader), instant = instant ?: throw Util.missingProperty("instant",
                "instant", reader), type = type as String)
        }
        // Missing "type": go through the synthetic constructor so the default value is used
        val localConstructor = this.constructorRef ?: SearchHistoryResult::class.java.getDeclaredConstructor(
            Feature::class.java, Instant::class.java, String::class.java, LocationBaseData::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Here the mask still has bit 4 (type) and bit 8 (baseLocation) set, so the synthetic
        // constructor replaces the null type with its default and sets baseLocation to null.
        return localConstructor.newInstance(feature ?: throw Util.missingProperty("feature", "feature", reader),
            instant ?: throw Util.missingProperty("instant", "instant", reader), type, null, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: SearchHistoryResult?) {
        if (value_ == null) {
            // Null values are rejected; a caller that needs nullable output wraps this adapter
            // with nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("feature")
        this.featureAdapter.toJson(writer, value_.feature)
        writer.name("instant")
        this.instantAdapter.toJson(writer, value_.instant)
        writer.name("type")
        this.stringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}

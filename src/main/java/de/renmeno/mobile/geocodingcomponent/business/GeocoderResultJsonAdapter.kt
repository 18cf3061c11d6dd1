/*
 * Reads and writes GeocoderResult as a JSON object holding a single features array. The array goes
 * to a List<Feature> adapter, which Moshi resolves once from the parameterized type, and from
 * there to whatever Feature adapter that Moshi instance supplies. Any other keys are skipped, and
 * a null or absent features key throws.
 */
package de.renmeno.mobile.geocodingcomponent.business

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class GeocoderResultJsonAdapter(moshi: Moshi) : JsonAdapter<GeocoderResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of("features")
    private val listOfFeatureAdapter: JsonAdapter<List<Feature>> = moshi.adapter(Types.newParameterizedType(List::class.java, Feature::class.java), emptySet(), "features")

    override fun fromJson(reader: JsonReader): GeocoderResult {
        var features: List<Feature>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null value fails here at once. If features appears more than once, the last
                // occurrence wins.
                0 -> features = listOfFeatureAdapter.fromJson(reader) ?: throw Util.unexpectedNull("features", "features", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty array is accepted and gives an empty list; only an absent key throws here.
        return GeocoderResult(
            features = features ?: throw Util.missingProperty("features", "features", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: GeocoderResult?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("features")
        listOfFeatureAdapter.toJson(writer, value.features)
        writer.endObject()
    }

    override fun toString(): String {
        // 36 is 21 characters for the prefix, 14 for GeocoderResult and 1 for the closing
        // parenthesis.
        return buildString(36) {
            append("GeneratedJsonAdapter(").append("GeocoderResult").append(')')
        }
    }
}

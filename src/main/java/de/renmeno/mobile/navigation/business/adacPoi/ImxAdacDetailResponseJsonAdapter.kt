/*
 * Generic adapter for ImxAdacDetailResponse that Moshi builds with the concrete type argument for
 * T, so one class serves any payload type. The payload adapter is resolved once from types[0] and
 * is used both to read and to write the "Addressbase" key. Any other key is skipped.
 */
package de.renmeno.mobile.navigation.business.adacPoi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

/**
 * GeneratedJsonAdapter for [ImxAdacDetailResponse].
 */
internal class ImxAdacDetailResponseJsonAdapter<T>(
        moshi: Moshi,
        types: Array<Type>
) : JsonAdapter<ImxAdacDetailResponse<T>>() {
    /**
     * Moshi passes one Type per type parameter. With the single parameter T, any other count fails
     * here, before types[0] is read.
     */
    init {
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
    }

    private val options: JsonReader.Options = JsonReader.Options.of("Addressbase")

    private val poiDetailAdapter: JsonAdapter<T> = moshi.adapter(types[0], emptySet(),
            "poiDetail")

    override fun fromJson(reader: JsonReader): ImxAdacDetailResponse<T> {
        reader.beginObject()
        var poiDetail: T? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    poiDetail = poiDetailAdapter.fromJson(reader)
                    // A null Addressbase and a missing one both throw, so a returned response
                    // always holds a non-null payload.
                    if (poiDetail == null) throw Util.unexpectedNull("poiDetail",
                            "Addressbase", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (poiDetail == null) throw Util.missingProperty("poiDetail", "Addressbase", reader)
        return ImxAdacDetailResponse(poiDetail)
    }

    override fun toJson(writer: JsonWriter, value: ImxAdacDetailResponse<T>?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("Addressbase")
        // The payload is written through the same adapter that reads it.
        poiDetailAdapter.toJson(writer, value.poiDetail)
        writer.endObject()
    }

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("ImxAdacDetailResponse").append(')')
    }
}

/*
 * Generic adapter for ImxFoundValuesResponse. It builds a List<T> type from the single type
 * argument Moshi supplies and asks Moshi for that list's adapter, so parsing each element is left
 * to whatever adapter handles T. Reading requires a non-null "docs" array and skips other keys,
 * and writing emits just that array.
 */
package de.renmeno.mobile.navigation.business.adacPoi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

/**
 * GeneratedJsonAdapter for [ImxFoundValuesResponse].
 *
 * generic [T]
 */
internal class ImxFoundValuesResponseJsonAdapter<T>(
        moshi: Moshi,
        types: Array<Type>
) : JsonAdapter<ImxFoundValuesResponse<T>>() {
    /**
     * Exactly one type argument is expected; for ImxFoundValuesResponse<AdacPoi>, for example,
     * types holds only AdacPoi.
     */
    init {
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
    }

    private val options: JsonReader.Options = JsonReader.Options.of("docs")

    /**
     * For T = AdacPoi, this requests an adapter for List<AdacPoi>.
     */
    private val docsAdapter: JsonAdapter<List<T>> = moshi.adapter(
            Types.newParameterizedType(List::class.java,
                    types[0]),
            emptySet(), "docs")

    override fun fromJson(reader: JsonReader): ImxFoundValuesResponse<T> {
        reader.beginObject()
        var docs: List<T>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    docs = docsAdapter.fromJson(reader)
                    if (docs == null) throw Util.unexpectedNull("docs", "docs", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty array passes this check. Only an absent key fails here, because a JSON null
        // already fails inside the loop.
        if (docs == null) throw Util.missingProperty("docs", "docs", reader)
        return ImxFoundValuesResponse(docs)
    }

    override fun toJson(writer: JsonWriter, value: ImxFoundValuesResponse<T>?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("docs")
        docsAdapter.toJson(writer, value.docs)
        writer.endObject()
    }

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("ImxFoundValuesResponse").append(')')
    }
}

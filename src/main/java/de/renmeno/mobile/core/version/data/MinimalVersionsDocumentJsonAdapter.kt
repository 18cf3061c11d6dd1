/*
 * Reads and writes MinimalVersionsDocument as JSON through Moshi, handing the "android" value to a
 * map adapter taken from the Moshi instance. fromJson tracks in a bitmask which properties
 * appeared. When all of them were read, it calls the primary constructor; otherwise it looks up
 * the defaults-filling constructor by reflection once and caches it. toJson always writes the
 * "android" key and throws on a null document.
 */
package de.renmeno.mobile.core.version.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MinimalVersionsDocumentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MinimalVersionsDocument>() {

    /**
     * selectName returns 0 for "android" and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("android")

    private val mapAdapter: JsonAdapter<Map<String, String>> = moshi.adapter<Map<String, String>>(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            String::class.java
        ),
        emptySet(),
        "android"
    )

    /**
     * Filled the first time it is needed; if two threads race, the lookup simply runs twice and
     * stores the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<MinimalVersionsDocument>? = null

    override fun fromJson(reader: JsonReader): MinimalVersionsDocument {
        var android: Map<String, String>? = null
        // A cleared bit marks a property that was present in the JSON
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here is rejected rather than stored, so android is non-null
                    // whenever bit 0 is cleared.
                    android = mapAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "android", "android", reader
                    )
                    // Clearing bit 0 turns -1 into -2.
                    mask0 = mask0 and 1.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -2 means "android" was read, and a null value would already have thrown, so the cast
        // below holds.
        if (mask0 == -2) {
            return MinimalVersionsDocument(
                android = android as Map<String, String>
            )
        }
        // Missing properties fall back to the constructor's default values
        val localConstructor = this.constructorRef
            ?: MinimalVersionsDocument::class.java.getDeclaredConstructor(
                Map::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Bits still set in mask0 make the constructor use the declared default, so an input of {}
        // yields an empty map.
        return localConstructor.newInstance(android, mask0, null)
    }

    fun writeDocument(writer: JsonWriter, document: MinimalVersionsDocument?) {
        if (document == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("android")
        mapAdapter.toJson(writer, document.android)
        writer.endObject()
    }

    override fun toJson(writer: JsonWriter, value: MinimalVersionsDocument?) =
        writeDocument(writer, value)

    /**
     * 45 is the exact length of the result: 21 for the prefix, 23 for the name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("MinimalVersionsDocument").append(')')
    }
}

/*
 * Reads and writes CountryCodeDocument as JSON through Moshi, passing the "country_codes" array to
 * a list adapter that Moshi builds for CountryCode elements. While reading, a bitmask records
 * whether the key appeared. If it did, the primary constructor is called directly; if not, a
 * constructor that applies the declared default is found by reflection on first use and kept for
 * later calls. Writing always emits the "country_codes" key and throws when handed a null
 * document.
 */
package de.renmeno.mobile.countryinfocomponent

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CountryCodeDocumentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CountryCodeDocument>() {

    /**
     * Index 0 matches "country_codes"; any other name makes selectName return -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("country_codes")

    /**
     * Each element of the array is decoded by whatever adapter Moshi supplies for CountryCode.
     */
    private val listAdapter: JsonAdapter<List<CountryCode>> = moshi.adapter<List<CountryCode>>(
        Types.newParameterizedType(List::class.java, CountryCode::class.java),
        emptySet(),
        "countryCodes"
    )

    /**
     * Cached lazily; concurrent first calls at worst repeat the reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<CountryCodeDocument>? = null

    override fun fromJson(reader: JsonReader): CountryCodeDocument {
        var countryCodes: List<CountryCode>? = null
        // A cleared bit marks a property that was present in the JSON
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for the array throws instead of falling back to the
                    // empty default.
                    countryCodes = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "countryCodes", "country_codes", reader
                    )
                    // Bit 0 cleared makes mask0 equal -2.
                    mask0 = mask0 and 1.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Only -2 reaches this branch, so countryCodes was assigned a non-null list and the cast
        // is sound.
        if (mask0 == -2) {
            return CountryCodeDocument(
                countryCodes = countryCodes as List<CountryCode>
            )
        }
        // Missing properties fall back to the constructor's default values
        val localConstructor = this.constructorRef
            ?: CountryCodeDocument::class.java.getDeclaredConstructor(
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // For input without the key, mask0 stays -1, and the constructor substitutes emptyList().
        return localConstructor.newInstance(countryCodes, mask0, null)
    }

    fun writeDocument(writer: JsonWriter, document: CountryCodeDocument?) {
        if (document == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("country_codes")
        listAdapter.toJson(writer, document.countryCodes)
        writer.endObject()
    }

    override fun toJson(writer: JsonWriter, value: CountryCodeDocument?) =
        writeDocument(writer, value)

    /**
     * 41 matches the built string: 21 + 19 + 1 characters.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("CountryCodeDocument").append(')')
    }
}

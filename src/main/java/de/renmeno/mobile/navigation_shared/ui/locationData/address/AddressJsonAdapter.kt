/*
 * Converts Address to and from JSON by matching its seven property names. fromJson reads only
 * those names and sets a bit mask that records which ones appeared. When all seven appear, it
 * calls the constructor directly. Otherwise it calls Kotlin's defaults constructor, found by
 * reflection and cached, so missing fields take their declared defaults. toJson writes every field
 * under the same names.
 */
package de.renmeno.mobile.navigation_shared.ui.locationData.address

import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class AddressJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Address>() {
    /**
     * Indexes 0 to 6 line up with the when branches, the mask bits and the constructor parameters.
     * selectName returns -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "street",
        "place",
        "postcode",
        "countryCode",
        "countryName",
        "neighbourhood",
        "region"
    )

    /**
     * One nullable String adapter serves all seven fields.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "street")

    /**
     * Volatile makes a constructor cached by one thread visible to others. If two threads race,
     * each may look it up, which is harmless.
     */
    @Volatile
    private var cachedConstructor: Constructor<Address>? = null

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Address").append(')')
    }

    override fun fromJson(reader: JsonReader): Address {
        var result0: String? = null
        var result1: String? = null
        var result2: String? = null
        var result3: String? = null
        var result4: String? = null
        var result5: String? = null
        var result6: String? = null
        // All bits start set. Each field that is read clears its bit, from bit 0 for street to bit
        // 6 for region, so a bit still set marks a field absent from the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names are skipped along with their values, so extra keys are
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null gives null but still clears the bit, so the field
                    // counts as present.
                    result0 = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    result1 = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    result2 = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    result3 = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    result4 = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    result5 = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    result6 = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
            }
        }
        reader.endObject()
        // The value 0xffffff80 is the starting mask with the low seven bits cleared, meaning every
        // field was seen. For example, JSON with only street and place leaves 0xfffffffc, so the
        // else branch runs.
        if (mask0 == 0xffffff80.toInt()) {
            return Address(
                result0,
                result1,
                result2,
                result3,
                result4,
                result5,
                result6
            )
        } else {
            // The synthetic constructor takes the seven strings, the mask and a marker. Each set
            // bit in the mask makes it use that parameter's default instead of the passed value.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Address> =
                this.cachedConstructor ?: Address::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        DefaultConstructorMarker::class.java
                    ).also {
                        this.cachedConstructor = it
                    }
            // The marker argument is always null; it only selects the synthetic signature.
            return localConstructor.newInstance(
                result0, result1, result2, result3, result4, result5, result6, mask0, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Address?) {
        // A null Address is rejected; writing one requires a nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("street")
        stringAdapter.toJson(writer, value.street)
        writer.name("place")
        stringAdapter.toJson(writer, value.place)
        writer.name("postcode")
        stringAdapter.toJson(writer, value.postcode)
        writer.name("countryCode")
        stringAdapter.toJson(writer, value.countryCode)
        writer.name("countryName")
        stringAdapter.toJson(writer, value.countryName)
        writer.name("neighbourhood")
        stringAdapter.toJson(writer, value.neighbourhood)
        writer.name("region")
        stringAdapter.toJson(writer, value.region)
        writer.endObject()
    }
}

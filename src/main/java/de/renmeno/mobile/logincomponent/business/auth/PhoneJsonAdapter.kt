/*
 * Reads and writes a Phone as a JSON object with the keys Country, Prefix, Suffix and Extension,
 * all nullable strings handled by one shared String delegate. fromJson matches keys by index,
 * skips unknown ones and clears one mask bit per key read. When all four keys are seen, it calls
 * the constructor directly. Otherwise it calls Kotlin's default-argument constructor by
 * reflection, passing the mask so absent keys get their defaults. toJson writes all four keys in
 * table order.
 */
package de.renmeno.mobile.logincomponent.business.auth

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PhoneJsonAdapter(moshi: Moshi) : JsonAdapter<Phone>() {
    private val options: JsonReader.Options = JsonReader.Options.of("Country", "Prefix", "Suffix",
        "Extension")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "country")

    @Volatile
    private var constructorRef: Constructor<Phone>? = null

    override fun fromJson(reader: JsonReader): Phone {
        var country: String? = null
        var prefix: String? = null
        var suffix: String? = null
        var extension: String? = null
        // Each bit is cleared once its property has been read.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null is stored as null and still clears the bit, so the key counts as
                    // present.
                    country = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    prefix = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    suffix = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    extension = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
            }
        }
        reader.endObject()

        // Only bits 0 to 3 belong to properties, so seeing all four keys leaves 0xfffffff0. A
        // missing Extension, for example, leaves bit 0x8 set, giving 0xfffffff8 and the reflective
        // path.
        if (mask0 == 0xfffffff0.toInt()) {
            return Phone(country, prefix, suffix, extension)
        } else {
            // Four String parameters, then the int mask and the DefaultConstructorMarker that
            // Kotlin appends; the null passed last fills that marker slot.
            val localConstructor = constructorRef ?: Phone::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            return localConstructor.newInstance(
                country,
                prefix,
                suffix,
                extension,
                mask0,
                null
            )
        }
    }

    /**
     * Rejects a null Phone; null fields, by contrast, pass to the nullable String delegate like
     * any other value.
     */
    override fun toJson(writer: JsonWriter, value: Phone?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("Country")
        stringAdapter.toJson(writer, value.country)
        writer.name("Prefix")
        stringAdapter.toJson(writer, value.prefix)
        writer.name("Suffix")
        stringAdapter.toJson(writer, value.suffix)
        writer.name("Extension")
        stringAdapter.toJson(writer, value.extension)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "Phone" + ")"
    }
}

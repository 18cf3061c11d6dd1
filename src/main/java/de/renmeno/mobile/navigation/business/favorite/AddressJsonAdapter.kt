/*
 * Converts Address to and from a JSON object with seven optional string keys, matching keys by
 * index against a prepared option list. While reading, a bit mask records which keys were found.
 * When all seven keys are present, the primary constructor is called directly. Otherwise a
 * reflective constructor that takes the mask is looked up once, cached, and used so that absent
 * parameters get their defaults. Writing emits every key in the same fixed order.
 */
package de.renmeno.mobile.navigation.business.favorite

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

@Suppress("unused")
class AddressJsonAdapter(moshi: Moshi) : JsonAdapter<Address>() {
    /**
     * The index of each name here is the number that selectName returns, so it must match the
     * branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("street", "place", "postcode", "countryCode", "countryName", "neighbourhood",
                "region")

    /**
     * A single nullable String adapter is shared by all seven fields.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "street")

    /**
     * Volatile makes a constructor cached by one thread visible to the others; when two threads
     * race, both look it up, which is harmless.
     */
    @Volatile
    private var constructorRef: Constructor<Address>? = null

    override fun fromJson(reader: JsonReader): Address? {
        var street: String? = null
        var place: String? = null
        var postcode: String? = null
        var countryCode: String? = null
        var countryName: String? = null
        var neighbourhood: String? = null
        var region: String? = null
        // All bits start set; bit i set means parameter i was absent from the JSON and should take
        // its default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    street = stringAdapter.fromJson(reader)
                    // Clears bit 0 for street; each following branch clears the next bit, through
                    // bit 6 for region.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    place = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    postcode = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    countryCode = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    countryName = stringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    neighbourhood = stringAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    region = stringAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }
            }
        }
        reader.endObject()
        // Only when all seven low bits have been cleared, that is when every key appeared, does
        // the mask equal this value. For example, JSON holding only "street" leaves bits 1 to 6
        // set and takes the reflective path.
        return if (mask == 0xffffff80.toInt()) {
            Address(
                street,
                place,
                postcode,
                countryCode,
                countryName,
                neighbourhood,
                region
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var localConstructor: Constructor<Address>? = this.constructorRef
            if (localConstructor == null) {
                // Seven String parameters, then an Int mask and a marker type, select the Kotlin
                // constructor that fills in defaults for the parameters whose mask bits are set.
                localConstructor =
                Address::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                        String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // The final null fills the marker parameter.
            val result: Address = localConstructor.newInstance(
                street,
                place,
                postcode,
                countryCode,
                countryName,
                neighbourhood,
                region,
                mask,
                null
            )
            result
        }
    }

    override fun toJson(writer: JsonWriter, value_: Address?) {
        if (value_ == null) {
            // The adapter does not accept a null Address itself, so callers must wrap it with
            // nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("street")
        stringAdapter.toJson(writer, value_.street)
        writer.name("place")
        stringAdapter.toJson(writer, value_.place)
        writer.name("postcode")
        stringAdapter.toJson(writer, value_.postcode)
        writer.name("countryCode")
        stringAdapter.toJson(writer, value_.countryCode)
        writer.name("countryName")
        stringAdapter.toJson(writer, value_.countryName)
        writer.name("neighbourhood")
        stringAdapter.toJson(writer, value_.neighbourhood)
        writer.name("region")
        stringAdapter.toJson(writer, value_.region)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 29 is only a sizing hint for the builder.
        return buildString(29) {
            append("GeneratedJsonAdapter(")
            append("Address")
            append(')')
        }
    }
}

/*
 * Turns a JSON object into a B2CPolicy and back using Moshi's streaming reader and writer.
 * fromJson matches each key against the precomputed options and keeps the values in locals. It
 * also clears a bit in an int mask for each defaulted property it reads. When both of those keys
 * arrive it calls the primary constructor; otherwise it uses the synthetic defaults constructor,
 * looked up once by reflection and cached in constructorRef. toJson always writes all three keys
 * in a fixed order.
 */
package de.renmeno.mobile.logincomponent.azure.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.io.IOException
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [B2CPolicy], reading and writing the keys "type", "authority_url" and "default".
 */
@Suppress("unused")
class B2CPolicyJsonAdapter(moshi: Moshi) : JsonAdapter<B2CPolicy>() {
    private val options: JsonReader.Options
    private val stringAdapter: JsonAdapter<String>
    private val booleanAdapter: JsonAdapter<Boolean>

    /**
     * Lazily resolved defaults constructor; Volatile makes a value cached by one thread visible to
     * others, and concurrent first calls only repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<B2CPolicy>? = null
    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "B2CPolicy" + ')'
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): B2CPolicy {
        // Non-null placeholder, so the _default!! calls below cannot fail when the key is absent.
        var _default: Boolean? = false

        reader.beginObject()
        var type: String? = null
        var authorityUrl: String? = null
        // All bits start set; reading "type" clears 0x1 and reading "default" clears 0x4, while
        // bit 0x2 is never cleared.
        var mask = -0x1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("type", "type", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    authorityUrl = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("authorityUrl",
                                    "authority_url", reader)
                    //-- no mask
                }
                2 -> {
                    _default = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("default", "default", reader)
                    mask = mask and 0x4.inv()
                }
            }
        }

        reader.endObject()

        // All properties with default values were present, so the primary constructor can be used.
        if (mask == -0x6) {
            // -0x6 is -1 with bits 0x1 and 0x4 cleared: -1 becomes -2 after "type" and -6 after
            // "default". Only then is type known to be non-null for the cast.
            return B2CPolicy(type as String, authorityUrl
                    ?: throw Util.missingProperty("authorityUrl", "authority_url", reader), _default!!)
        }

        var constructorRef = this.constructorRef

        // Otherwise go through the synthetic constructor that fills in the missing defaults from the mask.
        if (constructorRef == null) {
            constructorRef = B2CPolicy::class.java.getDeclaredConstructor(String::class.java, String::class.java, Boolean::class.javaPrimitiveType, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = constructorRef
        }
        // Example: with only "type" and "authority_url" present the mask is -0x2, so bit 0x4 stays
        // set for the "default" parameter. authorityUrl is still required, and a missing key
        // throws.
        return constructorRef.newInstance(type, authorityUrl
                ?: throw Util.missingProperty("authorityUrl", "authority_url", reader), _default!!, mask, null)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: B2CPolicy?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("authority_url")
        stringAdapter.toJson(writer, value_.authorityUrl)
        writer.name("default")
        booleanAdapter.toJson(writer, value_.default)

        writer.endObject()
    }

    init {
        // selectName returns the position in this list, so reordering the keys breaks the when
        // branches in fromJson.
        val options = JsonReader.Options.of("type", "authority_url", "default")
        this.options = options
        stringAdapter = moshi.adapter(String::class.java, emptySet(), "type")

        booleanAdapter = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "default")
    }
}

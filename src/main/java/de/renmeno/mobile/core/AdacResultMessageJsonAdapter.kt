/*
 * Reads and writes AdacResultMessage as a JSON object with six capitalized keys. fromJson collects
 * values key by key and clears one mask bit per key seen. When all six keys are present, it calls
 * the primary constructor. Otherwise it uses a cached reflective constructor that takes the mask,
 * so absent fields get their defaults. toJson rejects a null value and writes the fields in
 * declaration order.
 */
package de.renmeno.mobile.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AdacResultMessageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AdacResultMessage>() {
    /**
     * The order of these names fixes the indices that selectName returns, which are the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Id",
            "Source",
            "Message",
            "Stop",
            "CancelledOnValidation",
            "Group")

    /**
     * One adapter per type is shared: both strings use stringAdapter and all three booleans use
     * booleanAdapter. The trailing name only labels the lookup.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "Id")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "Source")

    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "Stop")

    /**
     * Cached after the first reflective lookup. Volatile makes the stored reference visible across
     * threads. Two threads racing here would only repeat the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AdacResultMessage>? = null

    override fun fromJson(reader: JsonReader): AdacResultMessage {
        var id: Int? = null
        var source: String? = null
        var message: String? = null
        var stop: Boolean? = null
        var cancelledOnValidation: Boolean? = null
        var group: Boolean? = null
        // A set bit i means the key at options index i has not been seen yet. The mask starts with
        // every bit set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null still counts as seen, so it clears the bit.
                    id = integerAdapter.fromJson(reader)
                    // Clears bit 0. For example, reading only Id and Stop clears bits 0 and 3,
                    // giving 0xfffffff6, which is not the all-present value.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    source = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    message = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    stop = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    cancelledOnValidation = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    group = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are consumed whole, so unexpected data never fails the parse.
                    reader.skipValue()
                }
                else -> {}
            }
        }
        reader.endObject()
        // Equal only when bits 0 to 5 are all cleared, meaning every key appeared at least once.
        // The higher bits stay set throughout.
        return if (mask0 == 0xffffffc0.toInt()) {
            AdacResultMessage(
                    Id = id,
                    Source = source,
                    Message = message,
                    Stop = stop,
                    CancelledOnValidation = cancelledOnValidation,
                    Group = group
            )
        } else {
            // Some fields were missing: use the synthetic constructor so their defaults apply
            val localConstructor: Constructor<AdacResultMessage> = this.constructorRef
                    ?: AdacResultMessage::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                            String::class.java,
                            String::class.java,
                            Boolean::class.javaObjectType,
                            Boolean::class.javaObjectType,
                            Boolean::class.javaObjectType,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask tells the constructor which arguments to replace with defaults. The
            // trailing null fills the marker parameter.
            localConstructor.newInstance(
                    id,
                    source,
                    message,
                    stop,
                    cancelledOnValidation,
                    group,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: AdacResultMessage?) {
        // A null value throws here. The adapter must be wrapped with nullSafe to write JSON null
        // for the whole object.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Id")
        integerAdapter.toJson(writer, value.Id)
        writer.name("Source")
        stringAdapter.toJson(writer, value.Source)
        writer.name("Message")
        stringAdapter.toJson(writer, value.Message)
        writer.name("Stop")
        booleanAdapter.toJson(writer, value.Stop)
        writer.name("CancelledOnValidation")
        booleanAdapter.toJson(writer, value.CancelledOnValidation)
        writer.name("Group")
        booleanAdapter.toJson(writer, value.Group)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AdacResultMessage)"
}

/*
 * Reads and writes ApimResponse JSON through Moshi, handing each field to a child adapter built
 * once in the constructor from the Moshi instance and the single type argument for T. Reading
 * accepts the object's keys in any order and keeps the last value seen for a repeated key. It
 * builds the result only after the closing brace, once all three fields are known. Writing emits
 * the three keys in a fixed order through toJson, which forwards to writeResponse.
 */
package de.renmeno.mobile.core.apim

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import de.renmeno.mobile.core.AdacResultMessage
import java.lang.reflect.Type

class ApimResponseJsonAdapter<T: Any>(moshi: Moshi, types: Array<Type>) : JsonAdapter<ApimResponse<T>>() {

    // Exactly one type argument is needed to resolve the adapter for T
    init {
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
    }

    /**
     * Key order here fixes the indices that selectName returns, so entries 0, 1 and 2 must stay
     * matched with the when branches in fromJson.
     */
    private val options = JsonReader.Options.of("Data", "Success", "Messages")

    /**
     * Resolved from types[0], which the init check guarantees exists; the payload type is whatever
     * concrete type the caller passed for T.
     */
    private val dataAdapter: JsonAdapter<T> = moshi.adapter(types[0], emptySet(), "data")
    private val successAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "success")
    private val messagesAdapter: JsonAdapter<List<AdacResultMessage>> = moshi.adapter(Types.newParameterizedType(List::class.java, AdacResultMessage::class.java), emptySet(), "messages")

    override fun fromJson(reader: JsonReader): ApimResponse<T> {
        reader.beginObject()
        var data: T? = null
        var success: Boolean? = null
        var messages: List<AdacResultMessage>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for Data is rejected here rather than stored, so the
                    // missing-property check below fires only when the key never appeared.
                    data = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "Data", reader)
                }
                1 -> {
                    success = successAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success", "Success", reader)
                }
                2 -> {
                    messages = messagesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("messages", "Messages", reader)
                }
                -1 -> {
                    // An unknown key is dropped, name then value, so the reader stays aligned on
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each absent key throws a missing-property error; with only Success and Messages present,
        // the Data check throws first.
        return ApimResponse(data ?: throw Util.missingProperty("data_", "Data", reader), success ?: throw Util.missingProperty("success", "Success", reader), messages ?: throw Util.missingProperty("messages", "Messages", reader))
    }

    /**
     * A null value throws instead of writing JSON null, because this adapter does not handle null
     * itself.
     */
    fun writeResponse(writer: JsonWriter, value: ApimResponse<T>?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Data")
        dataAdapter.toJson(writer, value.data)
        writer.name("Success")
        successAdapter.toJson(writer, value.success)
        writer.name("Messages")
        messagesAdapter.toJson(writer, value.messages)
        writer.endObject()
    }

    override fun toJson(writer: JsonWriter, value: ApimResponse<T>?) {
        writeResponse(writer, value)
    }

    /**
     * 34 is a capacity hint equal to the length of GeneratedJsonAdapter(ApimResponse): 20 + 1 + 12
     * + 1.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter").append("(").append("ApimResponse").append(")")
    }
}

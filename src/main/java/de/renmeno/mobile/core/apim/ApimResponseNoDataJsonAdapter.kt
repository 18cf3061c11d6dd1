/*
 * Converts ApimResponseNoData to and from JSON through Moshi, using child adapters for the Boolean
 * flag and the message list that are built once per adapter instance. fromJson accepts the two
 * keys in any order, skips any others, and throws if either is absent or null. toJson forwards to
 * writeResponse, which always writes Success before Messages.
 */
package de.renmeno.mobile.core.apim

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import de.renmeno.mobile.core.AdacResultMessage

class ApimResponseNoDataJsonAdapter(moshi: Moshi) : JsonAdapter<ApimResponseNoData>() {

    /**
     * Index 0 is Success and 1 is Messages in the when below; reordering this list without the
     * branches would swap the fields.
     */
    private val options = JsonReader.Options.of("Success", "Messages")

    private val successAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "success")
    private val messagesAdapter: JsonAdapter<List<AdacResultMessage>> = moshi.adapter(Types.newParameterizedType(List::class.java, AdacResultMessage::class.java), emptySet(), "messages")

    override fun fromJson(reader: JsonReader): ApimResponseNoData {
        reader.beginObject()
        var success: Boolean? = null
        var messages: List<AdacResultMessage>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    success = successAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success", "Success", reader)
                }
                1 -> {
                    messages = messagesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("messages", "Messages", reader)
                }
                -1 -> {
                    // Both calls are needed for an unknown key: skipName consumes the name and
                    // skipValue the whole value, nested objects included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Built only after endObject, so a repeated key has already overwritten the earlier value:
        // Success false followed by Success true yields true.
        return ApimResponseNoData(success ?: throw Util.missingProperty("success", "Success", reader), messages ?: throw Util.missingProperty("messages", "Messages", reader))
    }

    fun writeResponse(writer: JsonWriter, value: ApimResponseNoData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Success")
        successAdapter.toJson(writer, value.success)
        writer.name("Messages")
        messagesAdapter.toJson(writer, value.messages)
        writer.endObject()
    }

    override fun toJson(writer: JsonWriter, value: ApimResponseNoData?) {
        writeResponse(writer, value)
    }

    /**
     * 40 is the length of GeneratedJsonAdapter(ApimResponseNoData): 20 + 1 + 18 + 1.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter").append("(").append("ApimResponseNoData").append(")")
    }
}

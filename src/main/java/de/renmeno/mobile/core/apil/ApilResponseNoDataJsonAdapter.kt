/*
 * Reads and writes ApilResponseNoData, the envelope without a Data key, as a JSON object with
 * Success and Messages. fromJson fails at once on a JSON null for either key. After the object
 * closes, it also fails on a key that never appeared. toJson writes both keys in the same order.
 */
package de.renmeno.mobile.core.apil

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ApilResponseNoDataJsonAdapter(moshi: Moshi) : JsonAdapter<ApilResponseNoData>() {
    /**
     * Index 0 is Success and index 1 is Messages in fromJson below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Success", "Messages")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "success")

    private val listOfAdacResultMessageAdapter: JsonAdapter<List<AdacResultMessage>> =
            moshi.adapter<List<AdacResultMessage>>(Types.newParameterizedType(List::class.java,
            AdacResultMessage::class.java), emptySet(), "messages")

    public override fun fromJson(reader: JsonReader): ApilResponseNoData {
        var success: Boolean? = null
        var messages: List<AdacResultMessage>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a key repeats, the last value wins.
                0 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
                        "Success", reader)
                1 -> messages = listOfAdacResultMessageAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("messages", "Messages", reader)
                -1 -> {
                    // Unknown keys are skipped with their value, and this includes a Data key,
                    // since Data is not in options.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"Success":true} reads fine up to here, then throws missingProperty for
        // Messages.
        return ApilResponseNoData(
                success = success ?: throw Util.missingProperty("success", "Success", reader),
                messages = messages ?: throw Util.missingProperty("messages", "Messages", reader)
                )
    }

    public override fun toJson(writer: JsonWriter, value: ApilResponseNoData?) {
        // Throws rather than writing null; nullable values need the adapter wrapped with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Success")
        booleanAdapter.toJson(writer, value.success)
        writer.name("Messages")
        listOfAdacResultMessageAdapter.toJson(writer, value.messages)
        writer.endObject()
    }

    /**
     * 40 is the exact length of "GeneratedJsonAdapter(ApilResponseNoData)".
     */
    public override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("ApilResponseNoData").append(')')
        }
}

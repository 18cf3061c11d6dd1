/*
 * Reads and writes the generic envelope ApilResponse<T> as a JSON object with the keys Data,
 * Success and Messages. The adapter for Data is built from the single type argument passed at
 * construction. Messages goes through a list adapter for AdacResultMessage. fromJson collects the
 * three values and throws as soon as one of them is JSON null. After the object ends, it checks
 * that each one was present.
 */
package de.renmeno.mobile.core.apil

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

public class ApilResponseJsonAdapter<T : Any>(moshi: Moshi, types: Array<Type>) :
        JsonAdapter<ApilResponse<T>>() {
    init {
        // This check runs before dataAdapter is initialised, because initialisers run in
        // declaration order, so types[0] below is known to exist.
        require(types.size == 1) { "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}" }
    }

    private val dataAdapter: JsonAdapter<T> = moshi.adapter<T>(types[0], emptySet(), "data")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "success")

    private val listOfAdacResultMessageAdapter: JsonAdapter<List<AdacResultMessage>> =
            moshi.adapter<List<AdacResultMessage>>(Types.newParameterizedType(List::class.java,
            AdacResultMessage::class.java), emptySet(), "messages")

    private val options: JsonReader.Options = JsonReader.Options.of("Data", "Success", "Messages")

    public override fun fromJson(reader: JsonReader): ApilResponse<T> {
        var data: T? = null
        var success: Boolean? = null
        var messages: List<AdacResultMessage>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key repeated in the JSON overwrites the earlier value. A JSON null under any
                // of the three keys throws at once instead of leaving the variable null.
                0 -> data = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_","Data", reader)
                1 -> success = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("success", "Success", reader)
                2 -> messages = listOfAdacResultMessageAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("messages", "Messages", reader)
                 -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are detected only here, after endObject, so an object without Data fails
        // with missingProperty even when the other keys parsed.
        return ApilResponse<T>(    
                data = data ?: throw Util.missingProperty("data_", "Data", reader),
                success = success ?: throw Util.missingProperty("success", "Success", reader),
                messages = messages ?:
                        throw Util.missingProperty("messages", "Messages", reader)
                        )
    }

    public override fun toJson(writer: JsonWriter, value: ApilResponse<T>?) {
        if (value == null) {
            // Throws rather than writing null; nullable values need the adapter wrapped with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Data")
        dataAdapter.toJson(writer, value.data)
        writer.name("Success")
        booleanAdapter.toJson(writer, value.success)
        writer.name("Messages")
        listOfAdacResultMessageAdapter.toJson(writer, value.messages)
        writer.endObject()
    }

    /**
     * 34 is the exact length of "GeneratedJsonAdapter(ApilResponse)".
     */
    public override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("ApilResponse").append(')')
        }
}

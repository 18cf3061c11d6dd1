/*
 * Reads and writes AdacResultMessage as a JSON object with the six keys Id, Source, Message, Stop,
 * CancelledOnValidation and Group. fromJson matches each key through options and decodes its value
 * with the shared nullable int, string or boolean adapter. It then clears that key's bit in a
 * mask. At the end the mask decides between the plain constructor and a cached reflective one that
 * applies the class defaults. toJson writes all six keys in that fixed order.
 */
package de.renmeno.mobile.core.apil

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AdacResultMessageJsonAdapter(moshi: Moshi) : JsonAdapter<AdacResultMessage>() {
    public override fun fromJson(reader: JsonReader): AdacResultMessage {
        var id: Int? = null
        var source: String? = null
        var message: String? = null
        var stop: Boolean? = null
        var cancelledOnValidation: Boolean? = null
        var group: Boolean? = null
        // Each cleared bit marks a property present in the JSON; set bits use the default value
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader)
                    // Bit 0 (Id) is cleared here, and cases 1 to 5 clear bits 1 to 5 the same way.
                    // A key whose value is JSON null still clears its bit and stores null.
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
                    // A name not found in options gives -1 and is skipped together with its value,
                    // so unknown keys never make the read fail.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 means bits 0 to 5 are all clear, so every key was present. Example:
        // {"Id":5,"Message":"x"} leaves mask0 = 0xfffffffa, so the else branch runs and the other
        // four properties take their defaults.
        return if (mask0 == 0xffffffc0.toInt()) {
            AdacResultMessage(id, source, message, stop, cancelledOnValidation, group)
        } else {
            // Looks up the Kotlin default-arguments constructor, which takes the six properties,
            // then an int mask telling which ones use their default, then a marker parameter that
            // is passed as null. The result is stored in constructorRef, so later reads skip the
            // lookup.
            val localConstructor = this.constructorRef ?: AdacResultMessage::class.java.getDeclaredConstructor(Integer::class.java,
                    String::class.java, String::class.java, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            localConstructor.newInstance(id, source, message, stop, cancelledOnValidation, group, mask0, null)
        }
    }

    public override fun toJson(writer: JsonWriter, value: AdacResultMessage?) {
        if (value == null) {
            // Throws rather than writing null; a null value needs the adapter wrapped with
            // nullSafe(), as the message says.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Id")
        intAdapter.toJson(writer, value.Id)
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

    /**
     * Capacity 39 is the exact length of "GeneratedJsonAdapter(AdacResultMessage)".
     */
    public override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("AdacResultMessage").append(')')
        }

    /**
     * The key order here fixes the indices matched in fromJson: Id is 0 through Group at 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Id", "Source", "Message", "Stop",
            "CancelledOnValidation", "Group")

    private val intAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(),
            "Id")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
            "Source")

    private val booleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "Stop")

    /**
     * Volatile so that a constructor stored by one thread is seen by others; a race between
     * threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AdacResultMessage>? = null
}

/*
 * Converts AcceptedTos to and from JSON objects with Moshi. fromJson matches keys against a fixed
 * list, decodes each value through a per-field adapter taken from the Moshi instance, and clears
 * one bit of a mask for each field it sees. If all four fields appeared, it uses the primary
 * constructor. Otherwise it calls the Kotlin default-argument constructor, which it looks up by
 * reflection once and then caches, so missing fields keep their defaults. toJson names every field
 * in the same key order.
 */
package de.renmeno.mobile.core.content.tos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AcceptedTosJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AcceptedTos>() {
    /**
     * The selectName indices are 0 for id, 1 for type, 2 for acceptedLicences and 3 for timestamp;
     * the key id maps to the docId property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "acceptedLicences", "timestamp")

    private val docIdAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "docId"
    )

    private val typeAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "type"
    )

    /**
     * A parameterized List<String> type lets Moshi choose an adapter for the list's elements.
     */
    private val acceptedLicencesAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java, String::class.java
        ), emptySet(), "acceptedLicences"
    )

    /**
     * The boxed java.lang.Long type allows the adapter to produce null for timestamp.
     */
    private val timestampAdapter: JsonAdapter<Long?> = moshi.adapter(
        java.lang.Long::class.java, emptySet(), "timestamp"
    )

    @Volatile
    private var constructorRef: Constructor<AcceptedTos>? = null

    override fun toString(): String {
        val name = "AcceptedTos"
        return StringBuilder(33).apply {
            append("GeneratedJsonAdapter(").append(name).append(')')
        }.toString()
    }

    override fun fromJson(reader: JsonReader): AcceptedTos? {
        // Each set bit marks a parameter that keeps its default value.
        var mask0 = -1
        reader.beginObject()
        var docId: String? = null
        var type: String? = null
        var acceptedLicences: List<String>? = null
        var timestamp: Long? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null is accepted for docId and still clears its bit, so the value
                    // becomes null.
                    docId = docIdAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    type = typeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    acceptedLicences = acceptedLicencesAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("acceptedLicences", "acceptedLicences", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    // Like docId, timestamp accepts JSON null.
                    timestamp = timestampAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // The mask equals 0xFFFFFFF0 only when all four bits are cleared, meaning every field came
        // from the JSON.
        if (mask0 == 0xFFFFFFF0.toInt()) {
            return AcceptedTos(
                docId = docId,
                type = type as String,
                acceptedLicences = acceptedLicences as List<String>,
                timestamp = timestamp
            )
        } else {
            // For example, an object holding only acceptedLicences leaves the mask at 0xFFFFFFFB,
            // so docId, type and timestamp take null, USER_ACCEPTED_TOS_TYPE and null.
            val localConstructor: Constructor<AcceptedTos> = this.constructorRef
                ?: AcceptedTos::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    java.lang.Long::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also { this.constructorRef = it }
            // Arguments whose bit is still set are replaced by their defaults inside the
            // constructor, so the nulls passed for them do not matter.
            return localConstructor.newInstance(
                docId,
                type,
                acceptedLicences,
                timestamp,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: AcceptedTos?) {
        // Nullable values must be written through nullSafe(), because this adapter only writes
        // objects.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        docIdAdapter.toJson(writer, value.docId)
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.name("acceptedLicences")
        acceptedLicencesAdapter.toJson(writer, value.acceptedLicences)
        writer.name("timestamp")
        timestampAdapter.toJson(writer, value.timestamp)
        writer.endObject()
    }
}

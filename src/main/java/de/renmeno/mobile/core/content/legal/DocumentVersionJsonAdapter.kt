/*
 * Reads and writes DocumentVersion as a JSON object with one key, number. fromJson clears mask bit
 * 0 when number appears and then calls the plain constructor. If number is absent, it calls a
 * cached reflective constructor that supplies the "0.0" default. toJson always writes the key.
 */
package de.renmeno.mobile.core.content.legal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DocumentVersionJsonAdapter(moshi: Moshi) : JsonAdapter<DocumentVersion>() {
    /**
     * Index 0 is the only recognised key; every other key yields -1.
     */
    private val options_: JsonReader.Options = JsonReader.Options.of("number")

    private val stringAdapter_: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "number")

    /**
     * Looked up only for objects without number, then reused for later calls.
     */
    @Volatile
    private var constructorRef: Constructor<DocumentVersion>? = null

    public override fun fromJson(reader: JsonReader): DocumentVersion {
        var number_: String? = null

        // A set bit marks a property that was absent and takes its default value
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options_)) {
                0 -> {
                    // An explicit null throws; only a missing key falls back to the default.
                    number_ = stringAdapter_.fromJson(reader) ?: throw
                            Util.unexpectedNull("number", "number", reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    // Unknown keys are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask can only be -1 or -2; -2 means number appeared, so the cast holds.
        if (mask0 == -2) {
            return DocumentVersion(
                    number_ as String
            )
        }
        // The property was absent: use the synthetic constructor that fills in the default
        val localConstructor: Constructor<DocumentVersion> = this.constructorRef ?:
                DocumentVersion::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
        // Reached only with mask -1, so number_ is still null and the constructor substitutes
        // "0.0".
        return localConstructor.newInstance(
                number_,
                mask0,
                null
        )
    }

    /**
     * Null values are refused; use nullSafe() for nullable fields.
     */
    public override fun toJson(writer: JsonWriter, value_: DocumentVersion?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("number")
        stringAdapter_.toJson(writer, value_.number)
        writer.endObject()
    }

    /**
     * 37 is 21 for "GeneratedJsonAdapter(", 15 for the class name and 1 for the closing
     * parenthesis.
     */
    public override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("DocumentVersion").append(')') }
}

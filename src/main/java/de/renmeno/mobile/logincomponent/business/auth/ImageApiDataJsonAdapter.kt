/*
 * Reads and writes ImageApiData as a JSON object with MimeSpec and Bytes, both required strings
 * handled by one shared string adapter. Because neither property has a default, fromJson needs no
 * mask or reflective constructor. It fails as soon as either value is JSON null, and again after
 * the object ends if either key never appeared.
 */
package de.renmeno.mobile.logincomponent.business.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ImageApiDataJsonAdapter(moshi: Moshi) : JsonAdapter<ImageApiData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("MimeSpec", "Bytes")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "mimeSpec")

    override fun fromJson(reader: JsonReader): ImageApiData {
        var mimeSpec: String? = null
        var bytes: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null is rejected here through Util.unexpectedNull, which names
                    // both the Kotlin property and the JSON key.
                    mimeSpec = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mimeSpec",
                            "MimeSpec", reader)
                }
                1 -> {
                    bytes = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bytes", "Bytes"
                            , reader)
                }
                -1 -> {
                    // Unknown keys are skipped name first, because selectName leaves them unread.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key shows up as a local that is still null and raises Util.missingProperty; a
        // duplicate key simply keeps the last value.
        return ImageApiData(
                mimeSpec = mimeSpec ?: throw Util.missingProperty("mimeSpec", "MimeSpec", reader),
                bytes = bytes ?: throw Util.missingProperty("bytes", "Bytes", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ImageApiData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("MimeSpec")
        stringAdapter.toJson(writer, value_.mimeSpec)
        writer.name("Bytes")
        stringAdapter.toJson(writer, value_.bytes)
        writer.endObject()
    }

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("ImageApiData").append(')')
    }
}

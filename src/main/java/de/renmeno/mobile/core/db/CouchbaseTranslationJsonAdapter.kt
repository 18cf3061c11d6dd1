/*
 * Reads and writes CouchbaseTranslation as a JSON object with "key" and "value" strings, using one
 * string adapter for both fields. Unknown keys are skipped, so extra fields in a stored document
 * do not stop parsing.
 */
package de.renmeno.mobile.core.db

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CouchbaseTranslationJsonAdapter(moshi: Moshi) : JsonAdapter<CouchbaseTranslation>() {
  private val options = JsonReader.Options.of("key", "value")
  private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "key")

  override fun fromJson(reader: JsonReader): CouchbaseTranslation {
    var key: String? = null
    var value: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Both fields must be present and non-null. An explicit null throws at once, an absent key
      // throws after endObject, and a repeated key keeps the last value read.
      when (reader.selectName(options)) {
        0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
            reader)
        1 -> value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CouchbaseTranslation(
        key = key ?: throw Util.missingProperty("key", "key", reader),
        value = value ?: throw Util.missingProperty("value__", "value", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CouchbaseTranslation?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("value")
    stringAdapter.toJson(writer, value_.value)
    writer.endObject()
  }

  /**
   * The 42 characters are 21 for the prefix, 20 for the class name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(42) {
    append("GeneratedJsonAdapter(").append("CouchbaseTranslation").append(')') }
}

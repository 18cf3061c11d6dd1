/*
 * Reads and writes CountryInformationTopicEntry as a JSON object with the keys topic and blocks.
 * Each blocks element goes through the adapter Moshi supplies for CountryInformationBlockContent.
 * Keys may arrive in any order and unknown keys are skipped. Writing emits topic, then blocks.
 */
package de.renmeno.mobile.countryinfocomponent.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class CountryInformationTopicEntryJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CountryInformationTopicEntry>() {
  private val options: JsonReader.Options = JsonReader.Options.of("topic", "blocks")

  private val topicAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "topic")

  private val blocksAdapter: JsonAdapter<List<CountryInformationBlockContent>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      CountryInformationBlockContent::class.java), emptySet(), "blocks")

  override fun fromJson(reader: JsonReader): CountryInformationTopicEntry {
    var topic: String? = null
    var blocks: List<CountryInformationBlockContent>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> topic = topicAdapter.fromJson(reader)
        // blocks is required. An explicit null throws here, and an absent key throws
        // missingProperty after the object ends. topic may be null or absent.
        1 -> blocks = blocksAdapter.fromJson(reader) ?: throw Util.unexpectedNull("blocks",
            "blocks", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CountryInformationTopicEntry(
        topic = topic,
        blocks = blocks ?: throw Util.missingProperty("blocks", "blocks", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CountryInformationTopicEntry?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("topic")
    topicAdapter.toJson(writer, value_.topic)
    writer.name("blocks")
    blocksAdapter.toJson(writer, value_.blocks)
    writer.endObject()
  }

  /**
   * Capacity 50 is the exact length: 21 characters of prefix, 28 of class name and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("CountryInformationTopicEntry").append(')') }
}

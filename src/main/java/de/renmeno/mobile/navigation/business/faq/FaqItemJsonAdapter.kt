/*
 * Converts FaqItem to and from JSON for Moshi, handling only the title and answer fields. Reading
 * walks the object's names, matches each against a fixed option list, and builds the item after
 * the object closes, so the transient UI fields take their defaults.
 */
package de.renmeno.mobile.navigation.business.faq

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FaqItemJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FaqItem>() {
  /**
   * Indexes here match the when branches in fromJson: 0 is title, 1 is answer.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "answer")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  public override fun toString(): String = "GeneratedJsonAdapter(FaqItem)"

  @Suppress("UNCHECKED_CAST")
  public override fun fromJson(reader: JsonReader): FaqItem {
    var title: String? = null
    var answer: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws at once, while an absent key throws only after the object ends; a
        // repeated key keeps its last value.
        0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        1 -> answer = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("answer", "answer",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FaqItem(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        answer = answer ?: throw Util.missingProperty("answer", "answer", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: FaqItem?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("answer")
    stringAdapter.toJson(writer, value.answer)
    writer.endObject()
  }
}

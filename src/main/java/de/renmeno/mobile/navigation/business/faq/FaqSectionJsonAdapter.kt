/*
 * Converts FaqSection to and from JSON for Moshi, covering only title and questions. The question
 * list goes through a list adapter that Moshi resolves for FaqItem, so nested items are parsed
 * element by element; a parsed section always gets the default expanded and searchTerm values.
 */
package de.renmeno.mobile.navigation.business.faq

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FaqSectionJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FaqSection>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "questions")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val listOfFaqItemAdapter: JsonAdapter<List<FaqItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FaqItem::class.java), emptySet(),
      "questions")

  public override fun toString(): String = "GeneratedJsonAdapter(FaqSection)"

  @Suppress("UNCHECKED_CAST")
  public override fun fromJson(reader: JsonReader): FaqSection {
    var title: String? = null
    var questions: List<FaqItem>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        // A null questions value throws here; an empty array is accepted and yields an empty list.
        1 -> questions = listOfFaqItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("questions", "questions", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing-property checks run only after endObject, so an absent key fails after the whole
    // object has been consumed.
    return FaqSection(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        questions = questions ?: throw Util.missingProperty("questions", "questions", reader)
    )
  }

  /**
   * Writing a non-null section emits title then questions; null input throws unless the adapter is
   * wrapped with nullSafe.
   */
  public override fun toJson(writer: JsonWriter, value: FaqSection?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("questions")
    listOfFaqItemAdapter.toJson(writer, value.questions)
    writer.endObject()
  }
}

/*
 * Converts Faq to and from JSON for Moshi by handing the sections array to a list adapter that
 * Moshi resolves for FaqSection elements. Reading requires the sections key and skips any other
 * name with its value; writing emits only sections.
 */
package de.renmeno.mobile.navigation.business.faq

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FaqJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Faq>() {
  private val options: JsonReader.Options = JsonReader.Options.of("sections")

  /**
   * Moshi builds this from the parameterized List type, so each element goes through its adapter
   * for FaqSection.
   */
  private val listOfFaqSectionAdapter: JsonAdapter<List<FaqSection>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FaqSection::class.java),
      emptySet(), "sections")

  public override fun toString(): String = "GeneratedJsonAdapter(Faq)"

  @Suppress("UNCHECKED_CAST")
  public override fun fromJson(reader: JsonReader): Faq {
    var sections: List<FaqSection>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> sections = listOfFaqSectionAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "sections", "sections", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well keeps the reader aligned on the next name, so unknown keys
          // are ignored instead of failing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Faq(
        sections = sections ?: throw Util.missingProperty("sections", "sections", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: Faq?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sections")
    listOfFaqSectionAdapter.toJson(writer, value.sections)
    writer.endObject()
  }
}

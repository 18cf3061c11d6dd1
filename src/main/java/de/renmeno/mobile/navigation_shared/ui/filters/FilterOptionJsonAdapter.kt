/*
 * Turns a JSON object with the keys name and keywords into a FilterOption and back. The
 * constructor fetches a String adapter and a Set<String> adapter from Moshi once. fromJson reads
 * keys in any order into locals and builds the object only after the closing brace. toJson writes
 * both keys in a fixed order.
 */
package de.renmeno.mobile.navigation_shared.ui.filters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FilterOptionJsonAdapter: JsonAdapter<FilterOption> {
  /**
   * The position of each name is the index selectName returns, so 0 means name and 1 means
   * keywords in the when branches below; reordering here means renumbering there.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "keywords")

  private val nameAdapter: JsonAdapter<String>

  private val keywordsAdapter: JsonAdapter<Set<String>>

  public constructor(moshi: Moshi) : super() {
    this.nameAdapter = moshi.adapter(String::class.java, emptySet(), "name")
    this.keywordsAdapter = moshi.adapter(Types.newParameterizedType(Set::class.java,
        String::class.java), emptySet(), "keywords")
  }

  public override fun fromJson(reader: JsonReader): FilterOption {
    var nameValue: String? = null

    var keywordsValue: Set<String>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Any other key gives -1 and is skipped, name and value; a key seen twice keeps its last
      // value.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }

        0 -> {
          // An explicit JSON null fails at once, while a key that never appears is caught after
          // the loop.
          nameValue = nameAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("name", "name", reader)
        }

        1 -> {
          keywordsValue = keywordsAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("keywords", "keywords", reader)
        }
      }
    }
    reader.endObject()
    // Both properties are required, so an object lacking either key throws instead of building a
    // partial option.
    if (nameValue == null) {
      throw Util.missingProperty("name", "name", reader)
    }
    if (keywordsValue == null) {
      throw Util.missingProperty("keywords", "keywords", reader)
    }
    return FilterOption(
        name = nameValue,
        keywords = keywordsValue)
  }

  public override fun toJson(writer: JsonWriter, value_: FilterOption?) {
    // Nullable values must go through nullSafe(), which deals with null before this adapter is
    // reached.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nameAdapter.toJson(writer, value_.name)
    writer.name("keywords")
    keywordsAdapter.toJson(writer, value_.keywords)
    writer.endObject()
  }

  /**
   * The capacity 34 is the exact length of the text: 21 for the prefix, 12 for the class name, 1
   * for the closing parenthesis.
   */
  public override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("""FilterOption""").append(')')
  }
}

/*
 * Converts CouchbaseLocalization to and from a JSON object with "locale" and "translations" keys,
 * handing the string and the list to adapters fetched once from the Moshi instance.
 */
package de.renmeno.mobile.core.db

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CouchbaseLocalizationJsonAdapter(moshi: Moshi) : JsonAdapter<CouchbaseLocalization>() {
  /**
   * selectName returns a key's index in this list (0 or 1), or -1 for any other key, and that
   * index picks the branch in fromJson.
   */
  private val options = JsonReader.Options.of("locale", "translations")
  private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "locale")
  private val listOfCouchbaseTranslationAdapter = moshi.adapter<List<CouchbaseTranslation>>(
    Types.newParameterizedType(List::class.java, CouchbaseTranslation::class.java),
    emptySet(), "translations"
  )

  override fun fromJson(reader: JsonReader): CouchbaseLocalization {
    var locale: String? = null
    var translations: List<CouchbaseTranslation>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key present with an explicit JSON null fails here, while an absent key fails only
        // after the object ends; if a key repeats, the last value read wins.
        0 -> locale = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("locale",
            "locale", reader)
        1 -> translations = listOfCouchbaseTranslationAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("translations", "translations", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CouchbaseLocalization(
        locale = locale ?: throw Util.missingProperty("locale", "locale", reader),
        translations = translations ?: throw Util.missingProperty("translations", "translations",
            reader)
    )
  }

  /**
   * Null is rejected so the adapter keeps its non-null contract; a caller that needs to write null
   * must wrap the adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: CouchbaseLocalization?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("locale")
    stringAdapter.toJson(writer, value_.locale)
    writer.name("translations")
    listOfCouchbaseTranslationAdapter.toJson(writer, value_.translations)
    writer.endObject()
  }

  /**
   * A capacity of 43 is the exact length: 21 characters for the prefix, 21 for the class name and
   * 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(43) {
    append("GeneratedJsonAdapter(").append("CouchbaseLocalization").append(')') }
}

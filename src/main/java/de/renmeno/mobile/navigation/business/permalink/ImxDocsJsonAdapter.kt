/*
 * Converts ImxDocs to and from a JSON object that holds a single docs array, passing the whole
 * array to a list adapter obtained from Moshi. Unlike the per-document adapter, decoding treats
 * docs as required. A null value throws at once, and an object that closes without the key throws
 * after endObject. Other keys are skipped, and encoding writes the docs key alone.
 */
package de.renmeno.mobile.navigation.business.permalink

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * ImxDocs Adapter.
 */
@Suppress("MagicNumber", "MaxLineLength", "CyclomaticComplexMethod", "NestedBlockDepth", "TrimMultilineRaw","StandardInterpolate", "RedundantNullableReturnType", "NAME_SHADOWING")
class ImxDocsJsonAdapter(moshi: Moshi) : JsonAdapter<ImxDocs>() {
  private val options: JsonReader.Options = JsonReader.Options.of("docs")


  private val imxDocsListAdapter: JsonAdapter<List<ImxDoc>> = moshi.adapter(Types.newParameterizedType(List::class.java, ImxDoc::class.java), emptySet(), "docs")
  /**
   * Decode an ImxDocs from Json.
   * @param reader Reader instance.
   * @return Decoded ImxDocs.
   */
  override fun fromJson(reader: JsonReader): ImxDocs {
    // Kept nullable so that the check after the loop can tell whether docs was ever read.
    var docs: List<ImxDoc>? = null


    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          docs = imxDocsListAdapter.fromJson(reader)
          if (docs == null) {
            // Throws with the reader's path, so input such as {"docs": null} never yields an
            // ImxDocs.
            throw Util.unexpectedNull("docs", "docs", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reached for input such as {} or {"numFound": 3}, where docs never appears.
    if (docs == null) {
      throw Util.missingProperty("docs", "docs", reader)
    }
    return ImxDocs(docs)
  }

  /**
   * Encode an ImxDocs to Json.
   * @param writer Writer instance.
   * @param value Value to encode.
   */
  override fun toJson(writer: JsonWriter, value: ImxDocs?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("docs")
    imxDocsListAdapter.toJson(writer, value.docs)
    writer.endObject()
  }

  override fun toString(): String {
    val sb = StringBuilder(29)

    sb.append("GeneratedJsonAdapter(").append("ImxDocs").append(')')

    return sb.toString()
  }
}

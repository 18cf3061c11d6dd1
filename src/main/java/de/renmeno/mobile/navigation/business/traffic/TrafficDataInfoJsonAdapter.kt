/*
 * Converts TrafficDataInfo to and from JSON for Moshi, reading "shortdesc" into description and
 * skipping unknown keys.
 */
package de.renmeno.mobile.navigation.business.traffic

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class TrafficDataInfoJsonAdapter(moshi: Moshi) : JsonAdapter<TrafficDataInfo>() {
  /**
   * The index order here sets the branch numbers in fromJson: 0 is label, 1 is shortdesc, 2 is
   * syc.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("label", "shortdesc", "syc")

  /**
   * Shared by label and description.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "label")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "syc")

  public override fun fromJson(reader: JsonReader): TrafficDataInfo {
    var label: String? = null
    var description: String? = null
    var syc: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so the last one wins.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit null for a required key fails right here, while an absent key fails only
        // after the object ends, through missingProperty.
        0 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label", reader)
        1 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "shortdesc",
            reader)
        // A null value and an absent key both leave syc null.
        2 -> syc = nullableBooleanAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return TrafficDataInfo(
        label = label ?: throw Util.missingProperty("label", "label", reader),
        description = description ?: throw Util.missingProperty("description", "shortdesc", reader),
        syc = syc
    )
  }

  public override fun toJson(writer: JsonWriter, value_: TrafficDataInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes the same three keys fromJson accepts, so a written object can be read back.
    writer.beginObject()
    writer.name("label")
    stringAdapter.toJson(writer, value_.label)
    writer.name("shortdesc")
    stringAdapter.toJson(writer, value_.description)
    writer.name("syc")
    nullableBooleanAdapter.toJson(writer, value_.syc)
    writer.endObject()
  }

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("TrafficDataInfo").append(')') }
}

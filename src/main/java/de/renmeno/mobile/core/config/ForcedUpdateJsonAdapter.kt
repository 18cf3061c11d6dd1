/*
 * Converts ForcedUpdate to and from a JSON object with a single android key and hands the nested
 * value to the ForceAndroid adapter obtained from Moshi. Unknown keys are skipped, and if the
 * android key is absent the field is left null. No parameter has a default, so the constructor is
 * called directly with no mask.
 */
package de.renmeno.mobile.core.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused")
public class ForcedUpdateJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ForcedUpdate>() {
  private val options: JsonReader.Options = JsonReader.Options.of("android")

  private val androidAdapter: JsonAdapter<ForceAndroid?> = moshi.adapter(ForceAndroid::class.java,
      emptySet(), "android")

  public override fun fromJson(reader: JsonReader): ForcedUpdate {
    var android: ForceAndroid? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated android key overwrites the earlier value, so the last one wins, and an
        // explicit null is kept as null.
        0 -> android = androidAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ForcedUpdate(
        android = android
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ForcedUpdate?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("android")
    androidAdapter.toJson(writer, value_.android)
    writer.endObject()
  }

  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ForcedUpdate").append(')') }
}

/*
 * Converts ForceAndroid to and from a JSON object with the keys minimum_version_code and enabled.
 * fromJson reads the keys in any order and skips unknown ones. A bit mask records whether enabled,
 * the only field with a default, was read. That mask decides between the plain constructor and a
 * defaults constructor found by reflection and cached. toJson writes both keys every time.
 */
package de.renmeno.mobile.core.config

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ForceAndroidJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ForceAndroid>() {
  private val options: JsonReader.Options = JsonReader.Options.of("minimum_version_code", "enabled")

  private val minVersionCodeAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "minVersionCode")

  private val enabledAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "enabled")

  @Volatile
  private var constructorCache: Constructor<ForceAndroid>? = null

  public override fun fromJson(reader: JsonReader): ForceAndroid {
    var enabled: Boolean? = false
    reader.beginObject()
    var minVersionCode: Int? = null
    // Each set bit marks a parameter that is still to take its default. Bit 1 stands for enabled,
    // and minVersionCode has no default, so its bit is never cleared.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The boxed Int adapter lets an explicit JSON null through, so this field needs no null
        // check. A repeated key simply overwrites the earlier value.
        0 -> minVersionCode = minVersionCodeAdapter.fromJson(reader)
        1 -> {
          enabled = enabledAdapter.fromJson(reader)
          if (enabled == null) {
            throw Util.unexpectedNull("enabled", "enabled", reader)
          }
          // Clearing bit 1 (-1 and -3 gives -3) records that enabled came from the JSON and must
          // not be defaulted.
          mask0 = mask0 and -3
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only -3 means every defaulted parameter was supplied, so the plain constructor can run and
    // enabled is known to be non-null.
    return if (mask0 == -3) {
      ForceAndroid(
          minVersionCode = minVersionCode,
          enabled = enabled!!
      )
    } else {
      // When enabled is missing, the mask stays -1 and this constructor, which takes the mask and
      // a marker, substitutes false. The volatile cache limits the reflective lookup to the first
      // such call and shows it to other threads.
      val localConstructor: Constructor<ForceAndroid> = this.constructorCache ?:
          ForceAndroid::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache = it }
      localConstructor.newInstance(
          minVersionCode,
          enabled,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ForceAndroid?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("minimum_version_code")
    minVersionCodeAdapter.toJson(writer, value_.minVersionCode)
    writer.name("enabled")
    enabledAdapter.toJson(writer, value_.enabled)
    writer.endObject()
  }

  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ForceAndroid").append(')') }
}

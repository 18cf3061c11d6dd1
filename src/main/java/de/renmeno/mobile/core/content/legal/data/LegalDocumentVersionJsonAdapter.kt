/*
 * Moshi adapter for `LegalDocumentVersion`, using the same present-key bitmask scheme as the
 * metadata adapter. With all four keys read, it builds the object through the primary constructor.
 * Otherwise it goes through the cached reflective default-arguments constructor, so absent keys
 * get their declared defaults. `toJson` writes all four keys.
 */
package de.renmeno.mobile.core.content.legal.data

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LegalDocumentVersionJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LegalDocumentVersion>() {
  /**
   * Index order here (0–3) must match the `when` branches in `fromJson`.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("version_number", "app",
      "min_supported_ver_android", "android_file")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "versionNumber")

  /**
   * A primitive int adapter, so a JSON null yields null and is caught below instead of being
   * unboxed.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "minAppVersionCode")

  @Volatile
  private var constructorRef: Constructor<LegalDocumentVersion>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("LegalDocumentVersion").append(')')
      }

  override fun fromJson(reader: JsonReader): LegalDocumentVersion {
    var versionNumber: String? = null
    var couchbaseDbAppName: String? = null
    // Starts at 0 rather than null; when the key is absent its mask bit stays set, so the
    // constructor's default is used anyway.
    var minAppVersionCode: Int? = 0
    var attachmentName: String? = null
    // A cleared bit marks a property read from the JSON; set bits fall back to defaults
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          versionNumber = stringAdapter.fromJson(reader)
          if (versionNumber == null) {
            throw Util.unexpectedNull("versionNumber", "version_number", reader)
          }
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          couchbaseDbAppName = stringAdapter.fromJson(reader)
          if (couchbaseDbAppName == null) {
            throw Util.unexpectedNull("couchbaseDbAppName", "app", reader)
          }
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          // A missing or null number is rejected for the non-nullable `Int` property.
          minAppVersionCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "minAppVersionCode", "min_supported_ver_android", reader)
          // Bits 0–3 stand for `versionNumber`, `couchbaseDbAppName`, `minAppVersionCode` and
          // `attachmentName`.
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          attachmentName = stringAdapter.fromJson(reader)
          if (attachmentName == null) {
            throw Util.unexpectedNull("attachmentName", "android_file", reader)
          }
          mask = mask and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // -16 is `0xfffffff0`, meaning all four low bits are cleared and every key was present.
    // Example: only "app" present leaves -3 (`0xfffffffd`) and takes the reflective path.
    if (mask == -16) {
      return LegalDocumentVersion(
        versionNumber = versionNumber!!,
        couchbaseDbAppName = couchbaseDbAppName!!,
        minAppVersionCode = minAppVersionCode!!,
        attachmentName = attachmentName!!
      )
    } else {
      val localConstructor = constructorRef
      // The signature has two primitive ints, one for `minAppVersionCode` and one for the mask,
      // followed by the marker.
      val constructor = localConstructor ?:
          LegalDocumentVersion::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, Int::class.javaPrimitiveType, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              constructorRef = it }
      // Values whose mask bit is still set, whether null or the placeholder 0, are replaced by the
      // declared defaults.
      return constructor.newInstance(versionNumber, couchbaseDbAppName, minAppVersionCode,
          attachmentName, mask, null)
    }
  }

  /**
   * Writes every field, defaults included, under the same JSON names that `fromJson` reads.
   */
  override fun toJson(writer: JsonWriter, value_: LegalDocumentVersion?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("version_number")
    stringAdapter.toJson(writer, value_.versionNumber)
    writer.name("app")
    stringAdapter.toJson(writer, value_.couchbaseDbAppName)
    writer.name("min_supported_ver_android")
    intAdapter.toJson(writer, value_.minAppVersionCode)
    writer.name("android_file")
    stringAdapter.toJson(writer, value_.attachmentName)
    writer.endObject()
  }
}

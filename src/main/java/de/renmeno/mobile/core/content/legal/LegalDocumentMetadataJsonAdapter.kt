/*
 * Converts LegalDocumentMetadata to and from JSON with Moshi, handing the string fields and the
 * nested version to adapters obtained from the given Moshi instance. While reading, a bitmask
 * records which of the four keys appeared. When all four are present the plain constructor is
 * called; otherwise a constructor found by reflection fills in the Kotlin defaults for the missing
 * ones. Writing always emits all four keys in a fixed order.
 */
package de.renmeno.mobile.core.content.legal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LegalDocumentMetadataJsonAdapter(moshi: Moshi) : JsonAdapter<LegalDocumentMetadata>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "contentType", "type",
      "version")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val documentVersionAdapter: JsonAdapter<DocumentVersion> =
      moshi.adapter(DocumentVersion::class.java, emptySet(), "version")

  @Volatile
  private var constructorRef: Constructor<LegalDocumentMetadata>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("LegalDocumentMetadata").append(')')
   }

  override fun fromJson(reader: JsonReader): LegalDocumentMetadata {
    reader.beginObject()
    var name: String? = null
    var contentType: String? = null
    var type: String? = null
    var version: DocumentVersion? = null
    // Starts with every bit set; each key read clears its own bit, so the bits left set mark
    // parameters that must take their default.
    var mask: Int = -1
    // If a key repeats, the later value overwrites the earlier one.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped together with their values so the reader stays aligned on the
          // next name.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null is an error here rather than a cue to use the default.
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          mask = mask and 0x1.inv()
        }
        1 -> {
          contentType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contentType",
              "contentType", reader)
          mask = mask and 0x2.inv()
        }
        2 -> {
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
          mask = mask and 0x4.inv()
        }
        3 -> {
          version = documentVersionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
              "version", reader)
          mask = mask and 0x8.inv()
        }
      }
    }
    reader.endObject()
    // All four low bits cleared means every key was present, so no default is needed.
    if (mask == 0xfffffff0.toInt()) {
      return LegalDocumentMetadata(
        name = name as String,
        contentType = contentType as String,
        type = type as String,
        version = version as DocumentVersion
      )
    } else {
      // Example: if only name and type were read, mask is 0xfffffffa; bits 0x2 and 0x8 stay set,
      // so contentType becomes an empty string and version a new DocumentVersion. The reflective
      // lookup is cached in the volatile field; a race between threads only repeats the lookup.
      val localConstructor: Constructor<LegalDocumentMetadata> = this.constructorRef ?:
          LegalDocumentMetadata::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, DocumentVersion::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      return localConstructor.newInstance(
          name,
          contentType,
          type,
          version,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: LegalDocumentMetadata?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("contentType")
    stringAdapter.toJson(writer, value_.contentType)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("version")
    documentVersionAdapter.toJson(writer, value_.version)
    writer.endObject()
  }
}

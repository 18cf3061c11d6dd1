/*
 * Maps DocumentVersion to and from a JSON object with a single "number" key. fromJson skips
 * unknown keys and rejects an explicit null number. It uses a one-bit mask to choose between the
 * public constructor and the cached reflective defaults constructor. toJson always writes
 * "number".
 */
package de.renmeno.mobile.core.content.legal.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DocumentVersionJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DocumentVersion>() {
  private val options: JsonReader.Options = JsonReader.Options.of("number")

  private val numberAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "number")

  /**
   * Cached after the first reflective lookup, so later objects that lack "number" do not repeat
   * getDeclaredConstructor.
   */
  @Volatile
  private var constructorRef: Constructor<DocumentVersion>? = null

  override fun fromJson(reader: JsonReader): DocumentVersion {
    var number: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          number = numberAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number",
              "number", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe means only bit 0 was cleared, so "number" was read. Example: an empty object {}
    // leaves the mask at -1, so the reflective call passes null with bit 0 set, and the
    // constructor yields number "0.0".
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return DocumentVersion(
          number!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<DocumentVersion> = this.constructorRef ?:
          DocumentVersion::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
          ).let {
          this.constructorRef = it
          it
      }
      return localConstructor.newInstance(
          number,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: DocumentVersion?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("number")
    numberAdapter.toJson(writer, value_.number)
    writer.endObject()
  }

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("DocumentVersion").append(')')
    }
}

/*
 * Reads and writes AcceptedVersionedLegalDocument as a JSON object with "documentId",
 * "legalDocument" and "timestamp". fromJson reads known keys into locals, skips the others, and
 * clears mask bits only for the two properties that have defaults. legalDocument has no default,
 * so it must be present, or a missing-property error is thrown on either construction path. When a
 * defaulted key is absent, the synthetic defaults constructor is found once by reflection, cached
 * in constructorRef, and given the mask.
 */
package de.renmeno.mobile.core.content.legal.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AcceptedVersionedLegalDocumentJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AcceptedVersionedLegalDocument>() {
  private val options: JsonReader.Options = JsonReader.Options.of("documentId", "legalDocument",
      "timestamp")

  private val documentIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "documentId")

  private val legalDocumentAdapter: JsonAdapter<TrimmedLegalDocumentMetadata> =
      moshi.adapter(TrimmedLegalDocumentMetadata::class.java, emptySet(), "legalDocument")

  private val timestampAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "timestamp")

  @Volatile
  private var constructorRef: Constructor<AcceptedVersionedLegalDocument>? = null

  override fun fromJson(reader: JsonReader): AcceptedVersionedLegalDocument {
    var documentId: String? = null
    var legalDocument: TrimmedLegalDocumentMetadata? = null
    // Preset to 0L rather than null so that the reflective constructor's primitive long parameter
    // gets a value even when the key is absent. The mask bit then makes the constructor apply its
    // own default.
    var timestamp: Long? = 0L
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          documentId = documentIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("documentId",
              "documentId", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // No mask bit is cleared here, because legalDocument has no default; it is checked for
          // null after the loop instead.
          legalDocument = legalDocumentAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("legalDocument", "legalDocument", reader)
        }
        2 -> {
          timestamp = timestampAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("timestamp", "timestamp", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffffa means bits 0 and 2 were cleared. Example: JSON with only "legalDocument" leaves
    // the mask at -1, so the reflective call passes null and 0L, and the constructor substitutes
    // "" and 0.
    if (mask0 == 0xfffffffa.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AcceptedVersionedLegalDocument(
          documentId!!,
          legalDocument ?: throw Util.missingProperty("legalDocument", "legalDocument", reader),
          timestamp!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AcceptedVersionedLegalDocument> = this.constructorRef ?:
          AcceptedVersionedLegalDocument::class.java.getDeclaredConstructor(String::class.java,
          TrimmedLegalDocumentMetadata::class.java, Long::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
          ).let {
          this.constructorRef = it
          it
      }
      return localConstructor.newInstance(
          documentId,
          legalDocument ?: throw Util.missingProperty("legalDocument", "legalDocument", reader),
          timestamp,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all three keys in order, and refuses a null value rather than writing it as JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: AcceptedVersionedLegalDocument?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("documentId")
    documentIdAdapter.toJson(writer, value_.documentId)
    writer.name("legalDocument")
    legalDocumentAdapter.toJson(writer, value_.legalDocument)
    writer.name("timestamp")
    timestampAdapter.toJson(writer, value_.timestamp)
    writer.endObject()
  }

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("AcceptedVersionedLegalDocument").append(')')
    }
}

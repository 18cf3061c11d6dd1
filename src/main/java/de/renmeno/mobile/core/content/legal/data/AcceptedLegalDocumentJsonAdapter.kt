/*
 * Converts AcceptedLegalDocument to and from a JSON object keyed documentId, legalDocument and
 * timestamp, passing each value to an adapter from Moshi. fromJson reads the keys in any order,
 * skips unknown ones and throws on explicit nulls. A bit mask records which of the defaulted
 * fields were read. legalDocument has no default, so its absence throws on either construction
 * path. toJson writes all three keys and throws on a null value.
 */
package de.renmeno.mobile.core.content.legal.data

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
public class AcceptedLegalDocumentJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AcceptedLegalDocument>() {
  private val options: JsonReader.Options = JsonReader.Options.of("documentId", "legalDocument",
      "timestamp")

  private val documentIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "documentId")

  private val legalDocumentAdapter: JsonAdapter<LegalDocumentMetadata> =
      moshi.adapter(LegalDocumentMetadata::class.java, emptySet(), "legalDocument")

  private val timestampAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "timestamp")

  @Volatile
  private var constructorCache: Constructor<AcceptedLegalDocument>? = null

  public override fun fromJson(reader: JsonReader): AcceptedLegalDocument {
    // The 0L is only a placeholder. When timestamp is absent, its mask bit stays set and the
    // defaults constructor replaces this argument with the declared default.
    var timestamp: Long? = 0L
    reader.beginObject()
    var documentId: String? = null
    var legalDocument: LegalDocumentMetadata? = null
    // Bit 0 covers documentId and bit 2 covers timestamp. legalDocument, parameter 1, has no
    // default, so it is checked separately and its bit is never cleared.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          documentId = documentIdAdapter.fromJson(reader)
          if (documentId == null) {
            throw Util.unexpectedNull("documentId", "documentId", reader)
          }
          // Clearing bit 0 with -2 marks documentId as supplied.
          mask0 = mask0 and -2
        }
        1 -> {
          legalDocument = legalDocumentAdapter.fromJson(reader)
          // Only an explicit null throws here. A missing key is caught later, when the object is
          // built.
          if (legalDocument == null) {
            throw Util.unexpectedNull("legalDocument", "legalDocument", reader)
          }
        }
        2 -> {
          timestamp = timestampAdapter.fromJson(reader)
          if (timestamp == null) {
            throw Util.unexpectedNull("timestamp", "timestamp", reader)
          }
          // Clearing bit 2 with -5 marks timestamp as supplied. If documentId was also read, the
          // mask becomes -1 and -2 and -5, which is -6.
          mask0 = mask0 and -5
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -6 means both defaulted fields were read, so the primary constructor runs. The cast and the
    // !! cannot fail, because the null checks above would already have thrown.
    return if (mask0 == -6) {
      AcceptedLegalDocument(
          documentId = documentId as String,
          legalDocument = legalDocument ?: throw Util.missingProperty("legalDocument",
              "legalDocument", reader),
          timestamp = timestamp!!
      )
    } else {
      // Example: JSON with only legalDocument leaves the mask at -1, so this cached defaults
      // constructor supplies the declared defaults for both documentId and timestamp.
      val localConstructor: Constructor<AcceptedLegalDocument> = this.constructorCache ?:
          AcceptedLegalDocument::class.java.getDeclaredConstructor(String::class.java,
          LegalDocumentMetadata::class.java, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache = it }
      localConstructor.newInstance(
          documentId,
          legalDocument ?: throw Util.missingProperty("legalDocument", "legalDocument", reader),
          timestamp,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: AcceptedLegalDocument?) {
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

  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("AcceptedLegalDocument").append(')') }
}

/*
 * Converts AcceptedLegalDocumentsList to and from a JSON object with the keys "id", "type",
 * "documentsList" and "versionedDocumentsList", using adapters that the supplied Moshi builds once
 * per instance. fromJson reads each known key into a local and skips unknown keys. It records in a
 * bitmask which of the four keys were read. The mask then picks either a direct constructor call
 * or a reflective call to Kotlin's synthetic defaults constructor, whose lookup is cached in
 * constructorRef. toJson writes all four keys in a fixed order.
 */
package de.renmeno.mobile.core.content.legal.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AcceptedLegalDocumentsListJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AcceptedLegalDocumentsList>() {
  /**
   * The key order here sets the indexes that selectName returns: 0 id, 1 type, 2 documentsList, 3
   * versionedDocumentsList.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "documentsList",
      "versionedDocumentsList")

  /**
   * This string adapter reads and writes both the "id" and the "type" values.
   */
  private val docIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "docId")

  private val legacyListAdapter: JsonAdapter<List<AcceptedLegalDocument>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AcceptedLegalDocument::class.java),
      emptySet(), "legacyList")

  private val versionedDocumentsListAdapter: JsonAdapter<List<AcceptedVersionedLegalDocument>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      AcceptedVersionedLegalDocument::class.java), emptySet(), "versionedDocumentsList")

  /**
   * Holds the reflective constructor after its first lookup. Concurrent first calls may each look
   * it up, and either stored result is the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<AcceptedLegalDocumentsList>? = null

  override fun fromJson(reader: JsonReader): AcceptedLegalDocumentsList {
    var docId: String? = null
    var type: String? = null
    var legacyList: List<AcceptedLegalDocument>? = null
    var versionedDocumentsList: List<AcceptedVersionedLegalDocument>? = null
    // Starts with all bits set. Reading key i clears bit i, so a bit that stays set marks a
    // property absent from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws here, while an absent key leaves the local null and its
          // mask bit set.
          docId = docIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("docId", "id",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          type = docIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          legacyList = legacyListAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("legacyList", "documentsList", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          versionedDocumentsList = versionedDocumentsListAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("versionedDocumentsList", "versionedDocumentsList", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means bits 0 to 3 were all cleared, so every key was present. Example: JSON
    // without "type" leaves the mask at 0xfffffff2, which takes the reflective path with type
    // null, and bit 1 tells the constructor to use its default.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AcceptedLegalDocumentsList(
          docId!!,
          type!!,
          legacyList!!,
          versionedDocumentsList!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AcceptedLegalDocumentsList> = this.constructorRef ?:
          AcceptedLegalDocumentsList::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
          ).let {
          this.constructorRef = it
          it
      }
      return localConstructor.newInstance(
          docId,
          type,
          legacyList,
          versionedDocumentsList,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AcceptedLegalDocumentsList?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    docIdAdapter.toJson(writer, value_.docId)
    writer.name("type")
    docIdAdapter.toJson(writer, value_.type)
    writer.name("documentsList")
    legacyListAdapter.toJson(writer, value_.legacyList)
    writer.name("versionedDocumentsList")
    versionedDocumentsListAdapter.toJson(writer, value_.versionedDocumentsList)
    writer.endObject()
  }

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("AcceptedLegalDocumentsList").append(')')
    }
}

/*
 * Moshi adapter for `LegalDocumentMetadata`. `fromJson` walks the object key by key, keeping each
 * value found and clearing one bit per found key in a mask. If all five keys were seen, it calls
 * the primary constructor directly. Otherwise it calls the Kotlin default-arguments constructor
 * through reflection and passes the mask, so absent fields receive their declared defaults. That
 * constructor is looked up once and cached. `toJson` always writes all five keys.
 */
package de.renmeno.mobile.core.content.legal.data

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LegalDocumentMetadataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LegalDocumentMetadata>() {
  /**
   * The position of each name here is the index `selectName` returns, so this order must match the
   * branches 0–4 in `fromJson`.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name",
      "contentType", "type", "version", "versions")

  /**
   * A single String adapter serves `name`, `contentType` and `type`.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val versionAdapter: JsonAdapter<DocumentVersion> = moshi.adapter(DocumentVersion::class.java,
      emptySet(), "version")

  private val versionsAdapter: JsonAdapter<List<LegalDocumentVersion>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LegalDocumentVersion::class.java),
      emptySet(), "versions")

  /**
   * Cached default-arguments constructor. Threads racing on the first lookup each fetch an
   * equivalent constructor, and the last write is kept.
   */
  @Volatile
  private var constructorRef: Constructor<LegalDocumentMetadata>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("LegalDocumentMetadata").append(')')
      }

  override fun fromJson(reader: JsonReader): LegalDocumentMetadata {
    var name: String? = null
    var contentType: String? = null
    var type: String? = null
    var version: DocumentVersion? = null
    var versions: List<LegalDocumentVersion>? = null
    // A cleared bit marks a property read from the JSON; set bits fall back to defaults
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys not in `options` give -1; their name and value are skipped, so unknown fields are
      // ignored.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          name = stringAdapter.fromJson(reader)
          if (name == null) {
            // An explicit JSON null is rejected here instead of falling back to the default, since
            // the property is non-nullable.
            throw Util.unexpectedNull("name", "name", reader)
          }
          // Bit 0 stands for `name`; `contentType`, `type`, `version` and `versions` use bits 1 to
          // 4 in the same way.
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          contentType = stringAdapter.fromJson(reader)
          if (contentType == null) {
            throw Util.unexpectedNull("contentType", "contentType", reader)
          }
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          type = stringAdapter.fromJson(reader)
          if (type == null) {
            throw Util.unexpectedNull("type", "type", reader)
          }
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          version = versionAdapter.fromJson(reader)
          if (version == null) {
            throw Util.unexpectedNull("version", "version", reader)
          }
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          versions = versionsAdapter.fromJson(reader)
          if (versions == null) {
            throw Util.unexpectedNull("versions", "versions", reader)
          }
          mask = mask and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()
    // `0xffffffe0` means the low five bits are all cleared, which is true only when every key
    // appeared.
    if (mask == 0xffffffe0.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return LegalDocumentMetadata(
        name = name!!,
        contentType = contentType!!,
        type = type!!,
        version = version!!,
        versions = versions!!
      )
    } else {
      val localConstructor = constructorRef
      // The synthetic constructor takes the five properties, then the int mask, then a marker
      // parameter, and that is the signature matched here.
      val constructor = localConstructor ?:
          LegalDocumentMetadata::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, DocumentVersion::class.java, List::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              constructorRef = it }
      // Example: JSON with only "name" and "versions" leaves mask `0xffffffee`. Bits 1–3 stay set,
      // so the nulls passed for `contentType`, `type` and `version` are replaced by their
      // defaults.
      return constructor.newInstance(name, contentType, type, version, versions, mask, null)
    }
  }

  /**
   * Writes every property, including ones still holding their defaults.
   */
  override fun toJson(writer: JsonWriter, value_: LegalDocumentMetadata?) {
    if (value_ == null) {
      // Null input is refused; writing a null needs this adapter wrapped with `nullSafe()`.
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
    versionAdapter.toJson(writer, value_.version)
    writer.name("versions")
    versionsAdapter.toJson(writer, value_.versions)
    writer.endObject()
  }
}

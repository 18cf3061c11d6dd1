/*
 * Converts B2CPolicy to and from a JSON object with the keys type, authority_url and default.
 * fromJson requires authority_url, rejects explicit nulls for every key and skips unknown keys. It
 * records in a bit mask which of the two defaulted fields were present. When both were present it
 * calls the primary constructor; otherwise a cached reflective constructor lets the omitted fields
 * take their declared defaults, "B2C" and false.
 */
package de.renmeno.mobile.logincomponent.data.model.msal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class B2CPolicyJsonAdapter(moshi: Moshi) : JsonAdapter<B2CPolicy>() {
  /**
   * The index order here fixes the branch numbers in fromJson: 0 for type, 1 for authority_url, 2
   * for default.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "authority_url", "default")

  /**
   * One String adapter serves both type and authority_url, for reading and for writing.
   */
  private val typeAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "type")

  private val defaultAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "default")

  @Volatile
  private var constructorRef: Constructor<B2CPolicy>? = null

  override fun fromJson(reader: JsonReader): B2CPolicy {
    var type: String? = null
    var authorityUrl: String? = null
    var default: Boolean? = false
    // Bit 0 (value 1) marks type and bit 2 (value 4) marks default, and each bit is cleared when
    // its key is read. authority_url has no bit because it has no default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          type = typeAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("type", "type", reader)
          // bit mask for default constructor
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          authorityUrl = typeAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("authorityUrl", "authority_url", reader)
        }
        2 -> {
          default = defaultAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("default", "default", reader)
          // bit mask for default constructor
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with both type and default present, -1 & ~1 & ~4 = 0xfffffffa, so the primary
    // constructor gets every value. If either key is missing, the mask differs and the path below
    // is taken.
    if(mask0 == 0xfffffffa.toInt()) {
      return B2CPolicy(
          type as String,
          authorityUrl ?: throw Util.missingProperty("authorityUrl", "authority_url", reader),
          default as Boolean)
    }
    // Example: JSON that holds only authority_url leaves mask0 at -1, so the constructor with mask
    // and marker parameters fills type with "B2C" and default with false. The constructor lookup
    // is cached in constructorRef.
    val localConstructor = constructorRef ?:
        B2CPolicy::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
        type,
        authorityUrl ?: throw Util.missingProperty("authorityUrl", "authority_url", reader),
        default,
        mask0,
        null)
  }

  /**
   * Always emits all three keys, so a policy read with defaults is written back with those
   * defaults filled in.
   */
  override fun toJson(writer: JsonWriter, value_: B2CPolicy?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.name("authority_url")
    typeAdapter.toJson(writer, value_.authorityUrl)
    writer.name("default")
    defaultAdapter.toJson(writer, value_.default)
    writer.endObject()
  }

  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("B2CPolicy").append(')') }
}

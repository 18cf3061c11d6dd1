/*
 * Reads and writes CountryInformationBodyContent as a JSON object with the keys content and urls,
 * so an absent urls key still gets the class's default empty list. A bit mask records which
 * defaulted parameters were read. It picks either the plain constructor or a default-argument
 * constructor, which is looked up by reflection and cached in constructorRef.
 */
package de.renmeno.mobile.countryinfocomponent.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CountryInformationBodyContentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CountryInformationBodyContent>() {
  private val options: JsonReader.Options = JsonReader.Options.of("content", "urls")

  private val contentAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "content")

  private val urlsAdapter: JsonAdapter<List<CountryInfoUrl>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CountryInfoUrl::class.java),
      emptySet(), "urls")

  /**
   * Volatile so that a constructor stored by one thread is visible to others; concurrent first
   * calls may each look it up and store it.
   */
  @Volatile
  private var constructorRef: Constructor<CountryInformationBodyContent>? = null

  override fun fromJson(reader: JsonReader): CountryInformationBodyContent {
    var content: String? = null
    var urls: List<CountryInfoUrl>? = null
    // Starts with all bits set. Bit 1 stands for urls, the second parameter, and is cleared once
    // urls is read. A final value of 0xFFFFFFFD (-3) therefore means urls was present.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> content = contentAdapter.fromJson(reader)
        1 -> {
          urls = urlsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("urls", "urls", reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xFFFFFFFD.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return CountryInformationBodyContent(
          content = content,
          urls = urls as List<CountryInfoUrl>
      )
    }
    // Missing defaulted parameters, use the synthetic constructor
    val localConstructor: Constructor<CountryInformationBodyContent> = this.constructorRef ?:
        CountryInformationBodyContent::class.java.getDeclaredConstructor(String::class.java,
        List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(content, urls, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: CountryInformationBodyContent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("content")
    contentAdapter.toJson(writer, value_.content)
    writer.name("urls")
    urlsAdapter.toJson(writer, value_.urls)
    writer.endObject()
  }

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("CountryInformationBodyContent").append(')') }
}

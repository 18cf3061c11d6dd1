/*
 * Reads and writes AdacPoiFilterSettings as a JSON object with three boolean keys, sharing one
 * Boolean adapter among them. fromJson records in a bit mask which keys were present. It calls the
 * primary constructor when all three were seen; otherwise it calls the defaults constructor
 * reflectively, so absent keys take the data class defaults. toJson always writes all three keys.
 */
package de.renmeno.mobile.navigation_shared.ui.filters.adac

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AdacPoiFilterSettingsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdacPoiFilterSettings>() {
  private val options: JsonReader.Options = JsonReader.Options.of("travelAgenciesOnly",
      "showMobilityPartners", "showSafetyTrainingCenters")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "travelAgenciesOnly")

  @Volatile
  private var constructorCache: Constructor<AdacPoiFilterSettings>? = null

  public override fun fromJson(reader: JsonReader): AdacPoiFilterSettings {
    // These initial values are placeholders, because mask0 alone decides whether each argument is
    // used or replaced by its default.
    var travelAgenciesOnly: Boolean? = false
    var showMobilityPartners: Boolean? = false
    var showSafetyTrainingCenters: Boolean? = false
    // Each cleared bit marks a property that was read from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for any of the three keys throws instead of falling back to the default,
          // and a repeated key overwrites the earlier value.
          travelAgenciesOnly = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("travelAgenciesOnly", "travelAgenciesOnly", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          showMobilityPartners = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("showMobilityPartners", "showMobilityPartners", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          showSafetyTrainingCenters = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("showSafetyTrainingCenters", "showSafetyTrainingCenters", reader)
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
    // Bits 0 to 2 match the three keys in options order, so with all three read, -1 with those
    // bits cleared is 0xfffffff8.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AdacPoiFilterSettings(
          travelAgenciesOnly = travelAgenciesOnly!!,
          showMobilityPartners = showMobilityPartners!!,
          showSafetyTrainingCenters = showSafetyTrainingCenters!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AdacPoiFilterSettings> = this.constructorCache ?:
          AdacPoiFilterSettings::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorCache = it }
      // Set mask bits tell the constructor which arguments to replace with defaults. With only
      // showMobilityPartners present, the mask is 0xfffffffd, so bits 0 and 2 make
      // travelAgenciesOnly and showSafetyTrainingCenters fall back to false. The trailing null
      // fills the marker parameter.
      return localConstructor.newInstance(
          travelAgenciesOnly,
          showMobilityPartners,
          showSafetyTrainingCenters,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: AdacPoiFilterSettings?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("travelAgenciesOnly")
    booleanAdapter.toJson(writer, value_.travelAgenciesOnly)
    writer.name("showMobilityPartners")
    booleanAdapter.toJson(writer, value_.showMobilityPartners)
    writer.name("showSafetyTrainingCenters")
    booleanAdapter.toJson(writer, value_.showSafetyTrainingCenters)
    writer.endObject()
  }

  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("AdacPoiFilterSettings").append(')')
    }
}

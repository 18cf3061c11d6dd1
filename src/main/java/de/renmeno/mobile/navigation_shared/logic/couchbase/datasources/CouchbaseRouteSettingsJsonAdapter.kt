/*
 * Reads and writes CouchbaseRouteSettings as a JSON object through Moshi, handing each field to an
 * adapter obtained from the Moshi instance. fromJson collects fields by name into locals and
 * tracks in a bitmask which optional ones appeared. It then builds the object either directly or
 * through Kotlin's defaults constructor, which it finds by reflection and caches. Writing emits
 * all eight keys in a fixed order.
 */
package de.renmeno.mobile.navigation_shared.logic.couchbase.datasources

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CouchbaseRouteSettingsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CouchbaseRouteSettings>() {
  /**
   * The position of each name is the index that selectName returns, so the branches in fromJson
   * must follow this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("vehicleType",
      "avoidMotorways", "avoidTolls", "avoidFerries", "avoidVignettes", "avoidCountries",
      "calculateCharges", "maxTunnelLength")

  private val vehicleTypeAdapter: JsonAdapter<CouchbaseVehicleType> =
      moshi.adapter(CouchbaseVehicleType::class.java, emptySet(), "vehicleType")

  /**
   * One Boolean adapter is shared by all four flag fields, and one Set adapter by both list
   * fields.
   */
  private val booleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "avoidMotorways")

  private val setOfStringAdapter: JsonAdapter<Set<String>?> =
      moshi.adapter(Types.newParameterizedType(Set::class.java, String::class.java), emptySet(),
          "avoidVignettes")

  private val doubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "maxTunnelLength")

  /**
   * Caches the reflective constructor lookup. A concurrent first parse may look it up twice, and
   * both lookups give the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<CouchbaseRouteSettings>? = null

  @Suppress("UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): CouchbaseRouteSettings {
    var vehicleType: CouchbaseVehicleType? = null
    var avoidMotorways: Boolean? = null
    var avoidTolls: Boolean? = null
    var avoidFerries: Boolean? = null
    var avoidVignettes: Set<String>? = null
    var avoidCountries: Set<String>? = null
    var calculateCharges: Boolean? = null
    var maxTunnelLength: Double? = null
    // Each present optional field clears its bit in the defaults mask
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown names yield -1 and are skipped along with their values. A repeated key overwrites
      // the earlier value.
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null for vehicleType fails here, while a missing vehicleType key fails
          // only after the whole object is read.
          vehicleType = vehicleTypeAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("vehicleType", "vehicleType", reader)
        }
        1 -> {
          avoidMotorways = booleanAdapter.fromJson(reader)
          // Bit 0 stands for vehicleType and is never cleared, since that field has no default. An
          // explicit JSON null still clears the field's bit, so the null is kept rather than the
          // default.
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          avoidTolls = booleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          avoidFerries = booleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          avoidVignettes = setOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          avoidCountries = setOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          calculateCharges = booleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          maxTunnelLength = doubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All optional fields were present, so the primary constructor can be used
    if (mask0 == -255) {
      // -255 is -1 with bits 1 to 7 (0xFE) cleared, which happens only when all seven optional
      // keys appeared.
      return CouchbaseRouteSettings(
          vehicleType = vehicleType ?: throw Util.missingProperty("vehicleType", "vehicleType",
              reader),
          avoidMotorways = avoidMotorways,
          avoidTolls = avoidTolls,
          avoidFerries = avoidFerries,
          avoidVignettes = avoidVignettes,
          avoidCountries = avoidCountries,
          calculateCharges = calculateCharges,
          maxTunnelLength = maxTunnelLength)
    }
    // Otherwise the synthetic defaults constructor fills in the absent fields
    val localConstructor: Constructor<CouchbaseRouteSettings> = this.constructorRef
        ?: CouchbaseRouteSettings::class.java.getDeclaredConstructor(CouchbaseVehicleType::class.java,
            Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
            Set::class.java, Set::class.java, Boolean::class.javaObjectType,
            Double::class.javaObjectType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The trailing arguments are the mask and a null marker, and each set bit makes the
    // constructor use that parameter's default. For example, JSON with only vehicleType and
    // avoidTolls gives -1 with 0x4 cleared, that is -5, so the other six optional fields take
    // their defaults.
    return localConstructor.newInstance(
        vehicleType ?: throw Util.missingProperty("vehicleType", "vehicleType", reader),
        avoidMotorways,
        avoidTolls,
        avoidFerries,
        avoidVignettes,
        avoidCountries,
        calculateCharges,
        maxTunnelLength,
        mask0,
        null)
  }

  fun writeSettings(writer: JsonWriter, settings: CouchbaseRouteSettings?) {
    // Null input throws instead of writing JSON null, and the message points callers to nullSafe.
    if (settings == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null field values are passed to the field adapters unchanged, and keys go out in the same
    // order as the read options.
    writer.beginObject()
    writer.name("vehicleType")
    vehicleTypeAdapter.toJson(writer, settings.vehicleType)
    writer.name("avoidMotorways")
    booleanAdapter.toJson(writer, settings.avoidMotorways)
    writer.name("avoidTolls")
    booleanAdapter.toJson(writer, settings.avoidTolls)
    writer.name("avoidFerries")
    booleanAdapter.toJson(writer, settings.avoidFerries)
    writer.name("avoidVignettes")
    setOfStringAdapter.toJson(writer, settings.avoidVignettes)
    writer.name("avoidCountries")
    setOfStringAdapter.toJson(writer, settings.avoidCountries)
    writer.name("calculateCharges")
    booleanAdapter.toJson(writer, settings.calculateCharges)
    writer.name("maxTunnelLength")
    doubleAdapter.toJson(writer, settings.maxTunnelLength)
    writer.endObject()
  }

  override fun toJson(writer: JsonWriter, value: CouchbaseRouteSettings?) {
    writeSettings(writer, value)
  }

  public override fun toString(): String =
      buildString(44) {
        // The 44 passed to buildString is exactly the length of this result.
        append("GeneratedJsonAdapter(").append("CouchbaseRouteSettings").append(')')
      }
}

/*
 * Moshi adapter for SerializedRouteOptions. fromJson reads the known keys into locals and records
 * which ones appeared in a bitmask. If all eight appeared, it calls the primary constructor.
 * Otherwise it calls Kotlin's synthetic defaults constructor by reflection, so missing keys take
 * the data class defaults. toJson always writes all eight keys in a fixed order.
 */
package de.renmeno.mobile.navigation_shared.logic.routing

import vehicle.VehicleType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SerializedRouteOptionsJsonAdapter(moshi: Moshi) : JsonAdapter<SerializedRouteOptions>() {
  /**
   * Each name's index in this list is the branch number in fromJson's when, and that number is
   * also the mask bit it clears. Reordering the list requires changing both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("vehicleType",
      "avoidMotorways",
      "avoidTolls",
      "avoidFerries",
      "avoidVignettes",
      "avoidCountries",
      "calculateCharges",
      "maxTunnelLength")

  private val vehicleTypeAdapter: JsonAdapter<VehicleType> =
      moshi.adapter<VehicleType>(VehicleType::class.java, emptySet(), "vehicleType")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "avoidMotorways")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "avoidVignettes")

  /**
   * This adapter is nullable and fromJson does no null check on it, so "maxTunnelLength": null is
   * accepted.
   */
  private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter<Double?>(Double::class.javaObjectType,
      emptySet(), "maxTunnelLength")

  /**
   * Caches the reflectively found constructor. Two threads may both do the lookup the first time,
   * and each stores the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<SerializedRouteOptions>? = null

  public override fun fromJson(reader: JsonReader): SerializedRouteOptions {
    var vehicleType: VehicleType? = null
    // The false and null starting values are only placeholders. When a key is missing, its mask
    // bit stays set and the defaults constructor ignores the value passed for it.
    var avoidMotorways: Boolean? = false
    var avoidTolls: Boolean? = false
    var avoidFerries: Boolean? = false
    var avoidVignettes: List<String>? = null
    var avoidCountries: List<String>? = null
    var calculateCharges: Boolean? = false
    var maxTunnelLength: Double? = null
    // All bits start set. Bit i is cleared when key i is read, so the lower eight bits end up set
    // exactly for the missing keys.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          vehicleType = vehicleTypeAdapter.fromJson(reader)
          if (vehicleType == null) {
            // An explicit JSON null for a non-null property fails with a JsonDataException that
            // names the property and the reader's path.
            throw Util.unexpectedNull("vehicleType", "vehicleType", reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          avoidMotorways = booleanAdapter.fromJson(reader)
          if (avoidMotorways == null) {
            throw Util.unexpectedNull("avoidMotorways", "avoidMotorways", reader)
          }
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          avoidTolls = booleanAdapter.fromJson(reader)
          if (avoidTolls == null) {
            throw Util.unexpectedNull("avoidTolls", "avoidTolls", reader)
          }
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          avoidFerries = booleanAdapter.fromJson(reader)
          if (avoidFerries == null) {
            throw Util.unexpectedNull("avoidFerries", "avoidFerries", reader)
          }
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          avoidVignettes = listOfStringAdapter.fromJson(reader)
          if (avoidVignettes == null) {
            throw Util.unexpectedNull("avoidVignettes", "avoidVignettes", reader)
          }
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          avoidCountries = listOfStringAdapter.fromJson(reader)
          if (avoidCountries == null) {
            throw Util.unexpectedNull("avoidCountries", "avoidCountries", reader)
          }
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          calculateCharges = booleanAdapter.fromJson(reader)
          if (calculateCharges == null) {
            throw Util.unexpectedNull("calculateCharges", "calculateCharges", reader)
          }
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          // Unlike the other keys, an explicit null is kept and still clears the bit, so it
          // overrides the TunnelAvoidance.OFF default instead of falling back to it.
          maxTunnelLength = doubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff00 means all eight low bits are cleared. For example, input with only "avoidTolls"
    // gives 0xfffffffb, which is not equal, so that case takes the reflective path.
    if (mask0 == 0xffffff00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SerializedRouteOptions(
          vehicleType = vehicleType as VehicleType,
          avoidMotorways = avoidMotorways!!,
          avoidTolls = avoidTolls!!,
          avoidFerries = avoidFerries!!,
          avoidVignettes = avoidVignettes!!,
          avoidCountries = avoidCountries!!,
          calculateCharges = calculateCharges!!,
          maxTunnelLength = maxTunnelLength
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    var localConstructor = this.constructorRef
    if (localConstructor == null) {
      localConstructor = SerializedRouteOptions::class.java.getDeclaredConstructor(VehicleType::class.java,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          List::class.java, List::class.java, Boolean::class.javaPrimitiveType,
          Double::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      // Keep reference to generated constructor
      this.constructorRef = localConstructor
    }
    // mask0 tells the synthetic constructor which parameters to replace with defaults. In the
    // "avoidTolls"-only example, all keys except avoidTolls get their defaults. The trailing null
    // fills the marker parameter.
    return localConstructor.newInstance(
        vehicleType,
        avoidMotorways,
        avoidTolls,
        avoidFerries,
        avoidVignettes,
        avoidCountries,
        calculateCharges,
        maxTunnelLength,
        mask0,
        null
    )
  }

  /**
   * A null maxTunnelLength goes through the nullable adapter. Whether its key then appears in the
   * output depends on the writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value_: SerializedRouteOptions?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("vehicleType")
    vehicleTypeAdapter.toJson(writer, value_.vehicleType)
    writer.name("avoidMotorways")
    booleanAdapter.toJson(writer, value_.avoidMotorways)
    writer.name("avoidTolls")
    booleanAdapter.toJson(writer, value_.avoidTolls)
    writer.name("avoidFerries")
    booleanAdapter.toJson(writer, value_.avoidFerries)
    writer.name("avoidVignettes")
    listOfStringAdapter.toJson(writer, value_.avoidVignettes)
    writer.name("avoidCountries")
    listOfStringAdapter.toJson(writer, value_.avoidCountries)
    writer.name("calculateCharges")
    booleanAdapter.toJson(writer, value_.calculateCharges)
    writer.name("maxTunnelLength")
    doubleAdapter.toJson(writer, value_.maxTunnelLength)
    writer.endObject()
  }

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("SerializedRouteOptions").append(')') }
}

/*
 * Reads and writes SerializedRouteOptions as a JSON object with eight named keys, each handled by
 * one of four shared value adapters. While reading, a bitmask records which keys were seen. When
 * all eight arrive, the normal constructor is called. Otherwise the data class's defaults
 * constructor, the one taking a mask and a DefaultConstructorMarker, is called through reflection
 * so that missing keys get their declared defaults. That constructor is looked up once and cached
 * for later reads. Writing always emits all eight keys in a fixed order.
 */
package de.renmeno.mobile.navigation.settings

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import vehicle.VehicleType
import java.lang.reflect.Constructor

class SerializedRouteOptionsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SerializedRouteOptions>() {

    /**
     * The index of each name is the number matched in fromJson and the bit it clears in mask0, so
     * inserting or reordering names means changing both.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "vehicleType",
            "avoidMotorways",
            "avoidTolls",
            "avoidFerries",
            "avoidVignettes",
            "avoidCountries",
            "calculateCharges",
            "maxTunnelLength",
        )
    private val vehicleTypeAdapter: JsonAdapter<VehicleType> =
        moshi.adapter(VehicleType::class.java, emptySet(), "vehicleType")
    /**
     * This single adapter serves all four Boolean fields, just as the list adapter below serves
     * both list fields.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "avoidMotorways")
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "avoidVignettes",
    )
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "maxTunnelLength")

    /**
     * Volatile so that a constructor stored by one thread is seen by the others; two threads
     * racing may each look it up, but they store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<SerializedRouteOptions>? = null

    override fun fromJson(reader: JsonReader): SerializedRouteOptions {
        var vehicleType: VehicleType? = null
        // Primitive-typed locals start non-null because newInstance cannot pass null into a
        // boolean or double parameter; the placeholder is ignored whenever its mask bit stays set.
        var avoidMotorways: Boolean? = false
        var avoidTolls: Boolean? = false
        var avoidFerries: Boolean? = false
        var avoidVignettes: List<String>? = null
        var avoidCountries: List<String>? = null
        var calculateCharges: Boolean? = false
        var maxTunnelLength: Double? = 0.0
        // All 32 bits start set. Bit i is cleared once key i is read, and a set bit tells the
        // defaults constructor to use the declared default for that parameter.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws a JsonDataException instead of falling back to
                    // the default; only an absent key uses the default.
                    vehicleType =
                        vehicleTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "vehicleType",
                            "vehicleType",
                            reader,
                        )
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    avoidMotorways =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "avoidMotorways",
                            "avoidMotorways",
                            reader,
                        )
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    avoidTolls =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "avoidTolls",
                            "avoidTolls",
                            reader,
                        )
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    avoidFerries =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "avoidFerries",
                            "avoidFerries",
                            reader,
                        )
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    avoidVignettes =
                        listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "avoidVignettes",
                            "avoidVignettes",
                            reader,
                        )
                    mask0 = mask0 and 16.inv()
                }

                5 -> {
                    avoidCountries =
                        listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "avoidCountries",
                            "avoidCountries",
                            reader,
                        )
                    mask0 = mask0 and 32.inv()
                }

                6 -> {
                    calculateCharges =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "calculateCharges",
                            "calculateCharges",
                            reader,
                        )
                    mask0 = mask0 and 64.inv()
                }

                7 -> {
                    maxTunnelLength =
                        doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "maxTunnelLength",
                            "maxTunnelLength",
                            reader,
                        )
                    mask0 = mask0 and 128.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Keys not in options leave the mask unchanged, and their whole values are
                    // discarded, nested objects included.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff00 means the low eight bits, one per key, are all cleared, so every field came
        // from JSON and the casts cannot fail.
        return if (mask0 == 0xffffff00.toInt()) {
            SerializedRouteOptions(
                vehicleType = vehicleType as VehicleType,
                avoidMotorways = avoidMotorways as Boolean,
                avoidTolls = avoidTolls as Boolean,
                avoidFerries = avoidFerries as Boolean,
                avoidVignettes = avoidVignettes as List<String>,
                avoidCountries = avoidCountries as List<String>,
                calculateCharges = calculateCharges as Boolean,
                maxTunnelLength = maxTunnelLength as Double,
            )
        } else {
            // Example: {"avoidTolls":true} clears only bit 2, leaving mask0 = 0xfffffffb. The
            // seven set bits make the constructor use defaults, so the result equals
            // SerializedRouteOptions(avoidTolls = true), with vehicleType CAR.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<SerializedRouteOptions> = this.constructorRef
                ?: SerializedRouteOptions::class.java.getDeclaredConstructor(
                    VehicleType::class.java,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    List::class.java,
                    List::class.java,
                    Boolean::class.javaPrimitiveType,
                    Double::class.javaPrimitiveType,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also {
                    this.constructorRef =
                        it
                }
            // The trailing mask and null marker fill the two extra parameters of this constructor;
            // placeholders passed for set bits are ignored.
            localConstructor.newInstance(
                vehicleType,
                avoidMotorways,
                avoidTolls,
                avoidFerries,
                avoidVignettes,
                avoidCountries,
                calculateCharges,
                maxTunnelLength,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SerializedRouteOptions?) {
        // Null input throws; wrap with nullSafe() to emit JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Because every key is written, a value read back through fromJson takes the all-fields
        // path with mask0 equal to 0xffffff00.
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

    /**
     * 44 is only the builder's initial capacity; the text is the same for any value.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(")
        append("SerializedRouteOptions")
        append(')')
    }
}

/*
 * Converts ChargingFilterSettings to and from a JSON object with the keys minimumPower, plugTypes,
 * operators and paymentTypes, passing each value to Moshi adapters built once per instance.
 * fromJson records in a bit mask which of the four keys it read. When all four are present it
 * calls the primary constructor. Otherwise it calls the Kotlin defaults constructor through
 * reflection, so missing keys take the declared default values. toJson writes all four keys in a
 * fixed order.
 */
package de.renmeno.mobile.navigation_shared.ui.filters.charging

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import app.charging.plug.ChargingPlugType

/**
 * One string-set adapter serves both operators and paymentTypes, since both are Set<String>.
 */
@Suppress("NAME_SHADOWING")
class ChargingFilterSettingsJsonAdapter(moshi: Moshi) : JsonAdapter<ChargingFilterSettings>() {

    /**
     * selectName returns the index in this list, so the order here must match the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("minimumPower", "plugTypes", "operators", "paymentTypes")

    /**
     * The boxed Integer type lets a JSON null become a null minimumPower rather than an error.
     */
    private val minimumPowerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "minimumPower")

    private val selectedPlugsAdapter: JsonAdapter<Set<ChargingPlugType>> = moshi.adapter(Types.newParameterizedType(Set::class.java, ChargingPlugType::class.java), emptySet(), "selectedPlugs")

    private val stringSetAdapter: JsonAdapter<Set<String>> = moshi.adapter(Types.newParameterizedType(Set::class.java, String::class.java), emptySet(), "selectedOperatorsIds")

    /**
     * Volatile lets a constructor looked up on one thread be seen by others; two threads racing
     * may each look it up and store an equal constructor.
     */
    @Volatile
    private var constructorCache: Constructor<ChargingFilterSettings>? = null

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("ChargingFilterSettings").append(')')
    }

    override fun fromJson(reader: JsonReader): ChargingFilterSettings {
        var localConstructorCache: Constructor<ChargingFilterSettings>? = constructorCache
        // Starts with all bits set; reading a key clears its bit (1, 2, 4, 8). With only plugTypes
        // and operators present the mask ends at -1 & ~2 & ~4 = -7, leaving bits 1 and 8 set so
        // the defaults constructor fills minimumPower and paymentTypes.
        var localMask = -1
        var minimumPower: Int? = null
        var selectedPlugs: Set<ChargingPlugType>? = null
        var selectedOperatorsIds: Set<String>? = null
        var selectedPaymentTypes: Set<String>? = null

        reader.beginObject()
        loop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null is accepted here and still clears the bit, unlike the three
                    // set-valued keys.
                    minimumPower = minimumPowerAdapter.fromJson(reader)
                    localMask = localMask and 1.inv()
                }
                1 -> {
                    // An explicit null for a set is rejected instead of falling back to the
                    // default.
                    selectedPlugs = selectedPlugsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("selectedPlugs", "plugTypes", reader)
                    localMask = localMask and 2.inv()
                }
                2 -> {
                    selectedOperatorsIds = stringSetAdapter.fromJson(reader) ?: throw Util.unexpectedNull("selectedOperatorsIds", "operators",
                            reader)
                    localMask = localMask and 4.inv()
                }
                3 -> {
                    selectedPaymentTypes = stringSetAdapter.fromJson(reader) ?: throw Util.unexpectedNull("selectedPaymentTypes",
                            "paymentTypes", reader)
                    localMask = localMask and 8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys and their whole values are skipped, so extra keys in stored
                    // JSON do not break reading.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 means all four properties were read, so no default values are needed
        return if (localMask == -16) {
            ChargingFilterSettings(
                minimumPower,
                selectedPlugs as Set<ChargingPlugType>,
                selectedOperatorsIds as Set<String>,
                selectedPaymentTypes as Set<String>,
            )
        } else {
            // The defaults constructor takes the four properties, the int mask and a marker
            // parameter; it is looked up once and then reused.
            val constructor: Constructor<ChargingFilterSettings> = localConstructorCache ?:
                    ChargingFilterSettings::class.java.getDeclaredConstructor(Int::class.javaObjectType, Set::class.java, Set::class.java,
                            Set::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { constructorCache = it }
            // Properties that were not read are passed as null, and the set mask bits make the
            // constructor replace them with defaults; the final null fills the marker parameter.
            constructor.newInstance(
                minimumPower,
                selectedPlugs,
                selectedOperatorsIds,
                selectedPaymentTypes,
                localMask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, `value`: ChargingFilterSettings?) {
        if (`value` == null) {
            // A null settings value is rejected; callers writing nullable values must wrap the
            // adapter with nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("minimumPower")
        minimumPowerAdapter.toJson(writer, value.minimumPower)
        writer.name("plugTypes")
        selectedPlugsAdapter.toJson(writer, value.selectedPlugs)
        writer.name("operators")
        stringSetAdapter.toJson(writer, value.selectedOperatorsIds)
        writer.name("paymentTypes")
        stringSetAdapter.toJson(writer, value.selectedPaymentTypes)
        writer.endObject()
    }
}

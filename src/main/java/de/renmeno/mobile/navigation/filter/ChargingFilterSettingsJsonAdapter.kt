/*
 * Converts ChargingFilterSettings to and from a JSON object with the keys minimumPower, plugTypes,
 * operators and paymentTypes. fromJson reads the keys in any order and records in a bit mask which
 * ones appeared. If all four appeared it calls the primary constructor; otherwise it calls a
 * reflective default-arguments constructor so the Kotlin defaults fill the gaps. toJson writes all
 * four keys.
 */
package de.renmeno.mobile.navigation.filter

import app.charging.plug.ChargingPlugType as PlugType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChargingFilterSettingsJsonAdapter(moshi: Moshi) : JsonAdapter<ChargingFilterSettings>() {
    /**
     * selectName returns the index into this list, which picks the branch in fromJson, or -1 for
     * an unknown key.
     */
    private val options: JsonReader.Options  = JsonReader.Options.of("minimumPower", "plugTypes", "operators", "paymentTypes")
    private val minimumPowerAdapter: JsonAdapter<Int?>  = moshi.adapter(Int::class.javaObjectType, emptySet(), "minimumPower")
    private val selectedPlugsAdapter: JsonAdapter<Set<PlugType>>  = moshi.adapter(Types.newParameterizedType(Set::class.java, PlugType::class.java), emptySet(), "selectedPlugs")
    /**
     * Also used for paymentTypes, which has the same Set<String> type.
     */
    private val selectedOperatorsAdapter: JsonAdapter<Set<String>>  = moshi.adapter(Types.newParameterizedType(Set::class.java, String::class.java), emptySet(), "selectedOperators")
    
    /**
     * Set on first use of the defaults path and reused by later calls, so the reflective lookup is
     * not repeated.
     */
    @Volatile
    private var constructorRef: Constructor<ChargingFilterSettings>? = null    
    override fun fromJson(reader: JsonReader): ChargingFilterSettings {
        var minimumPower: Int? = null
        var selectedPlugs: Set<PlugType>? = null
        var selectedOperators: Set<String>? = null
        var selectedPaymentTypes: Set<String>? = null
        // All bits start set, and bits 0 to 3 are cleared when minimumPower, plugTypes, operators
        // or paymentTypes is read. A bit still set tells the defaults constructor to use that
        // parameter's default.
        var mask: Int = -1
        
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // minimumPower
                    minimumPower = minimumPowerAdapter.fromJson(reader)
                    // minimumPower is nullable, so unlike the set fields an explicit JSON null is
                    // accepted here.
                    mask = mask and 0x00000001.inv()
                }
                // A repeated key overwrites the earlier value. An explicit null fails with
                // unexpectedNull rather than falling back to the default.
                1 -> {
                    // selectedPlugs
                    selectedPlugs = selectedPlugsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("selectedPlugs", "plugTypes", reader)
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    // selectedOperators
                    selectedOperators = selectedOperatorsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("selectedOperators", "operators", reader)
                    mask = mask and 0x00000004.inv()
                }
                3 -> {
                    // selectedPaymentTypes
                    selectedPaymentTypes = selectedOperatorsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("selectedPaymentTypes", "paymentTypes", reader)
                    mask = mask and 0x00000008.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equals 0xfffffff0 only when all four keys were read. For example, an object without
        // paymentTypes leaves bit 3 set, giving 0xfffffff8, so it takes the constructor path below
        // and paymentTypes defaults to an empty set.
        return if (mask == 0xfffffff0.toInt()) {
            @Suppress("UNCHECKED_CAST")
            ChargingFilterSettings(minimumPower = minimumPower,
                selectedPlugs = selectedPlugs as Set<PlugType>,
                selectedOperators = selectedOperators as Set<String>,
                selectedPaymentTypes = selectedPaymentTypes as Set<String>
            )
        } else {
            // The defaults constructor takes the four parameters, an int mask and the marker. Null
            // is passed for absent fields, and the mask makes the constructor replace them with
            // defaults.
            val localConstructor = constructorRef ?:            ChargingFilterSettings::class.java.getDeclaredConstructor(Int::class.javaObjectType, Set::class.java, Set::class.java, Set::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            localConstructor.newInstance(minimumPower, selectedPlugs, selectedOperators, selectedPaymentTypes, mask, null)
        }
    }
    
    /**
     * Throws on null instead of writing JSON null; callers who need null support wrap the adapter
     * with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: ChargingFilterSettings?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("minimumPower")
        minimumPowerAdapter.toJson(writer, value_.minimumPower)
        writer.name("plugTypes")
        selectedPlugsAdapter.toJson(writer, value_.selectedPlugs)
        writer.name("operators")
        selectedOperatorsAdapter.toJson(writer, value_.selectedOperators)
        writer.name("paymentTypes")
        selectedOperatorsAdapter.toJson(writer, value_.selectedPaymentTypes)
        writer.endObject()
    }

    /**
     * Capacity 44 is the exact length of the resulting string.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("ChargingFilterSettings").append(')')
    }
}

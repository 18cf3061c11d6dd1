/*
 * Reads and writes EmergencyNumbers as a JSON object with four string keys. fromJson records in a
 * bit mask which keys actually appeared, then picks a construction path. When all four keys were
 * seen it uses the plain constructor. Otherwise it uses the Kotlin default-argument constructor
 * found by reflection, which fills the unseen fields with their declared defaults. That reflected
 * constructor is looked up once and cached in constructorRef.
 */
package de.renmeno.mobile.countryinfocomponent.api

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER

class EmergencyNumbersJsonAdapter(moshi: Moshi) : JsonAdapter<EmergencyNumbers>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "general",
        "police", "ambulance", "firefighters")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "general")

    /**
     * Volatile, so a constructor cached by one thread is seen by the others; if two threads race,
     * the lookup simply runs twice.
     */
    @Volatile
    private var constructorRef: Constructor<EmergencyNumbers>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"EmergencyNumbers"})"

    override fun fromJson(reader: JsonReader): EmergencyNumbers {
        var general: String? = null
        var police: String? = null
        var ambulance: String? = null
        var firefighters: String? = null
        reader.beginObject()
        // Starts with all bits set. Each known key clears its own bit: general clears bit 0,
        // police bit 1, ambulance bit 2 and firefighters bit 3. A bit still set later means "use
        // the default". Reading {"police":"x"} leaves 0xfffffffd.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    general = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    police = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    ambulance = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    firefighters = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The mask is equal only when bits 0 to 3 are all cleared. A key given as JSON null still
        // clears its bit and passes null explicitly.
        if (mask == 0xfffffff0.toInt()) {
            // All parameters present - use canonical constructor
            return EmergencyNumbers(
                general = general,
                police = police,
                ambulance = ambulance,
                firefighters = firefighters,
            )
        } else {
            // Some parameters are absent - reflectively invoke synthetic constructor with default marker
            val localConstructor = constructorRef ?:
            EmergencyNumbers::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // The mask goes in as the extra int argument and the trailing null fills the marker
            // slot. In the {"police":"x"} example, general, ambulance and firefighters take their
            // null defaults.
            return localConstructor.newInstance(general, police, ambulance, firefighters, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: EmergencyNumbers?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("general")
        stringAdapter.toJson(writer, value.general)
        writer.name("police")
        stringAdapter.toJson(writer, value.police)
        writer.name("ambulance")
        stringAdapter.toJson(writer, value.ambulance)
        writer.name("firefighters")
        stringAdapter.toJson(writer, value.firefighters)
        writer.endObject()
    }
}

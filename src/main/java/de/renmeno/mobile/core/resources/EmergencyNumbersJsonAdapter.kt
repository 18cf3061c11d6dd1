/*
 * Reads and writes EmergencyNumbers JSON without reflection on its fields. fromJson collects each
 * known key into a nullable local and skips unknown keys. Once the object ends, it checks the
 * required values, and a bit mask records which defaulted parameters were seen. If all were seen,
 * the plain constructor is called; otherwise a reflected constructor fills in the defaults. toJson
 * writes all six keys in a fixed order.
 */
package de.renmeno.mobile.core.resources

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class EmergencyNumbersJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EmergencyNumbers>() {
    /**
     * Keys in index order; selectName returns the matching index 0 to 5 used below, or -1 for any
     * other key.
     */
    private val options = JsonReader.Options.of(
            "adac",
            "euro",
            "police",
            "abroad_assistance",
            "package_sent_successfully",
            "type")

    /**
     * One String adapter serves all six fields; the last argument only names a property in Moshi's
     * error messages.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "adac")

    /**
     * The synthetic constructor is looked up only when a default is needed. Volatile makes the
     * stored reference visible to other threads, and a race merely repeats the lookup.
     */
    @Volatile
    private var constructorCache: Constructor<EmergencyNumbers>? = null

    override fun fromJson(reader: JsonReader): EmergencyNumbers {
        reader.beginObject()
        // Each local stays null until its key is read; a repeated key overwrites the earlier
        // value, and a JSON null throws at once.
        var adac: String? = null
        var euro: String? = null
        var police: String? = null
        var abroad: String? = null
        var phoneAfterSentRequest: String? = null
        var type: String? = null
        // Bit 5 is cleared once "type" was read; otherwise its default value is used.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> adac = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "adac", "adac", reader)
                1 -> euro = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "euro", "euro", reader)
                2 -> police = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "police", "police", reader)
                3 -> abroad = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "abroad", "abroad_assistance", reader)
                4 -> phoneAfterSentRequest = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "phoneAfterSentRequest", "package_sent_successfully", reader)
                5 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "type", "type", reader)
                    // Clearing bit 5 (0x20) records that type needs no default: -1 becomes
                    // 0xffffffdf, which is -33.
                    mask = mask and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // Only type has a default, so a mask of -33 means every parameter was supplied and the
        // plain constructor suffices; type!! holds because bit 5 is cleared only after type is
        // set.
        if (mask == 0xffffffdf.toInt()) {
            return EmergencyNumbers(
                    adac = adac ?: throw Util.missingProperty("adac", "adac", reader),
                    euro = euro ?: throw Util.missingProperty("euro", "euro", reader),
                    police = police ?: throw Util.missingProperty("police", "police", reader),
                    abroad = abroad ?: throw Util.missingProperty("abroad", "abroad_assistance", reader),
                    phoneAfterSentRequest = phoneAfterSentRequest ?: throw Util.missingProperty(
                        "phoneAfterSentRequest", "package_sent_successfully", reader),
                    type = type!!
            )
        }
        // Defaults are filled in by the synthetic constructor taking the mask.
        val localConstructor: Constructor<EmergencyNumbers> = this.constructorCache ?:
            EmergencyNumbers::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache = it }

        // Example: JSON without type leaves mask at -1, and the set bit 5 makes the constructor
        // ignore the null type argument and use "emergency_phones". Missing required keys still
        // throw here, and the final null fills the marker parameter.
        return localConstructor.newInstance(
                adac ?: throw Util.missingProperty("adac", "adac", reader),
                euro ?: throw Util.missingProperty("euro", "euro", reader),
                police ?: throw Util.missingProperty("police", "police", reader),
                abroad ?: throw Util.missingProperty("abroad", "abroad_assistance", reader),
                phoneAfterSentRequest ?: throw Util.missingProperty(
                    "phoneAfterSentRequest", "package_sent_successfully", reader),
                type,
                mask,
                null)
    }

    override fun toJson(writer: JsonWriter, value_: EmergencyNumbers?) {
        // This adapter cannot write a null value; wrapping it with nullSafe() emits JSON null
        // instead.
        if (value_ == null) throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        // type is always written, even when it holds its default value.
        writer.beginObject()
        writer.name("adac")
        stringAdapter.toJson(writer, value_.adac)
        writer.name("euro")
        stringAdapter.toJson(writer, value_.euro)
        writer.name("police")
        stringAdapter.toJson(writer, value_.police)
        writer.name("abroad_assistance")
        stringAdapter.toJson(writer, value_.abroad)
        writer.name("package_sent_successfully")
        stringAdapter.toJson(writer, value_.phoneAfterSentRequest)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    /**
     * Capacity 38 is exactly the length of "GeneratedJsonAdapter(EmergencyNumbers)".
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("EmergencyNumbers").append(')')
    }
}

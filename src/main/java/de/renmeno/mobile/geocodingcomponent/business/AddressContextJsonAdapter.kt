/*
 * Converts AddressContext to and from a JSON object with Moshi. fromJson requires type and name,
 * and uses a bit mask to track which of the two defaulted parameters, isoCode and extraProperties,
 * actually appeared. If both appeared, it calls the normal constructor. Otherwise it calls the
 * Kotlin default-argument constructor, which is looked up by reflection once and cached, so the
 * data class defaults fill the gaps. toJson writes the four fields in a fixed order.
 */
package de.renmeno.mobile.geocodingcomponent.business

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AddressContextJsonAdapter(moshi: Moshi) : JsonAdapter<AddressContext>() {
    private val options: JsonReader.Options =
            JsonReader.Options.of("type", "name", "isoCode", "extraProperties")
    private val featureTypeAdapter: JsonAdapter<FeatureType> =
            moshi.adapter(FeatureType::class.java, emptySet(), "type")
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "name")
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "isoCode")
    private val nullablePropertiesAdapter: JsonAdapter<GeocodingService.Properties?> =
            moshi.adapter(GeocodingService.Properties::class.java, emptySet(), "extraProperties")

    /**
     * Volatile, so a constructor found on one thread is visible to the others. A race at worst
     * repeats the reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AddressContext>? = null

    override fun fromJson(reader: JsonReader): AddressContext {
        var type: FeatureType? = null
        var name: String? = null
        var isoCode: String? = null
        var extraProperties: GeocodingService.Properties? = null
        // A bit is cleared for every defaulted parameter that was present in the JSON
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for type or name throws here, while a missing key
                    // throws only after the object ends.
                    type = featureTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                            "type", reader)
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                            "name", reader)
                }
                2 -> {
                    isoCode = nullableStringAdapter.fromJson(reader)
                    // Bit 2 matches isoCode's parameter position. A JSON null still counts as
                    // present, so the default is not applied.
                    mask = mask and (1 shl 2).inv()
                }
                3 -> {
                    extraProperties = nullablePropertiesAdapter.fromJson(reader)
                    // Bit 3 does the same for extraProperties at parameter position 3.
                    mask = mask and (1 shl 3).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: with both optional keys present, -1 loses 4 and then 8, giving -13, which
        // equals the inverse of 12.
        if (mask == ((1 shl 2) or (1 shl 3)).inv()) {
            // Every defaulted parameter was read, so the primary constructor is enough
            return AddressContext(
                    type = type ?: throw Util.missingProperty("type", "type", reader),
                    name = name ?: throw Util.missingProperty("name", "name", reader),
                    isoCode = isoCode,
                    extraProperties = extraProperties
            )
        }
        // Otherwise the synthetic constructor applies the defaults for the missing parameters
        val localConstructor: Constructor<AddressContext> = constructorRef
                ?: AddressContext::class.java.getDeclaredConstructor(FeatureType::class.java,
                        String::class.java, String::class.java, GeocodingService.Properties::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { constructorRef = it }
        // The bits still set in mask tell the synthetic constructor which parameters to default,
        // and the trailing null fills the marker parameter. For example, JSON without isoCode
        // leaves bit 2 set (mask -9), so isoCode takes its default of null.
        return localConstructor.newInstance(
                type ?: throw Util.missingProperty("type", "type", reader),
                name ?: throw Util.missingProperty("name", "name", reader),
                isoCode,
                extraProperties,
                mask,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value: AddressContext?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        featureTypeAdapter.toJson(writer, value.type)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("isoCode")
        nullableStringAdapter.toJson(writer, value.isoCode)
        writer.name("extraProperties")
        nullablePropertiesAdapter.toJson(writer, value.extraProperties)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("AddressContext").append(')')
    }
}

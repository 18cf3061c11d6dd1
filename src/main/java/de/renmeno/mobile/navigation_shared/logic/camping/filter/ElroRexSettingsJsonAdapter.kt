/*
 * Reads and writes ElroRexSettings as JSON with Moshi, allowing any of the four keys to be absent;
 * an absent key gets the Kotlin default for that parameter. fromJson records in a bitmask which
 * keys it has read. When all four were read, it calls the constructor directly. Otherwise it calls
 * the constructor Kotlin generates for default arguments, which it looks up by reflection once and
 * then caches. toJson always writes all four keys.
 */
package de.renmeno.mobile.navigation_shared.logic.camping.filter

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ElroRexSettingsJsonAdapter(moshi: Moshi) : JsonAdapter<ElroRexSettings>() {
    /**
     * Positions here are the selectName results handled by the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("campsitesEnabled",
            "camperParkingEnabled", "campsiteSettings",
            "camperParkingSettings")

    /**
     * Shared by both boolean switches.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "campsitesEnabled")

    private val campingSettingsAdapter: JsonAdapter<CampsiteFilterSettings> =
            moshi.adapter(CampsiteFilterSettings::class.java,
            emptySet(), "campsiteSettings")

    private val campingParkingSettingsAdapter: JsonAdapter<TorsaVelFilterSettings> =
            moshi.adapter(TorsaVelFilterSettings::class.java,
            emptySet(), "torsaVelSettings")

    @Volatile
    private var cachedConstructor: Constructor<ElroRexSettings>? = null

    override fun fromJson(reader: JsonReader): ElroRexSettings {
        // These are placeholders. For any key that is not read, the mask tells the
        // default-argument constructor to ignore the value passed and use the declared default,
        // which for both booleans is true, not false.
        var campsitesEnabled = false
        var campingPitchesEnabled = false
        var campsiteSettings: CampsiteFilterSettings? = null
        var torsaVelSettings: TorsaVelFilterSettings? = null
        // All 32 bits start set. Bits 0 to 3 stand for the four constructor parameters in
        // declaration order, and each bit is cleared once its parameter is read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    campsitesEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "campsitesEnabled", "campsitesEnabled", reader)

                    // Clear the bit of each parameter that was read
                    mask = mask and 1.inv()
                }
                1 -> {
                    campingPitchesEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "campingPitchesEnabled", "camperParkingEnabled", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    // The nested settings must not be null. A JSON null is rejected here rather
                    // than replaced by the default; only an absent key gets the default.
                    campsiteSettings = campingSettingsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "campsiteSettings", "campsiteSettings", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    torsaVelSettings = campingParkingSettingsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "torsaVelSettings", "camperParkingSettings",
                            reader)
                    mask = mask and 8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 means bits 0 to 3 are all cleared, so every parameter was read and the casts
        // below cannot see null.
        if (mask == 0xfffffff0.toInt()) {
            // All parameters present.
            @Suppress("UNCHECKED_CAST")
            return ElroRexSettings(
                    campsitesEnabled = campsitesEnabled,
                campingPitchesEnabled = campingPitchesEnabled,
                    campsiteSettings = campsiteSettings as CampsiteFilterSettings,
                    torsaVelSettings = torsaVelSettings as TorsaVelFilterSettings
            )
        } else {
            // Reflectively invoke the synthetic constructor
            var localConstructor: Constructor<ElroRexSettings>? = this.cachedConstructor
            if (localConstructor == null) {
                // The signature is the four parameters followed by an int mask and the
                // DefaultConstructorMarker that Kotlin appends to a default-argument constructor.
                // Adding, removing or retyping a parameter of ElroRexSettings needs a matching
                // change here and in the mask bits.
                localConstructor = ElroRexSettings::class.java.getDeclaredConstructor(Boolean::class.java,
                        Boolean::class.java, CampsiteFilterSettings::class.java, TorsaVelFilterSettings::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.cachedConstructor = localConstructor
            }
            // Example: {"campsitesEnabled": false} leaves the mask at 0xfffffffe. Bits 1 to 3 are
            // still set, so campingPitchesEnabled becomes true and both nested settings take their
            // default objects. The trailing null fills the marker slot.
            return localConstructor.newInstance(campsitesEnabled, campingPitchesEnabled, campsiteSettings,
                    torsaVelSettings, mask, null)
        }
    }

    /**
     * Every property is written, including ones that hold defaults, so reading this output back
     * with fromJson takes the all-present path.
     */
    override fun toJson(writer: JsonWriter, value: ElroRexSettings?) {
        if (value == null) {
            throw NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("campsitesEnabled")
        booleanAdapter.toJson(writer, value.campsitesEnabled)
        writer.name("camperParkingEnabled")
        booleanAdapter.toJson(writer, value.campingPitchesEnabled)
        writer.name("campsiteSettings")
        campingSettingsAdapter.toJson(writer, value.campsiteSettings)
        writer.name("camperParkingSettings")
        campingParkingSettingsAdapter.toJson(writer, value.torsaVelSettings)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(43) {
            append("GeneratedJsonAdapter(").append("ElroRexSettings").append(')')
        }
    }
}

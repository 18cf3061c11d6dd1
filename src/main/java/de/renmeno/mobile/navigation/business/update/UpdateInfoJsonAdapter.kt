/*
 * Converts UpdateInfo to and from JSON, matching the keys version_code and force and skipping any
 * other key. While reading, a bit mask records whether the defaulted force field was present. If
 * it was, the data class constructor is called directly. Otherwise a reflected synthetic
 * constructor applies the default, and it is looked up once and then cached. Writing always emits
 * both keys and rejects a null value.
 */
package de.renmeno.mobile.navigation.business.update

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UpdateInfoJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateInfo>() {
    /**
     * Volatile makes a constructor cached by one thread visible to the others, and a race only
     * repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<UpdateInfo>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("version_code", "force")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
            "versionCode")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class
            .java, emptySet(), "force")

    public override fun fromJson(reader: JsonReader): UpdateInfo {
        var versionCode: Int? = null
        var force: Boolean = false
        // All bits start set, and bit 1 (value 2) stands for force. If force is absent the mask
        // stays -1. If force is present it ends as -3, which is the inverse of 2.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws at once, while an absent key is only caught after the
                // loop.
                0 -> versionCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("versionCode", "version_code", reader)
                1 -> {
                    force = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("force", "force", reader)
                    // Clear the bit of "force" to mark it as present
                    mask = mask and (1 shl 1).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equality holds only when force was read, so the plain constructor can be used with the
        // parsed value.
        if (mask == (1 shl 1).inv()) {
            // Every parameter with a default was read, so call the constructor directly
            return UpdateInfo(
                    versionCode = versionCode ?: throw Util.missingProperty("versionCode", "version_code", reader),
                    force = force
            )
        }
        // Otherwise go through the synthetic constructor that fills in the defaults
        val localConstructor: Constructor<UpdateInfo> = this.constructorRef
                ?: UpdateInfo::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Set bits in the mask tell the synthetic constructor which parameters to replace with
        // their defaults, and null fills the marker slot.
        return localConstructor.newInstance(
                versionCode ?: throw Util.missingProperty("versionCode", "version_code", reader),
                force,
                mask,
                null
        )
    }

    public override fun toJson(writer: JsonWriter, value: UpdateInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("version_code")
        intAdapter.toJson(writer, value.versionCode)
        writer.name("force")
        booleanAdapter.toJson(writer, value.force)
        writer.endObject()
    }

    public override fun toString(): String = StringBuilder(32).append("GeneratedJsonAdapter").append("(UpdateInfo)").toString()
}

/*
 * Converts UserDataSession to and from JSON with Moshi. fromJson matches each key against a fixed
 * option list and hands the value to a String or InstantZoned adapter. It records in a bit mask
 * which of the defaulted fields it has seen. If all of them arrived, it calls the constructor
 * directly; otherwise it calls the Kotlin defaults constructor by reflection, so absent fields
 * take their defaults. toJson writes all four keys in a fixed order.
 */
package de.renmeno.mobile.logincomponent.data

import app.timestamp.InstantZoned
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class UserDataSessionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserDataSession>() {
    /**
     * The position of each name is the index that selectName returns, so this list must stay in
     * step with the cases in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "owner", "timestamp",
        "deviceName")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "type")

    private val timestampAdapter: JsonAdapter<InstantZoned> = moshi.adapter(InstantZoned::class.java,
            emptySet(), "timestamp")

    @Volatile
    private var cachedConstructor: Constructor<UserDataSession>? = null

    override fun fromJson(reader: JsonReader): UserDataSession {
        var type_: String? = null
        var owner: String? = null
        var timestamp: InstantZoned? = null
        var deviceName_: String? = null
        // Starts with every bit set. Reading type, owner or deviceName clears bit 0, 1 or 3; a bit
        // still set tells the defaults constructor to use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null throws here instead of falling back to the default.
                    type_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                            "type", reader)
                    mask0 = mask0 and (0x1.inv())
                }
                1 -> {
                    owner = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("owner",
                            "owner", reader)
                    mask0 = mask0 and (0x2.inv())
                }
                2 -> {
                    // No mask bit is cleared because timestamp has no default. If the key is
                    // absent, the check after the loop throws.
                    timestamp = timestampAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("timestamp",
                        "timestamp", reader)
                }
                3 -> {
                    deviceName_ = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("deviceName",
                            "deviceName", reader)
                    mask0 = mask0 and (0x8.inv())
                }
                else -> {
                }
            }
        }
        reader.endObject()
        // Example: with type, owner and deviceName all read, the mask is -1 with bits 1, 2 and 8
        // cleared, which equals the inverse of 0xb. A missing deviceName leaves bit 3 set and
        // takes the reflective branch.
        return if (mask0 == (0xb.inv())) {
            // All parameters present, invoke constructor directly
            UserDataSession(
                    type = type_ as String,
                    owner = owner as String,
                    timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
                    deviceName = deviceName_ as String
            )
        } else {
            // Reflectively invoke constructor, as at least one parameter is absent
            val localConstructor: Constructor<UserDataSession> = cachedConstructor
                    ?: UserDataSession::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, InstantZoned::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { cachedConstructor = it }
            // Absent String fields are passed as null and replaced by their defaults because their
            // bits stay set. The trailing null fills the marker parameter.
            localConstructor.newInstance(
                    type_,
                    owner,
                    timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
                    deviceName_,
                    mask0,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value: UserDataSession?) {
        if (value == null) {
            throw  NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)

        writer.name("owner")
        stringAdapter.toJson(writer, value.owner)

        writer.name("timestamp")
        timestampAdapter.toJson(writer, value.timestamp)

        writer.name("deviceName")
        stringAdapter.toJson(writer, value.deviceName)

        writer.endObject()
    }

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("UserDataSession").append(')')
    }
}

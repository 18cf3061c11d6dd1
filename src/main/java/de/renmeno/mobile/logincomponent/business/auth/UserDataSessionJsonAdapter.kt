/*
 * Converts a UserDataSession to and from a JSON object with the keys type, owner, timestamp and
 * deviceName, handing each value to a Moshi String or Timestamp adapter. Reading collects values
 * into locals while a bitmask records which defaultable fields arrived. If all of them arrived,
 * the primary constructor is called; otherwise a cached reflective constructor receives the mask
 * so absent fields take their defaults. Writing emits all four keys in a fixed order.
 */
package de.renmeno.mobile.logincomponent.business.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.renmeno.mobile.core.Timestamp
import java.lang.reflect.Constructor

class UserDataSessionJsonAdapter(moshi: Moshi) : JsonAdapter<UserDataSession>() {

    /**
     * The order of these names fixes the index selectName returns, so reordering them means
     * renumbering the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type",
        "owner",
        "timestamp",
        "deviceName")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "type")

    private val timestampAdapter: JsonAdapter<Timestamp> = moshi.adapter(Timestamp::class.java,
        emptySet(), "timestamp")

    /**
     * Looked up on the first fallback read and reused afterwards; concurrent first reads may each
     * look it up.
     */
    @Volatile
    private var constructorRef: Constructor<UserDataSession>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("UserDataSession").append(')')
    }


    override fun fromJson(reader: JsonReader): UserDataSession {
        var type: String? = null
        var owner: String? = null
        var timestamp: Timestamp? = null
        var deviceName: String? = null
        // Starts with every bit set, and each branch clears its field's bit. A bit still set tells
        // the constructor to use that parameter's default; timestamp has no bit, so it must come
        // from the JSON.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values, and a repeated known key
                    // overwrites the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws here instead of falling back to the default.
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    owner = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("owner", "owner", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> timestamp = timestampAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)

                3 -> {
                    deviceName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceName", "deviceName", reader)
                    mask = mask and 0x8.inv()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0x1, 0x2 and 0x8 cleared is -12, meaning type, owner and deviceName were
        // all present; without deviceName the mask is -4, so the else branch runs.
        if (mask == -12) {
            return UserDataSession(
                type = type as String,
                owner = owner as String,
                timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
                deviceName = deviceName as String
            )
        } else {
            // The constructor takes the four properties, an int of default flags and a marker, and
            // null is passed for the marker; a null passed for an absent field is replaced by its
            // default because its bit is set.
            val localConstructor: Constructor<UserDataSession> = this.constructorRef ?: UserDataSession::class.java.getDeclaredConstructor(String::class.java, String::class.java, Timestamp::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                type,
                owner,
                timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
                deviceName,
                mask,
                null) as UserDataSession
        }
    }

    override fun toJson(writer: JsonWriter, value: UserDataSession?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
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
}

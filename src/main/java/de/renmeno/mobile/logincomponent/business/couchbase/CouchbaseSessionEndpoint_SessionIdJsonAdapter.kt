/*
 * Reads and writes the session JSON object for SessionId without reflecting over its properties.
 * fromJson matches the four keys by their position in the option list, sends each value to a
 * string or LocalDateTime adapter, and clears one bit per key seen. When all four keys appear it
 * calls the constructor directly; otherwise it passes the mask to Kotlin's defaults constructor,
 * which is looked up once and cached. Writing emits the same four keys in the same order.
 */
package de.renmeno.mobile.logincomponent.business.couchbase

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.renmeno.mobile.logincomponent.business.couchbase.CouchbaseSessionEndpoint.SessionId
import java.lang.reflect.Constructor
import org.threeten.bp.LocalDateTime

class CouchbaseSessionEndpoint_SessionIdJsonAdapter(moshi: Moshi) : JsonAdapter<SessionId>() {
    /**
     * Filled on first use by a response with a missing key. It is volatile so other threads see
     * the cached constructor; concurrent misses only repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SessionId>? = null

    /**
     * Index order must match the when branches: Id is 0, Cookie 1, Expiration 2 and OwnerId 3.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("Id", "Cookie", "Expiration", "OwnerId")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(kotlin.String::class.java, emptySet(), "sessionId")

    /**
     * Moshi has no built-in LocalDateTime support, so creating this adapter throws unless the
     * Moshi instance has one registered.
     */
    private val localDateTimeAdapter: JsonAdapter<LocalDateTime> =
        moshi.adapter(LocalDateTime::class.java, emptySet(), "expires")

    override fun fromJson(reader: JsonReader): SessionId? {
        reader.beginObject()
        // Bits 1, 2, 4 and 8 are cleared for Id, Cookie, Expiration and OwnerId. Bits still set
        // tell the defaults constructor which values to replace.
        var mask0 = -1
        var sessionId: kotlin.String? = null
        var cookieName: kotlin.String? = null
        var expires: LocalDateTime? = null
        var ownerId: kotlin.String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values are skipped, so extra fields do not break
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    sessionId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    cookieName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    expires = localDateTimeAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    ownerId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with the four low bits cleared, so every key was present. For example, a body
        // without Expiration leaves bit 4 set, mask0 is -12, and expires takes its default.
        return if (mask0 == -16) {
            CouchbaseSessionEndpoint.SessionId(
                sessionId = sessionId, cookieName = cookieName,
                expires = expires, ownerId = ownerId
            )
        } else {
            // Some fields were missing: use the synthetic constructor so their defaults apply
            var constructor = this.constructorRef
            if (constructor == null) {
                // The types follow SessionId's constructor order, plus the int mask and the
                // marker. A change to SessionId's properties makes this lookup throw
                // NoSuchMethodException.
                constructor = CouchbaseSessionEndpoint.SessionId::class.java.getDeclaredConstructor(
                    kotlin.String::class.java, kotlin.String::class.java,
                    LocalDateTime::class.java, kotlin.String::class.java,
                    Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = constructor
            }
            // The trailing null fills the marker parameter.
            constructor.newInstance(sessionId, cookieName, expires, ownerId, mask0, null)
        }
    }

    /**
     * A null id throws instead of writing JSON null, so callers that need null output must wrap
     * the adapter with nullSafe.
     */
    fun writeSessionId(writer: JsonWriter, id: SessionId?) {
        if (id == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("Id")
        stringAdapter.toJson(writer, id.sessionId)
        writer.name("Cookie")
        stringAdapter.toJson(writer, id.cookieName)
        writer.name("Expiration")
        localDateTimeAdapter.toJson(writer, id.expires)
        writer.name("OwnerId")
        stringAdapter.toJson(writer, id.ownerId)
        writer.endObject()
    }

    override fun toJson(writer: JsonWriter, value_: SessionId?) {
        writeSessionId(writer, value_)
    }

    /**
     * The StringBuilder capacity is only an initial size.
     */
    override fun toString(): kotlin.String {
        return StringBuilder(56).append("GeneratedJsonAdapter(").append("CouchbaseSessionEndpoint.SessionId").append(')')
            .toString()
    }
}

/*
 * Reads and writes PlatformCouchbaseUpdateData as a JSON object with "platform" and "timestamp"
 * keys. fromJson matches keys by their index in options and hands each value to a per-field
 * adapter taken from Moshi. It records which fields arrived in a bit mask, then calls either the
 * plain constructor or Kotlin's synthetic defaults constructor, which it finds by reflection and
 * caches. toJson always writes both fields.
 */
package de.renmeno.mobile.navigation_shared.logic.user

import de.renmeno.mobile.core.moshi.IsoInstant
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import org.threeten.bp.Instant

class PlatformCouchbaseUpdateDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlatformCouchbaseUpdateData>() {
    /**
     * Indices here are what selectName returns in fromJson: 0 is platform and 1 is timestamp.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("platform", "timestamp")

    private val platformAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "platform")

    /**
     * The IsoInstant qualifier makes Moshi return the adapter registered for that annotation, not
     * a plain Instant adapter.
     */
    private val timestampAdapter: JsonAdapter<Instant> =
            moshi.adapter<Instant>(Instant::class.java, setOf(IsoInstant()), "timestamp")

    @Volatile
    private var cachedConstructor: Constructor<PlatformCouchbaseUpdateData>? = null

    public override fun fromJson(reader: JsonReader): PlatformCouchbaseUpdateData {
        var platform: String? = null
        var timestamp: Instant? = null

        // Every bit starts set, meaning "use the default". Bit 0 is platform and bit 1 is
        // timestamp, and each is cleared once its key is read. If both keys are read, the mask is
        // -1 and ~1 and ~2 = -4.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    platform = platformAdapter.fromJson(reader)
                    // An explicit JSON null is an error and does not fall back to the default,
                    // which only an absent key gets.
                    if (platform == null) throw Util.unexpectedNull("platform", "platform", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    timestamp = timestampAdapter.fromJson(reader)
                    if (timestamp == null) throw Util.unexpectedNull("timestamp", "timestamp",
                            reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Unknown keys are consumed together with their values so that reading stays
                    // aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Cleared bits mark properties read from JSON; remaining set bits fall back to defaults.
        if (mask0 == -4) {
            // Reaching this branch means both locals were assigned non-null values, so the casts
            // cannot fail.
            @Suppress("UNCHECKED_CAST")
            return PlatformCouchbaseUpdateData(platform as String, timestamp as Instant)
        } else {
            // The signature adds an Int mask and a marker parameter to the two properties, which
            // matches the constructor Kotlin generates for default arguments.
            val localConstructor: Constructor<PlatformCouchbaseUpdateData> =
                    this.cachedConstructor ?: PlatformCouchbaseUpdateData::class.java.getDeclaredConstructor(String::class.java, Instant::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
            // With platform only, the mask is -2. Bit 1 stays set, so the constructor ignores the
            // null timestamp and uses Instant.now().
            return localConstructor.newInstance(platform, timestamp, mask0, null)
        }
    }

    public override fun toJson(writer: JsonWriter, data: PlatformCouchbaseUpdateData?) {
        // Null is rejected here; nullable values need the adapter wrapped with nullSafe().
        if (data == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("platform")
        platformAdapter.toJson(writer, data.platform)

        writer.name("timestamp")
        timestampAdapter.toJson(writer, data.timestamp)

        writer.endObject()
    }

    /**
     * Capacity 49 is the exact length: 21 for "GeneratedJsonAdapter(", 27 for the class name and 1
     * for ")".
     */
    public override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("PlatformCouchbaseUpdateData").append(')')
    }
}

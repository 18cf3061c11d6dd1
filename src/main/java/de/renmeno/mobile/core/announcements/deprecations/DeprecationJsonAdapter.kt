/*
 * Reads and writes Deprecation objects as JSON objects for Moshi, handing each property to a child
 * adapter that is fetched from Moshi once, at construction. Reading matches keys against a fixed
 * option list and stores the values in nullable locals. It checks for missing required properties
 * only after the object closes, so key order does not matter. Writing emits the five keys in a
 * fixed order.
 */
package de.renmeno.mobile.core.announcements.deprecations

import app.cache.CacheMode

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import de.renmeno.mobile.core.db.CouchbaseLocalization
import de.renmeno.mobile.core.moshi.IsoInstant

import org.threeten.bp.Instant

/**
 * Internal implementation of adapter for mapping Deprecation entity to and from JSON
 */
internal class DeprecationJsonAdapter(moshi: Moshi) : JsonAdapter<Deprecation>() {

    /**
     * The key positions are the indices that selectName returns, so they must stay in the same
     * order as the branches of the when below; for example, "type" is 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("from", "app", "min_supported_ver_android", "type", "localizations")

    /**
     * The IsoInstant qualifier makes Moshi choose the Instant adapter registered for that
     * annotation rather than an unqualified one.
     */
    private val fromAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java, setOf<Annotation>(IsoInstant()), "from")
    private val appAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet<Annotation>(), "app")
    private val minimalSupportedVersionAndroidAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet<Annotation>(), "minimalSupportedVersionAndroid")
    private val typeAdapter: JsonAdapter<CacheMode> =  moshi.adapter(CacheMode::class.java, emptySet<Annotation>(), "type")
    /**
     * The adapter is built for List<CouchbaseLocalization>, so each element is decoded by its own
     * adapter.
     */
    private val localizationsAdapter: JsonAdapter<List<CouchbaseLocalization>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
            CouchbaseLocalization::class.java), emptySet<Annotation>(), "parsedLocalizations")

    override fun fromJson(reader: JsonReader): Deprecation {
        var from: Instant? = null
        var app: String? = null
        var minimalSupportedVersionAndroid: Long? = null
        var type: CacheMode? = null
        var localizations: List<CouchbaseLocalization>? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required property fails at once, while an absent key
                // is caught only after the loop; a repeated key keeps its last value.
                0 -> from = fromAdapter.fromJson(reader) ?: throw Util.unexpectedNull("from", "from", reader)

                1 -> app = appAdapter.fromJson(reader) ?: throw Util.unexpectedNull("app", "app", reader)

                2 -> minimalSupportedVersionAndroid = minimalSupportedVersionAndroidAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minimalSupportedVersionAndroid", "min_supported_ver_android", reader)

                3 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)

                // Localizations may be null or absent; the Deprecation constructor turns either
                // case into an empty list.
                4 -> localizations = localizationsAdapter.fromJson(reader)
                -1 -> {
                    // A key outside options makes selectName return -1; skipping both the name and
                    // the value ignores unknown fields.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        if (from == null) throw Util.missingProperty("from", "from", reader)
        if (app == null) throw Util.missingProperty("app", "app", reader)
        if (minimalSupportedVersionAndroid == null) throw Util.missingProperty("minimalSupportedVersionAndroid", "min_supported_ver_android", reader)
        if (type == null) throw Util.missingProperty("type", "type", reader)

        return Deprecation(from, app, minimalSupportedVersionAndroid, type, localizations)
    }

    override fun toJson(writer: JsonWriter, value: Deprecation?) {
        if (value == null) {
            // Rejects a null value instead of writing JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("from")
        fromAdapter.toJson(writer, value.from)
        writer.name("app")
        appAdapter.toJson(writer, value.app)
        writer.name("min_supported_ver_android")
        minimalSupportedVersionAndroidAdapter.toJson(writer, value.minimalSupportedVersionAndroid)
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.name("localizations")
        // Writes the list as parsed, not the defaulted localizations property.
        localizationsAdapter.toJson(writer, value.parsedLocalizations)

        writer.endObject()
    }

    override fun toString(): String {
        // 33 is the exact length of "GeneratedJsonAdapter(Deprecation)": 21 + 11 + 1 characters.
        return StringBuilder(33).run {
            append("GeneratedJsonAdapter(")
            append("Deprecation")
            append(')')
            toString()
        }
    }
}

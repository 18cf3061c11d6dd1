/*
 * Converts AppUserCouchbaseDocument to and from JSON with Moshi. It reads keys through a table of
 * the ten names and writes the same ten keys back in the same order. fromJson records which keys
 * appeared in a bit mask. When any key is missing, it builds the object through the Kotlin
 * default-arguments constructor so the data class defaults fill the gaps. The per-type adapters
 * are fetched from the Moshi instance when this adapter is built, and the reflective constructor
 * is looked up on first need and then cached.
 */
package de.renmeno.mobile.navigation.business.appuser

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import de.renmeno.mobile.core.moshi.IsoInstant
import de.renmeno.mobile.navigation_shared.logic.user.PlatformCouchbaseUpdateData
import java.lang.reflect.Constructor
import org.threeten.bp.Instant

class AppUserCouchbaseDocumentJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AppUserCouchbaseDocument>() {
    /**
     * The order matters: selectName returns the index of the matched key, and the when branches in
     * fromJson rely on "id" being 0 through "removedLegacyRoutes" being 9.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "refId",
            "type",
            "rev",
            "createdAt",
            "modifiedAt",
            "platformCreated",
            "platformModified",
            "migratedLegacyRoutes",
            "removedLegacyRoutes",
        )

    /**
     * One adapter serves docId, refId and type; the non-null checks for those fields happen in
     * fromJson.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "docId",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "revision",
        )

    /**
     * Both Instant adapters ask for the IsoInstant qualifier, so the Moshi instance must provide
     * an adapter for it or building this class fails.
     */
    private val createdAtAdapter: JsonAdapter<Instant> =
        moshi.adapter(
            Instant::class.java,
            setOf(IsoInstant()),
            "createdAt",
        )

    private val modifiedAtAdapter: JsonAdapter<Instant?> =
        moshi.adapter(
            Instant::class.java,
            setOf(IsoInstant()),
            "modifiedAt",
        )

    private val platformModifiedAdapter: JsonAdapter<List<PlatformCouchbaseUpdateData>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                PlatformCouchbaseUpdateData::class.java,
            ),
            emptySet(),
            "platformModified",
        )

    /**
     * The Boolean object type is requested so that null can be carried; both route flags share
     * this adapter.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "migratedLegacyRoutes",
        )

    @Volatile
    private var cachedConstructor: Constructor<AppUserCouchbaseDocument>? = null

    override fun fromJson(reader: JsonReader): AppUserCouchbaseDocument {
        reader.beginObject()
        var docId: String? = null
        var refId: String? = null
        var type: String? = null
        var revision: String? = null
        var createdAt: Instant? = null
        var modifiedAt: Instant? = null
        var platformCreated: String? = null
        var platformModified: List<PlatformCouchbaseUpdateData>? = null
        var migratedLegacyRoutes: Boolean? = null
        var removedLegacyRoutes: Boolean? = null
        // All 32 bits start set, and each key read clears its own bit, from bit 0 for "id" up to
        // bit 9 for "removedLegacyRoutes". A repeated key clears the same bit again, and its later
        // value replaces the earlier one.
        var mask = UInt.MAX_VALUE.toInt()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    docId = stringAdapter.fromJson(reader)
                    // An explicit JSON null for a non-null property throws here, while an absent
                    // key is left to the constructor default.
                    if (docId == null) {
                        throw Util.unexpectedNull("docId", "id", reader)
                    }
                    mask = mask and 0x0000_0001.inv()
                }

                1 -> {
                    refId = stringAdapter.fromJson(reader)
                    if (refId == null) {
                        throw Util.unexpectedNull("refId", "refId", reader)
                    }
                    mask = mask and 0x0000_0002.inv()
                }

                2 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                    mask = mask and 0x0000_0004.inv()
                }

                3 -> {
                    // Nullable fields take JSON null as a real value and still clear their bit.
                    revision = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x0000_0008.inv()
                }

                4 -> {
                    createdAt = createdAtAdapter.fromJson(reader)
                    if (createdAt == null) {
                        throw Util.unexpectedNull("createdAt", "createdAt", reader)
                    }
                    mask = mask and 0x0000_0010.inv()
                }

                5 -> {
                    // For example, "modifiedAt": null yields a null modifiedAt, while an absent
                    // key leaves bit 0x20 set and the default Instant.now() is used.
                    modifiedAt = modifiedAtAdapter.fromJson(reader)
                    mask = mask and 0x0000_0020.inv()
                }

                6 -> {
                    platformCreated = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x0000_0040.inv()
                }

                7 -> {
                    platformModified = platformModifiedAdapter.fromJson(reader)
                    mask = mask and 0x0000_0080.inv()
                }

                8 -> {
                    migratedLegacyRoutes = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x0000_0100.inv()
                }

                9 -> {
                    removedLegacyRoutes = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x0000_0200.inv()
                }

                -1 -> {
                    // Unknown keys make selectName return -1. Both the name and its whole value
                    // are skipped so the reader stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xFFFF_FC00 is the starting mask with only the low ten bits cleared, meaning every key
        // was present. The casts below then hold for the four non-null fields because their null
        // checks above passed.
        if (mask == 0xFFFF_FC00.toInt()) {
            return AppUserCouchbaseDocument(
                docId = docId as String,
                refId = refId as String,
                type = type as String,
                revision = revision,
                createdAt = createdAt as Instant,
                modifiedAt = modifiedAt,
                platformCreated = platformCreated,
                platformModified = platformModified,
                migratedLegacyRoutes = migratedLegacyRoutes,
                removedLegacyRoutes = removedLegacyRoutes,
            )
        } else {
            // Some properties were absent: let the synthetic defaults constructor fill them in.
            val ctor =
                cachedConstructor
                    ?: AppUserCouchbaseDocument::class
                        .java
                        .getDeclaredConstructor(
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            Instant::class.java,
                            Instant::class.java,
                            String::class.java,
                            List::class.java,
                            Boolean::class.javaObjectType,
                            Boolean::class.javaObjectType,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER,
                        ).also {
                            // Caching lets later reads with missing keys skip the reflective
                            // lookup. The parameter list is the ten property types followed by the
                            // Int mask and the marker type that the Kotlin defaults constructor
                            // takes.
                            cachedConstructor = it
                        }

            // A set bit in the mask tells the constructor to use the default for that argument.
            // Example: a document without "rev" and "createdAt" leaves bits 0x08 and 0x10 set, so
            // revision becomes null and createdAt becomes Instant.now(). The trailing null fills
            // the marker parameter.
            val instance =
                ctor.newInstance(
                    docId,
                    refId,
                    type,
                    revision,
                    createdAt,
                    modifiedAt,
                    platformCreated,
                    platformModified,
                    migratedLegacyRoutes,
                    removedLegacyRoutes,
                    mask,
                    null,
                )

            return instance
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: AppUserCouchbaseDocument?,
    ) {
        // This adapter does not accept a null document; callers needing that wrap it with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All ten keys are written for every value, in the same order as options, through the same
        // adapters used for reading.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.docId)

        writer.name("refId")
        stringAdapter.toJson(writer, value.refId)

        writer.name("type")
        stringAdapter.toJson(writer, value.type)

        writer.name("rev")
        nullableStringAdapter.toJson(writer, value.revision)

        writer.name("createdAt")
        createdAtAdapter.toJson(writer, value.createdAt)

        writer.name("modifiedAt")
        modifiedAtAdapter.toJson(writer, value.modifiedAt)

        writer.name("platformCreated")
        nullableStringAdapter.toJson(writer, value.platformCreated)

        writer.name("platformModified")
        platformModifiedAdapter.toJson(writer, value.platformModified)

        writer.name("migratedLegacyRoutes")
        nullableBooleanAdapter.toJson(writer, value.migratedLegacyRoutes)

        writer.name("removedLegacyRoutes")
        nullableBooleanAdapter.toJson(writer, value.removedLegacyRoutes)
        writer.endObject()
    }

    /**
     * The capacity 46 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 24 for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String =
        buildString(46) {
            append("GeneratedJsonAdapter(")
            append("AppUserCouchbaseDocument")
            append(')')
        }
}

/*
 * Converts a CouchbaseFavoriteList to and from a JSON object with the keys id, refId, type, rev,
 * createdAt and favorites. Reading matches each key against a fixed options table and decodes its
 * value with one of four delegate adapters. It also records in a bitmask which properties were
 * seen. The result is built through the primary constructor when all six keys appear, or otherwise
 * through a default-filling constructor that is looked up once and cached. Writing emits the six
 * keys in the same order through the same delegates.
 */
package de.renmeno.mobile.navigation.business.favorite

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import de.renmeno.mobile.core.moshi.IsoInstant

import java.lang.reflect.Constructor

import org.threeten.bp.Instant

class CouchbaseFavoriteListJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CouchbaseFavoriteList>() {
    /**
     * Order matters: selectName returns the index into this list, and the when branches and mask
     * bits in fromJson follow that index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "refId", "type", "rev",
            "createdAt", "favorites")

    /**
     * Shared by id, refId and type, which are all non-null strings; the last argument only names
     * the property in error messages.
     */
    private val docIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "docId")

    private val revisionAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "revision")

    /**
     * The annotation on this field is read back by Types.getFieldJsonQualifierAnnotations, so
     * Moshi resolves the IsoInstant-qualified Instant adapter rather than a plain one.
     */
    @field:IsoInstant
    private val instantAtIsoInstantAdapter: JsonAdapter<Instant> =
            moshi.adapter(Instant::class.java, Types.getFieldJsonQualifierAnnotations(
            CouchbaseFavoriteListJsonAdapter::class.java, "instantAtIsoInstantAdapter"), "createdAt")

    private val favoritesAdapter: JsonAdapter<List<CouchbaseFavorite>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, CouchbaseFavorite::class.java),
            emptySet(), "favorites")

    /**
     * Filled on the first decode that misses a key. Concurrent first callers may each look the
     * constructor up, and whichever write lands leaves an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<CouchbaseFavoriteList>? = null

    override fun fromJson(reader: JsonReader): CouchbaseFavoriteList {
        var docId: String? = null
        var refId: String? = null
        var type: String? = null
        var revision: String? = null
        var createdAt: Instant? = null
        var favorites: List<CouchbaseFavorite>? = null
        // A set bit marks a property that was not read and takes its default value.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws here; a repeated key simply overwrites the
                    // earlier value and clears the same bit again.
                    docId = docIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("docId",
                            "id", reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    refId = docIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refId",
                            "refId", reader)
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    type = docIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                            "type", reader)
                    mask = mask and 0x00000004.inv()
                }
                3 -> {
                    // Only rev may be null, so it has no null check. An explicit null still clears
                    // bit 3, which keeps null, whereas an absent rev leaves the bit set so the
                    // declared default applies.
                    revision = revisionAdapter.fromJson(reader)
                    mask = mask and 0x00000008.inv()
                }
                4 -> {
                    createdAt = instantAtIsoInstantAdapter.fromJson(reader) ?: throw Util
                            .unexpectedNull("createdAt", "createdAt", reader)
                    mask = mask and 0x00000010.inv()
                }
                5 -> {
                    favorites = favoritesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "favorites", "favorites", reader)
                    mask = mask and 0x00000020.inv()
                }
            }
        }
        reader.endObject()
        // Clearing bits 0 to 5 of -1 leaves 0xFFFFFFC0, which is -64, so this branch runs only
        // when all six keys were read. For example, a missing rev leaves bit 3 set, giving -56 and
        // the fallback path.
        return if (mask == -64) {
            CouchbaseFavoriteList(
                    docId = docId as String,
                    refId = refId as String,
                    type = type as String,
                    revision = revision,
                    createdAt = createdAt as Instant,
                    favorites = favorites as List<CouchbaseFavorite>
            )
        } else {
            // The extra Int and marker parameters select the Kotlin constructor that substitutes
            // declared defaults for each property whose mask bit is set. Unread values are passed
            // as null.
            val localConstructor: Constructor<CouchbaseFavoriteList> = constructorRef ?:
                    CouchbaseFavoriteList::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    Instant::class.java, List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            localConstructor.newInstance(
                    docId,
                    refId,
                    type,
                    revision,
                    createdAt,
                    favorites,
                    mask,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: CouchbaseFavoriteList?) {
        if (value == null) {
            throw NullPointerException(
                    """value_ was null! Wrap in .nullSafe() to write nullable values.""")
        }
        writer.beginObject()
        writer.name("id")
        docIdAdapter.toJson(writer, value.docId)
        writer.name("refId")
        docIdAdapter.toJson(writer, value.refId)
        writer.name("type")
        docIdAdapter.toJson(writer, value.type)
        writer.name("rev")
        // A null revision is handed to the writer, whose serializeNulls setting decides whether
        // the rev key appears in the output.
        revisionAdapter.toJson(writer, value.revision)
        writer.name("createdAt")
        instantAtIsoInstantAdapter.toJson(writer, value.createdAt)
        writer.name("favorites")
        favoritesAdapter.toJson(writer, value.favorites)
        writer.endObject()
    }

    override fun toString(): String {
        return ("GeneratedJsonAdapter(" + "CouchbaseFavoriteList" + ')')
    }
}

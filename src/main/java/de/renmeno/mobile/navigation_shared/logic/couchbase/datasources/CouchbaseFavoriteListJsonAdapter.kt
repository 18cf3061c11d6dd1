/*
 * Converts CouchbaseFavoriteList documents to and from JSON, handing the nested entries to a
 * List<CouchbaseFavorite> adapter from the same Moshi instance. fromJson reads keys by index and
 * records each key it finds as a cleared bit in a mask. If all six keys appeared, it calls the
 * constructor directly; otherwise it uses a cached default-argument constructor, so absent fields
 * take their declared defaults. toJson writes the same six keys back.
 */
package de.renmeno.mobile.navigation_shared.logic.couchbase.datasources

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import de.renmeno.mobile.core.moshi.IsoInstant
import java.lang.reflect.Constructor
import org.threeten.bp.Instant

class CouchbaseFavoriteListJsonAdapter(moshi: Moshi) : JsonAdapter<CouchbaseFavoriteList>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "refId", "type", "rev", "createdAt", "favorites")

    /**
     * One non-null String adapter is reused for id, refId and type.
     */
    private val docIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "docId")

    private val revisionAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "revision")

    private val createdAtAdapter: JsonAdapter<Instant> =
        moshi.adapter(Instant::class.java, setOf(IsoInstant()), "createdAt")

    private val favoritesAdapter: JsonAdapter<List<CouchbaseFavorite>> =
        moshi.adapter<List<CouchbaseFavorite>>(
            Types.newParameterizedType(
                List::class.java,
                CouchbaseFavorite::class.java
            ),
            emptySet(),
            "favorites"
        )

    @Volatile
    private var cachedConstructor: Constructor<CouchbaseFavoriteList>? = null

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("CouchbaseFavoriteList").append(')')
    }

    override fun fromJson(reader: JsonReader): CouchbaseFavoriteList {
        var docId: String? = null
        var refId: String? = null
        var type: String? = null
        var revision: String? = null
        var createdAt: Instant? = null
        var favorites: List<CouchbaseFavorite>? = null
        // Bit i stands for constructor parameter i (0 is docId, 5 is favorites). Each key clears
        // its bit when read, and any bit left set makes the constructor use that parameter's
        // default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null in id, refId, type, createdAt or favorites throws. Every property has
                    // a default, so an absent key never fails.
                    docId = docIdAdapter.fromJson(reader) ?: throw unexpectedNull("docId", "id", reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    refId = docIdAdapter.fromJson(reader) ?: throw unexpectedNull("refId", "refId", reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    type = docIdAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type", reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    // revision is the only field that accepts an explicit null.
                    revision = revisionAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    createdAt = createdAtAdapter.fromJson(reader) ?: throw unexpectedNull("createdAt", "createdAt", reader)
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    favorites = favoritesAdapter.fromJson(reader) ?: throw unexpectedNull("favorites", "favorites", reader)
                    mask0 = mask0 and 0x20.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -64 is -1 with the low six bits cleared (~0x3F), meaning every key was present. The
        // casts hold because each bit is cleared only after its variable gets a value, and that
        // value is non-null for every field except revision.
        if (mask0 == -64) {
            return CouchbaseFavoriteList(
                docId as String,
                refId as String,
                type as String,
                revision,
                createdAt as Instant,
                favorites as List<CouchbaseFavorite>,
            )
        } else {
            // Example: a body holding only favorites leaves mask0 = -1 & ~0x20 = -33. This path
            // then runs, and the constructor supplies fresh random docId and refId, type
            // navigation_favorite, a null revision and the current time.
            val localConstructor: Constructor<CouchbaseFavoriteList> =
                this.cachedConstructor
                    ?: CouchbaseFavoriteList::class.java.getDeclaredConstructor(
                            String::class.java, String::class.java, String::class.java, String::class.java, Instant::class.java,
                            List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                        )
                        .also { this.cachedConstructor = it }
            return localConstructor.newInstance(
                docId,
                refId,
                type,
                revision,
                createdAt,
                favorites,
                mask0,
                null
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        list: CouchbaseFavoriteList?,
    ) {
        if (list == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, including revision, which the writer omits when it is null
        // unless serializeNulls is set.
        writer.beginObject()
        writer.name("id")
        docIdAdapter.toJson(writer, list.docId)
        writer.name("refId")
        docIdAdapter.toJson(writer, list.refId)
        writer.name("type")
        docIdAdapter.toJson(writer, list.type)
        writer.name("rev")
        revisionAdapter.toJson(writer, list.revision)
        writer.name("createdAt")
        createdAtAdapter.toJson(writer, list.createdAt)
        writer.name("favorites")
        favoritesAdapter.toJson(writer, list.favorites)
        writer.endObject()
    }
}

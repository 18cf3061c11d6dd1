/*
 * Reads and writes a FavoriteList as a JSON object whose single key, favorites, holds an array.
 * The array is handled by a list adapter taken from the Moshi instance, so each element is parsed
 * by whatever adapter that Moshi instance has for Favorite.
 */
package de.renmeno.mobile.navigation_shared.logic.favorites

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException

/**
 * TypeAdapter which is used by moshi to read and write [FavoriteList].
 */
class FavoriteListJsonAdapter(moshi: Moshi) : JsonAdapter<FavoriteList>() {
    private val options: JsonReader.Options = JsonReader.Options.of("favorites")
    /**
     * The parameterized type describes a list of Favorite, so Moshi supplies a collection adapter
     * that reads a JSON array element by element.
     */
    private val favoritesAdapter: JsonAdapter<List<Favorite>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                Favorite::class.java
            ),
            emptySet(), "favorites"
        )

    override fun fromJson(reader: JsonReader): FavoriteList {
        var favorites: List<Favorite>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws unexpectedNull; an empty array gives an empty list.
                    favorites = favoritesAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "favorites",
                            "favorites",
                            reader
                        )
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without the favorites key, such as {}, throws missingProperty instead of
        // yielding an empty list.
        return FavoriteList(
            favorites = favorites ?: throw Util.missingProperty("favorites", "favorites", reader)
        )
    }

    @Throws(IOException::class)
    fun writeFavoriteList(writer: JsonWriter, value_: FavoriteList?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("favorites")
        favoritesAdapter.toJson(writer, value_.favorites)
        writer.endObject()
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: FavoriteList?) {
        writeFavoriteList(writer, value)
    }

    override fun toString(): String {
        // The capacity of 34 is 21 for "GeneratedJsonAdapter(" plus 12 for "FavoriteList" plus 1
        // for ")".
        return buildString(34) {
            append("GeneratedJsonAdapter(").append("FavoriteList").append(')')
        }
    }
}

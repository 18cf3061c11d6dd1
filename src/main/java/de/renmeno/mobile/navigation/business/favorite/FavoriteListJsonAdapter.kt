/*
 * Converts a FavoriteList to and from a JSON object holding one favorites array. fromJson matches
 * keys through options and skips any other key. It passes the array to a List<Favorite> adapter
 * obtained from Moshi, which uses whatever Favorite adapter Moshi resolves for each element.
 */
package de.renmeno.mobile.navigation.business.favorite

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class FavoriteListJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FavoriteList>() {

    private val options: JsonReader.Options = JsonReader.Options.of("favorites")

    /**
     * Built from a parameterized List<Favorite> type so Moshi supplies a collection adapter for
     * the element type.
     */
    private val favoritesAdapter: JsonAdapter<List<Favorite>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Favorite::class.java),
        emptySet(),
        "favorites"
    )

    override fun fromJson(reader: JsonReader): FavoriteList {
        reader.beginObject()
        var favorites: List<Favorite>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A favorites value of JSON null fails at once, while an empty array gives an
                    // empty list; if the key repeats, the last array wins.
                    favorites = favoritesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "favorites",
                        "favorites",
                        reader
                    )
                }
            }
        }
        reader.endObject()
        // An absent favorites key is reported only here, after the whole object has been consumed.
        return if (favorites != null) {
            FavoriteList(
                favorites = favorites,
            )
        } else {
            throw Util.missingProperty("favorites", "favorites", reader)
        }
    }

    override fun toJson(writer: JsonWriter, value_: FavoriteList?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("favorites")
        // The list is written as a JSON array by the delegate, which serializes each element
        // through the Favorite adapter.
        favoritesAdapter.toJson(writer, value_.favorites)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(FavoriteList)"
}

/*
 * Defines the two corridor search orderings, each pairing a string resource for its on-screen
 * label with a tracking key; Moshi reads and writes them by the names given in @Json.
 */
package de.renmeno.mobile.navigation.business.corridorSearch

import android.content.Context
import com.squareup.moshi.Json
import app.di3.StringResources

enum class CorridorSearchSort(
    val stringRes: Int,
    val trackingKey: String
) {
    @Json(name = "FROM_ORIGIN")
    FROM_ORIGIN(StringResources.route_corridorSearch_sort_start, "distance_start"),

    @Json(name = "FROM_DESTINATION")
    FROM_DESTINATION(StringResources.route_corridorSearch_sort_end, "distance_destination");

    fun getLabel(context: Context): String {
        return context.getString(stringRes)
    }

    companion object {
        /**
         * The default getter returns this constant, so changing it changes the default everywhere.
         */
        private val DEFAULT_CORRIDOR_SEARCH_SORT = FROM_ORIGIN

        val default: CorridorSearchSort
            get() = DEFAULT_CORRIDOR_SEARCH_SORT
    }
}

/*
 * Parcelable state of one opened search result: the stop, the query, the mode and whether it is
 * expanded. The defaults fit a new route.
 */
package app.search

import android.os.Parcelable
import app.location.RouteStop
import app.routetime.RouteSearchButtonData
import kotlinx.parcelize.Parcelize

@Parcelize
data class SearchResultState(
    val locationData: RouteStop,
    val query: String?,
    val mode: SearchMode = SearchMode.NEW_ROUTE,
    val changingWaypoint: RouteSearchButtonData? = null,
    val expanded: Boolean = false
): Parcelable

/*
 * Parcelable route stop for the current position, with a location that may be null and a label
 * that is always the current-position string resource.
 */
package app.location

import android.content.Context
import app.resources.StringResources
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import kotlinx.parcelize.Parcelize

@Parcelize
data class CurrentLocationData(
    override val location: LocationWrapper?,
) : PoiLocation {
    override fun getRouteStopAddress(context: Context) = context.getString(StringResources.search_route_current_position)
}

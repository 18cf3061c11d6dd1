/*
 * Parcelable route stop with a known position but no resolved place. It is labelled by name, or by
 * the placeholder search-result title when name is null. attemptedGeocoding is mutable and starts
 * as null.
 */
package app.location

import android.content.Context
import app.resources.StringResources
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import kotlinx.parcelize.Parcelize

@Parcelize
data class UnresolvedLocationData(
    override val location: LocationWrapper,
    val name: String? = null,
    val geocodingType: String? = null,
    var attemptedGeocoding: Boolean? = null,
) : PoiLocation {
    override fun getRouteStopAddress(context: Context) = name ?: context.getString(StringResources.searchResult_placeholder_title)
}

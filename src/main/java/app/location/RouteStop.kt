/*
 * Defines the parcelable route-stop contract and factories that turn geocoding features or bare
 * coordinates into stops. A feature becomes a SearchResultLocationData placed at the feature's
 * center. Bare coordinates become an UnresolvedLocationData that keeps the given name and
 * geocoding type.
 */
package app.location

import address.SearchResultLocationData
import android.content.Context
import android.os.Parcelable
import app.geo.LatLon
import de.renmeno.mobile.geocodingcomponent.business.Feature
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import distance.DistanceBaseLocation
import distance.DistanceInformation

/**
 * Note a RouteStop object may have a location or none at all
 */
interface RouteStop : Parcelable {
    val location: LocationWrapper?

    /**
     * Will return the best route stop display name available in the subtype data model
     */
    fun getRouteStopAddress(context: Context): String

    companion object {
        /**
         * The distance is measured from the base location to the feature center; with no base
         * location it is null.
         */
        fun createFromFeature(feature: Feature, distanceBaseLocation: DistanceBaseLocation?): SearchResultLocationData =
            createResolved(feature, distanceBaseLocation?.distanceTo(feature.center))

        fun createResolved(feature: Feature, distance: DistanceInformation? = null, isFavorited: Boolean = false) =
            with(LocationWrapper.fromLatLng(feature.center)) {
                SearchResultLocationData(
                    location = this,
                    id = feature.id,
                    feature = feature,
                    isFavorited = isFavorited,
                    distanceInfo = distance
                )
            }

        /**
         * Produces a stop that has not been resolved to a place yet.
         */
        fun createFromLocation(location: LatLon, name: String?, geocodingType: String?): RouteStop =
            UnresolvedLocationData(LocationWrapper.fromLatLon(location), name = name, geocodingType)
    }
}

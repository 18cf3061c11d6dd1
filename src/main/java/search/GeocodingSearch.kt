/*
 * Turns a free-text address query into search results, requesting results near an optional
 * location. Each geocoded feature gets its street reformatted and is converted to a route stop,
 * with a distance base taken from the location manager.
 */
package search

import android.annotation.SuppressLint
import app.geo.LatLon
import address.SearchResultLocationData
import app.location.RouteStop
import app.utils.awaitResult
import de.renmeno.mobile.geocodingcomponent.business.GeocodingRepository
import de.renmeno.mobile.geocodingcomponent.business.PostalAddressFormat
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import distance.DistanceBaseLocation
import location.LocationManager2

class GeocodingSearch(
    private val repository: GeocodingRepository,
    private val locationManager: LocationManager2,
) {
    @SuppressLint("CheckResult")
    suspend fun searchAddresses(query: String, location: LatLon?): List<SearchResultLocationData> {
        // At most ten results are requested; without a location no proximity is sent.
        val request = repository.geocodeInProximity(query, maxSearchResults = 10, proximity = location?.let { LocationWrapper.fromLatLon(it).toLatLng() })
            .map {
                it.features.map { feature ->
                    val formattedAddress = feature.postalAddress?.let(formatter::formatStreet)
                    RouteStop.createFromFeature(feature.copy(postalAddress = formattedAddress), DistanceBaseLocation.fromLocationManager(locationManager))
                }
            }
        return request.awaitResult()
    }

    /**
     * Initialized at construction, so it is set before any search runs despite being declared
     * last.
     */
    private val formatter = PostalAddressFormat
}

package search

import android.annotation.SuppressLint
import app.geo.LatLon
import app.location.RouteStop
import app.utils.asSuspend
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
    suspend fun searchAddresses(query: String, location: LatLon?): List<RouteStop> {
        // At most ten results are requested; a null location is handed to fromLatLon as is.
        val request = repository.geocodeInProximity(query, limit = 10, location = LocationWrapper.fromLatLon(location))
            .map {
                it.features.map { feature ->
                    val formattedStreet = feature.postalAddress?.let(formatter::formatStreet)
                    // Distance is based on the location manager, not on the location passed in.
                    RouteStop.create(feature.copy(formattedStreet = formattedStreet), DistanceBaseLocation.fromLocationManager(locationManager))
                }
            }
        return request.asSuspend()
    }

    private val formatter = PostalAddressFormat
}

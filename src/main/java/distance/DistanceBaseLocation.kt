/*
 * Pairs a location with the kind of reference point it stands for and builds DistanceInformation
 * from it to a LatLon or GeoTarget. Each result carries this object, so later formatting can tell
 * a distance from the user apart from one measured from a place.
 */
package distance

import android.os.Parcelable
import app.geo.LatLon
import app.geo2.GeoTarget
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import kotlinx.parcelize.Parcelize
import location.LocationManager2

@Parcelize
data class DistanceBaseLocation(
    val base: DistanceBaseType,
    val location: LocationWrapper
) : Parcelable {

    companion object {
        /**
         * Returns null when the manager has no current location; otherwise that location is tagged
         * as USER.
         */
        fun fromLocationManager(
            locationManager: LocationManager2
        ): DistanceBaseLocation? {
            val latLon = locationManager.currentLocation ?: return null
            return DistanceBaseLocation(
                DistanceBaseType.USER,
                LocationWrapper.fromLatLon(latLon)
            )
        }
    }

    fun distanceTo(
        target: LatLon
    ) = DistanceInformation(this, location.distanceTo(target))

    fun distanceTo(
        target: GeoTarget
    ) = DistanceInformation(this, location.distanceTo(LocationWrapper.fromLatLng(target)))
}

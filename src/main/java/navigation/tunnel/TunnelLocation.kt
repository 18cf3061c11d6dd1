package navigation.tunnel

import android.content.Context
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import distance.DistanceInformation

/**
 * A place with a position and, when known, its distance from a reference point.
 */
interface TunnelLocation {
    val location: LocationWrapper?
    val distanceInfo: DistanceInformation?

    fun getDistanceText(context: Context): String?
}

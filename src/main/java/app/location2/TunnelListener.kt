package app.location2

import android.location.Location
import com.mapbox.services.android.navigation.v5.routeprogress.RouteProgress

/** Receives what a [TunnelInterpolator] makes of the locations it is given. */
interface TunnelListener {
    /** An interpolated location while the real one is lost in a tunnel. */
    fun onLocation(location: Location)

    /** A location on the route inside or at the entry of a tunnel. */
    fun onTunnelLocation(interpolator: TunnelInterpolator, location: Location, routeProgress: RouteProgress)

    /** A location after the tunnel, while interpolation still runs. */
    fun onTunnelExit(interpolator: TunnelInterpolator, location: Location)
}

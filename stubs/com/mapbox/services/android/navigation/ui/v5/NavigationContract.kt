// Stand-in for the Mapbox navigation UI's view contract (not served here): what the navigation
// presenter asks of the view that shows navigation.
package com.mapbox.services.android.navigation.ui.v5

import android.location.Location
import com.mapbox.api.directions.v5.models.DirectionsRoute
import com.mapbox.geojson.Point

interface NavigationContract {
    interface View {
        fun setSummaryBehaviorState(state: Int)

        fun setSummaryBehaviorHideable(hideable: Boolean)

        fun isSummaryBottomSheetHidden(): Boolean

        fun resetCameraPosition()

        fun showRecenterBtn()

        fun hideRecenterBtn()

        fun isRecenterButtonVisible(): Boolean

        fun drawRoute(route: DirectionsRoute?)

        /** Draws [route] when it differs from the one shown; true when it was drawn. */
        fun updateRoute(route: DirectionsRoute?, fromNewRoute: Boolean): Boolean

        fun addMarker(point: Point?)

        fun startCamera(route: DirectionsRoute?, location: Location?, fromLocationChangedEvent: Boolean)

        fun resumeCamera(location: Location?)

        fun updateCameraRouteOverview()

        fun updateWayNameVisibility(isVisible: Boolean)

        fun setWayNameActive(isActive: Boolean)
    }
}

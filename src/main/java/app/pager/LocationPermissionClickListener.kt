/*
 * Handles a tap that starts a route from the current location by checking location permission
 * through the fragment's permission manager, then branching on the granted accuracy. The
 * allowApproximate flag picks one of two flows, which differ in when analytics is recorded and
 * what a refusal leads to.
 */
package app.pager

import analytics.tracking.LocationSource
import android.view.View
import app.ext.checkMessage
import app.permission2.PermissionStatus
import app.permission2.PermissionRequester
import location.LocationAccuracy

class LocationPermissionClickListener(private val allowApproximate: Boolean,
                                      private val fragment: RouteDrawerFragment,
                                      private val locationPermissionRequester: PermissionRequester
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (allowApproximate) {
            // Precise access tracks a start from current location and navigates; approximate
            // access asks for an upgrade; any other result is dropped without action.
            fragment.locationPermissionManager.checkLocationPermission { permissionResult ->
                if (permissionResult.type == PermissionStatus.PERMISSION_GRANTED && permissionResult.grantedAccuracy == LocationAccuracy.PRECISE) {
                    RouteDrawerFragment.getRouteDrawerViewModelFor(fragment).trackRouteStart(true, LocationSource.CURRENT_LOCATION)
                    RouteDrawerFragment.navigateToNavigation(fragment)
                } else if (permissionResult.type == PermissionStatus.PERMISSION_GRANTED && permissionResult.grantedAccuracy == LocationAccuracy.APPROXIMATE) {
                    RouteDrawerFragment.onLocationUpgradeRequested(fragment)
                }
            }
        } else {
            // Logged before the permission check runs, so a tap without precise access counts as
            // NOT_AVAILABLE even if precise access is then granted in the callback.
            if (!fragment.locationPermissionManager.isAccuracyGranted(LocationAccuracy.PRECISE)) {
                RouteDrawerFragment.getRouteDrawerViewModelFor(fragment).trackRouteStart(false, LocationSource.NOT_AVAILABLE)
            }

            fragment.locationPermissionManager.checkLocationPermission { permissionResult ->
                locationPermissionRequester.checkMessage("granted location permission with accuracy ${permissionResult.grantedAccuracy}")
                if (permissionResult.type == PermissionStatus.PERMISSION_GRANTED && permissionResult.grantedAccuracy == LocationAccuracy.PRECISE) {
                    RouteDrawerFragment.onStartRouteRequestedFor(fragment)
                } else {
                    RouteDrawerFragment.onLocationUpgradeRequested(fragment)
                }
            }
        }
    }
}

/*
 * Home widget item that carries the current location permission state.
 */
package app.home3

import app.di3.ViewIds

data class LocationPermissionWidgetData(val reason: LocationPermissionState) : HomeWidgetItem {

    /**
     * Every instance shares this id, whatever its reason.
     */
    override val id = ViewIds.home_widget_location_permission
}

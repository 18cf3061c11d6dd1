package app.home3

import app.di3.ViewIds
import app.home.Identifiable

data class LocationPermissionWidgetData(val reason: LocationPermissionState) : Identifiable {

    /**
     * The id is fixed regardless of reason, so a list can tell apart only one such widget.
     */
    override val id = ViewIds.home_widget_location_permission
}

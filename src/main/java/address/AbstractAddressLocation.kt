package address

import android.content.Context

import de.renmeno.mobile.geocodingcomponent.business.Feature

import app.geo.LatLon
import app.location.LocationItem
import app.location.LocationType
import app.place.DetailedAddress
import app.place.FormattedAddress
import distance.DistanceDisplayOptions
import distance.DistanceViewData

/**
 * Base class for implementations of the LocationItem interface that are backed by a geocoding
 * Feature. The interface methods delegate to the LocationItem defaults.
 */
abstract class AbstractAddressLocation : LocationItem {

    /**
     * Each member below hands on to the matching LocationItem default, so results depend on the
     * subclass's getters.
     */
    abstract val feature: Feature

    override val sourceLocation: LatLon?
        get() = super.sourceLocation

    override val locationType: LocationType?
        get() = super.locationType

    override fun getPrefilledSearch(context: Context): String =
        super.getPrefilledSearch(context)

    override fun getRouteStopAddress(context: Context): String =
        super.getRouteStopAddress(context)

    fun getLinearDistanceOnlyText(context: Context): String? =
        getDistanceText(context)

    override fun getDetailedFormattedAddress(context: Context): DetailedAddress =
        super.getDetailedFormattedAddress(context)

    override fun getListItemFormattedAddress(context: Context): FormattedAddress =
        super.getListItemFormattedAddress(context)

    override fun getDistanceViewData(context: Context, preferredViewType: DistanceDisplayOptions): DistanceViewData? =
        super.getDistanceViewData(context, preferredViewType)

    override val targetLocation: LatLon?
        get() = super.targetLocation
}

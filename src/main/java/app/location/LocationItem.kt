/*
 * Common contract for location entries that act at once as route stops, tunnel locations and route
 * legs. Implementations supply a PlaceInfo formatter and copy methods that return a new
 * LocationItem. The default methods take their display strings from that formatter's title,
 * contact, location and subtitle. Distance text comes from distanceInfo and is null when there is
 * none.
 */
package app.location

import android.content.Context
import app.place.PlaceInfo
import de.renmeno.mobile.navigation_shared.ui.locationData.address.Address
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import distance.DistanceBaseLocation
import distance.DistanceDisplayOptions
import distance.DistanceInformation
import distance.DistanceViewData
import navigation.tunnel.RouteLeg
import navigation.tunnel.RoutingDistanceData
import navigation.tunnel.TunnelLocation
import app.geo.LatLon

interface LocationItem : RouteStop, TunnelLocation, RouteLeg {
    val id: String
    val address: Address?
    val customName: String?
    val selected: Boolean
    val isFavorited: Boolean
    override val location: LocationWrapper?
    override val distanceInfo: DistanceInformation?
    val name: String?
    val originalName: String

    /**
     * Returns null unless an implementation overrides it.
     */
    val locationType: LocationType? get() = null

    fun getAddressFormatter(context: Context): PlaceInfo

    /**
     * The route-stop label is the formatter's title, so any implementation gets it from
     * getAddressFormatter.
     */
    override fun getRouteStopAddress(context: Context): String = getAddressFormatter(context).title

    fun getDetailedFormattedAddress(context: Context) = getAddressFormatter(context).contact

    fun getDistanceViewData(context: Context, preferredViewType: DistanceDisplayOptions = DistanceDisplayOptions.RouteFullFormat): DistanceViewData? =
        distanceInfo?.getDistanceViewData(context, preferredViewType)

    /**
     * Always uses the short linear format, whatever format getDistanceViewData would default to.
     */
    override fun getDistanceText(context: Context): String? =
        distanceInfo?.getDistanceViewData(context, DistanceDisplayOptions.LinearShortFormat)?.text

    fun getListItemFormattedAddress(context: Context) = getAddressFormatter(context).location

    fun getPrefilledSearch(context: Context) = getAddressFormatter(context).subtitle

    /**
     * This and the other with/as methods return an updated LocationItem instead of changing this
     * one.
     */
    fun asSelected(selected: Boolean): LocationItem

    fun asFavorited(favorited: Boolean, newCustomName: String? = null): LocationItem

    fun withUpdatedDistance(distanceBaseLocation: DistanceBaseLocation?): LocationItem

    override fun withUpdatedRouteDistance(routingData: RoutingDistanceData): LocationItem

    /** The route distance is measured from the distance's base location to this item. */
    override val sourceLocation: LatLon? get() = distanceInfo?.distanceBaseLocation?.location?.toGeoPoint()

    /**
     * The route leg ends at this item's own location and is null when location is null.
     */
    override val targetLocation: LatLon? get() = location?.toGeoPoint()
}

/*
 * Actions carry values only: singletons for commands without data, and data classes for stops,
 * waypoints, route options or POI lists. Their effect comes from the handler chosen for the top
 * state. The companion turns a tapped POI and its list into one of six detail updates, running the
 * list through a filter and a mapper that share one selected-item holder. Its five wrapper
 * functions only rearrange their arguments into that one builder.
 */
package app.route.state2

import app.corridor2.RecalculatedRoutes
import app.charging2.ChargingPoiItem
import app.gasstation.GasStationItem
import app.geo.LatLon
import app.geo2.GeoTarget
import app.location.CurrentLocationData
import app.location.LocationItem
import app.location.RouteStop
import app.routetime.RouteSearchButtonData
import app.routetime.RouteWaypointType
import app.common.markStopTypes
import app.traffic.TrafficItem
import camping.pitch.TorsaVelItem
import camping2.CampsiteItem
import de.renmeno.mobile.navigation_shared.logic.adacPoi.AdacPoiItem
import de.renmeno.mobile.navigation_shared.logic.couchbase.datasources.CouchbaseFavorite
import de.renmeno.mobile.navigation_shared.logic.couchbase.datasources.CouchbaseFavoriteRoute
import de.renmeno.mobile.navigationcomponent.NavigationRouter
import vehicle.VehicleType
import kotlin.jvm.internal.Ref

/**
 * An action dispatched to the [StateStackStore]. The handler of the top state turns it into the
 * next stack.
 */
sealed class RouteAction {

    // --- Stack and sheet commands ---------------------------------------------------------------
    object Home : RouteAction()
    /**
     * Objects carry no data, so each is a single instance, and a handler can match it by == or by
     * is with the same result.
     */
    object Back : RouteAction()
    object BackCommand : RouteAction()
    object GoHomeCommand : RouteAction()
    object ResetCommand : RouteAction()
    object ResetState : RouteAction()
    object ResetRoute : RouteAction()
    object HiddenCommand : RouteAction()
    object HideCommand : RouteAction()
    object ExpandCommand : RouteAction()
    object CollapseCommand : RouteAction()
    object Expand : RouteAction()
    object Collapse : RouteAction()
    object PrimaryAction : RouteAction()
    object SecondaryAction : RouteAction()
    object PopFirst : RouteAction()
    object RemoveFirst : RouteAction()
    object Recalculate : RouteAction()

    // --- Opening lists and tabs -----------------------------------------------------------------
    object OpenFavorites : RouteAction()
    /**
     * Like the commands above, these singletons only name the list or tab; what follows depends
     * only on the top state's handler.
     */
    object OpenSettings : RouteAction()
    object OpenHistory : RouteAction()
    object OpenNearbyPlaces : RouteAction()
    object OpenMapView : RouteAction()
    object OpenPlaces : RouteAction()
    object OpenChargingList : RouteAction()
    object OpenCampingList : RouteAction()
    object ShowPlaces : RouteAction()
    object ShowPlacesEvent : RouteAction()
    object PlacesState : RouteAction()
    object ShowRoute : RouteAction()

    /**
     * Both fields default to null, so OpenRoute() with no arguments is a valid action, and two
     * such actions are equal as data classes.
     */
    data class OpenRoute(val searchButtonData: List<RouteSearchButtonData>? = null,
                         val favoriteRoute: CouchbaseFavoriteRoute? = null) : RouteAction()

    // --- Search ---------------------------------------------------------------------------------
    object UpdateSearch : RouteAction()
    object ClearSearchText : RouteAction()

    data class SearchTextChanged(val text: String) : RouteAction()

    /** Opens the search again, prefilled with [text] when given. */
    data class EditSearch(val text: String? = null) : RouteAction()

    /**
     * append is nullable with default null and centerLocation defaults to true. ShowSearchResult
     * below holds the same four values, all required and in another order, so a positional copy
     * from one to the other must reorder them.
     */
    data class SearchResultSelected(val stop: RouteStop,
                                    val query: String?,
                                    val append: Boolean? = null,
                                    val centerLocation: Boolean = true) : RouteAction()

    data class ShowSearchResult(val centerLocation: Boolean,
                                val query: String?,
                                val append: Boolean,
                                val stop: RouteStop) : RouteAction()

    data class LocationChosen(val location: LatLon) : RouteAction()

    data class AddFromLocation(val location: LatLon) : RouteAction()

    data class ShowLocation(val location: GeoTarget) : RouteAction()

    /**
     * isChargingMode and replace default to false, so senders name only the flags they set.
     */
    data class SearchEvent(val stop: RouteStop,
                           val name: String?,
                           val isChargingMode: Boolean = false,
                           val replace: Boolean = false) : RouteAction()

    data class SetSearchResult(val text: String, val query: RouteSearchButtonData) : RouteAction()

    /** Replaces the top state with [item] without notifying observers. */
    data class ReplaceTop(val item: NavigationScreenState) : RouteAction()

    data class ReplaceTopItem(val item: NavigationScreenState) : RouteAction()

    // --- Route planning -------------------------------------------------------------------------
    /**
     * Starts a route planning with the given [waypoints].
     */
    data class SelectStopEvent(val waypoints: List<RouteSearchButtonData>,
                               val vehicleType: VehicleType? = null) : RouteAction() {
        // create always gives exactly two waypoints, START then END, and either may hold null
        // (current location not allowed, or no destination). fromRouting gives a START only when
        // useCurrentLocation is true, then one INTERMEDIATE_STOP per link waypoint, and passes
        // that list through markStopTypes. For example, true with two link waypoints gives three
        // entries, and false gives two.
        companion object {
            /**
             * A route from the current location (when it may be used) to [destination]. Without a
             * destination the end stays empty to be searched.
             */
            fun create(useCurrentLocation: Boolean,
                       destination: RouteStop?,
                       vehicleType: VehicleType? = null) = SelectStopEvent(
                listOf(
                    RouteSearchButtonData(RouteWaypointType.START, if (useCurrentLocation) CurrentLocationData(null) else null),
                    RouteSearchButtonData(RouteWaypointType.END, destination)
                ),
                vehicleType
            )

            /** The link's places in order: the first is the start (the current location first when it may be used), the last the destination. */
            fun fromRouting(useCurrentLocation: Boolean, target: app.maps.model.MapTarget.RoutingTarget.WaypointsRouting) = SelectStopEvent(
                (listOfNotNull(if (useCurrentLocation) RouteSearchButtonData(RouteWaypointType.START, CurrentLocationData(null)) else null) +
                    target.waypoints.map { RouteSearchButtonData(RouteWaypointType.INTERMEDIATE_STOP, it.toDestination(null)) })
                    .markStopTypes(),
                target.vehicleType
            )
        }
    }

    /** Puts [selectedItem] into the route: replaces the waypoint of the same id or adds it. */
    data class RouteSelectionEvent(val selectedItem: RouteSearchButtonData) : RouteAction()

    data class SelectWaypoint(val waypoint: RouteSearchButtonData) : RouteAction()

    /**
     * active is true unless the sender passes false.
     */
    data class AddWaypoint(val waypoint: RouteSearchButtonData, val active: Boolean = true) : RouteAction()

    data class SetRouteOptions(val options: NavigationRouter.RouteOptions?) : RouteAction()

    data class SetRouteSelection(val routes: List<RouteSearchButtonData>, val active: Boolean) : RouteAction()

    data class RouteWaypointsSet(val items: List<LocationItem>, val replaceCurrent: Boolean) : RouteAction()

    data class RouteCalculated(val waypoints: List<RouteSearchButtonData>,
                               val route: CouchbaseFavoriteRoute) : RouteAction()

    /**
     * keepSearchOpen and replaceCurrent default to false; place and name must always be given.
     */
    data class RouteStopSelected(val place: LocationItem,
                                 val name: String,
                                 val keepSearchOpen: Boolean = false,
                                 val replaceCurrent: Boolean = false) : RouteAction()

    data class UpdateRoutes(val routes: RecalculatedRoutes) : RouteAction()

    // --- Favorites ------------------------------------------------------------------------------
    data class FavoriteSelected(val favorite: CouchbaseFavorite) : RouteAction()

    data class FavoriteGasStations(val gasStations: List<GasStationItem>,
                                   val promptNavigation: Boolean,
                                   val markAsWaypoint: Boolean) : RouteAction()

    // --- POI details (from a search result) -----------------------------------------------------
    data class GasStationUpdate(val pois: List<LocationItem>, val append: Boolean?, val moveMapToLocation: Boolean) : RouteAction()
    /**
     * These six updates are what the companion's create returns, one per POI class, and their
     * moveMapToLocation comes from create's isPoi argument. Only GasStationUpdate above takes a
     * nullable append.
     */
    data class TrafficUpdate(val pois: List<LocationItem>, val append: Boolean, val moveMapToLocation: Boolean) : RouteAction()
    data class ClubPoiUpdate(val pois: List<LocationItem>, val append: Boolean, val moveMapToLocation: Boolean) : RouteAction()
    data class ChargingPoiUpdate(val pois: List<LocationItem>, val append: Boolean, val moveMapToLocation: Boolean) : RouteAction()
    data class CampsiteUpdate(val pois: List<LocationItem>, val append: Boolean, val moveMapToLocation: Boolean) : RouteAction()
    data class TorsaVelUpdate(val pois: List<LocationItem>, val append: Boolean, val moveMapToLocation: Boolean) : RouteAction()

    // --- POI details (from a list) --------------------------------------------------------------
    data class GasStation(val poiItems: List<LocationItem>, val replace: Boolean, val moveMapToLocation: Boolean) : RouteAction()
    /**
     * These list-detail actions share one shape, so a handler can treat them alike: the items,
     * then replace, then the map flag.
     */
    data class ChargingPoi(val poiItems: List<LocationItem>, val replace: Boolean, val moveMapToLocation: Boolean) : RouteAction()
    data class Campsite(val poiItems: List<LocationItem>, val replace: Boolean, val moveMapToLocation: Boolean) : RouteAction()
    data class TorsaVel(val poiItems: List<LocationItem>, val replace: Boolean, val moveMapToLocation: Boolean) : RouteAction()
    data class Places(val poiItems: List<LocationItem>, val replace: Boolean, val moveMapToLocation: Boolean) : RouteAction()

    /**
     * The Event variants hold the same three values as the list actions above, under the names
     * items and moveMap.
     */
    data class TrafficEvent(val items: List<LocationItem>, val replace: Boolean, val moveMap: Boolean) : RouteAction()
    data class GasStationEvent(val items: List<LocationItem>, val replace: Boolean, val moveMap: Boolean) : RouteAction()
    data class ChargingEvent(val items: List<LocationItem>, val replace: Boolean, val moveMap: Boolean) : RouteAction()
    data class CampsiteEvent(val items: List<LocationItem>, val replace: Boolean, val moveMap: Boolean) : RouteAction()
    data class TorsaVelEvent(val items: List<LocationItem>, val replace: Boolean, val moveMap: Boolean) : RouteAction()
    data class ServicePoiEvent(val items: List<LocationItem>, val replace: Boolean, val moveMap: Boolean) : RouteAction()

    /**
     * Of the four list sets, only the campsite and TorsaVel ones carry expanded.
     */
    data class AdacPoiListSet(val items: List<LocationItem>, val replaceCurrent: Boolean) : RouteAction()
    data class ChargingPoiListSet(val items: List<LocationItem>, val replaceCurrent: Boolean) : RouteAction()
    data class CampsiteListSet(val items: List<LocationItem>, val replaceCurrent: Boolean, val expanded: Boolean) : RouteAction()
    data class TorsaVelListSet(val items: List<LocationItem>, val replaceCurrent: Boolean, val expanded: Boolean) : RouteAction()

    /**
     * These take moveMapToLocation before append, the reverse of the Update actions, so positional
     * calls must follow this order. Only ShowTraffic gives append a default, false.
     */
    data class StartRoute(val pois: List<LocationItem>, val moveMapToLocation: Boolean, val append: Boolean) : RouteAction()
    data class ShowTraffic(val pois: List<LocationItem>, val moveMapToLocation: Boolean, val append: Boolean = false) : RouteAction()
    data class ShowAdacPoi(val pois: List<LocationItem>, val moveMapToLocation: Boolean, val append: Boolean) : RouteAction()
    data class ShowChargingPoi(val pois: List<LocationItem>, val moveMapToLocation: Boolean, val append: Boolean) : RouteAction()
    data class ShowCampsite(val pois: List<LocationItem>, val moveMapToLocation: Boolean, val append: Boolean) : RouteAction()
    data class ShowTorsaVel(val pois: List<LocationItem>, val moveMapToLocation: Boolean, val append: Boolean) : RouteAction()

    // --- POI details (along a route) ------------------------------------------------------------
    data class SearchGasStations(val pois: List<LocationItem>, val append: Boolean, val showRouteButton: Boolean) : RouteAction()
    /**
     * Along a route the third flag is showRouteButton rather than a map flag, except for
     * SearchTraffic, which keeps moveMapToLocation.
     */
    data class SearchPoi(val pois: List<LocationItem>, val append: Boolean, val showRouteButton: Boolean) : RouteAction()
    data class SearchChargingPoi(val pois: List<LocationItem>, val append: Boolean, val showRouteButton: Boolean) : RouteAction()
    data class SearchCampsite(val pois: List<LocationItem>, val append: Boolean, val showRouteButton: Boolean) : RouteAction()
    data class SearchTorsaVel(val pois: List<LocationItem>, val append: Boolean, val showRouteButton: Boolean) : RouteAction()
    data class SearchTraffic(val items: List<LocationItem>, val append: Boolean, val moveMapToLocation: Boolean) : RouteAction()

    /**
     * Builders for detail actions. Every function here ends in create, so each returns null for a
     * POI whose class has no detail action.
     */
    companion object {
        /**
         * The detail action for a tapped [poi] out of [items]: the poi is marked selected, every
         * other item deselected, and with [filterByType] the items of other types are left out.
         * Null for a poi of a type that has no detail.
         */
        fun create(poi: LocationItem,
                   items: List<LocationItem>,
                   append: Boolean,
                   isDestination: Boolean,
                   isPoi: Boolean): RouteAction? {
            // A mutable holder starts out with poi.asSelected(true). The filter and the mapper
            // receive the same holder, so both work from one selected item.
            val selectedPoi = Ref.ObjectRef<LocationItem>().apply { element = poi.asSelected(true) }
            // filterNot finishes the whole list before map starts, so the mapper sees the holder
            // as the filter left it. Items the filter accepts are dropped, and isDestination is
            // the flag the filter gets.
            val pois = items.filterNot(PoiTypeFilter(isDestination, selectedPoi)).map(PoiSelectionMapper(selectedPoi))

            // The tapped poi alone decides the action type, whatever the list holds. Checks run
            // top to bottom and the first matching class wins; for example, a TrafficItem with
            // append false and isPoi true gives TrafficUpdate(pois, false, true).
            return when (poi) {
                is GasStationItem -> GasStationUpdate(pois, append, isPoi)
                is TrafficItem -> TrafficUpdate(pois, append, isPoi)
                is AdacPoiItem -> ClubPoiUpdate(pois, append, isPoi)
                is ChargingPoiItem -> ChargingPoiUpdate(pois, append, isPoi)
                is CampsiteItem -> CampsiteUpdate(pois, append, isPoi)
                is TorsaVelItem -> TorsaVelUpdate(pois, append, isPoi)
                else -> null
            }
        }

        // Passes its arguments through in order: filterByType becomes isDestination, and
        // moveMapToLocation becomes isPoi, which is the update's map flag.
        fun fromPoi(poi: LocationItem, items: List<LocationItem>, append: Boolean, filterByType: Boolean, moveMapToLocation: Boolean) =
            create(poi, items, append, filterByType, moveMapToLocation)

        // Builds a one-item list from poi. showDetails goes in as append, isPreview as
        // isDestination, and fromFavorites as isPoi, which ends up as moveMapToLocation.
        fun fromPoi(poi: LocationItem, showDetails: Boolean, isPreview: Boolean, fromFavorites: Boolean) =
            create(poi, listOf(poi), showDetails, isPreview, fromFavorites)

        // Also uses a one-item list: showDetails becomes append, startNavigation becomes
        // isDestination, and the map flag is always true.
        fun navigateTo(poi: LocationItem, showDetails: Boolean, startNavigation: Boolean) =
            create(poi, listOf(poi), showDetails, startNavigation, true)

        // swappable becomes append and guidable becomes isDestination; the map flag is always
        // true.
        fun openLocationDetails(poi: LocationItem, items: List<LocationItem>, swappable: Boolean, guidable: Boolean) =
            create(poi, items, swappable, guidable, true)

        // Same argument order and result as the five-argument fromPoi.
        fun routeActionForPoiSelection(poi: LocationItem, items: List<LocationItem>, append: Boolean, filterByType: Boolean, moveMapToLocation: Boolean) =
            create(poi, items, append, filterByType, moveMapToLocation)
    }
}

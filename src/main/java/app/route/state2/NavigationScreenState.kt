/*
 * Models each screen of the navigation flow as a sealed hierarchy of states, covering the home
 * sheet, search, route selection, POI lists and details, corridor search and tabbed favorites.
 * Most states are data classes, and transitions such as withRecalculatedRoutes and withItems
 * return new copies instead of changing the current state. The POI detail states share
 * PoiDetailBase, which gives callers one contract for matching a LocationItem by its runtime type,
 * swapping the item list, deriving a route mode and dropping a perma link. SearchEdit is the only
 * state here that can be written to a Parcel, and its writer and CREATOR must keep the same field
 * order. SelectingRoute can build a SharedRoute from its waypoints, suspending while it looks up
 * the favorite route's name.
 */
package app.route.state2

import android.os.Parcel
import android.os.Parcelable
import app.charging2.ChargingPoiItem
import app.corridor2.RecalculatedRoutes
import app.gasstation.GasStationItem
import app.geo.BoundingBox
import app.location.LocationItem
import app.location.RouteStop
import app.pager.SelectedRouteData
import app.routetime.RouteSearchButtonData
import app.search.SearchMode
import app.search.SearchResultState
import app.traffic.TrafficItem
import app.utils.awaitResult
import app.favorites2.FavoriteRepository
import address.SearchResultLocationData
import async.state.ListDefaults
import async.state.Loadable
import async.state.Loaded
import vehicle.VehicleType
import camping.pitch.TorsaVelItem
import camping2.CampsiteItem
import de.renmeno.mobile.maputils.MapStateHolder
import de.renmeno.mobile.navigation.business.home.NewsCategory
import de.renmeno.mobile.navigation.filter.corridor.ResolvedCorridorFilterSettings
import de.renmeno.mobile.navigation_shared.logic.adacPoi.AdacPoiItem
import de.renmeno.mobile.navigationcomponent.NavigationRouter
import de.renmeno.mobile.navigationcomponent.RouteInfo
import de.renmeno.mobile.navigation_shared.logic.couchbase.datasources.CouchbaseFavoriteRoute
import favorites.tabs.FavoritePlacesTab
import ralvivio.FavoritesTab
import logging2.Logs
import navigation.tunnel.SharedRoutePayload
import org.threeten.bp.Instant
import routing.RouteSimilarity
import ui.text.literalText as toTextHolder
import java.util.Optional

sealed class NavigationScreenState {

    /**
     * Tells which flow a search result or POI detail was reached from. SearchResult carries it,
     * and so does each PoiDetailBase subclass through its trackingContext property.
     */
    enum class TrackingContext {
        NEW_ROUTE,
        WAYPOINT,
        WAYPOINT_FROM_FAVORITES;
    }

    /**
     * pendingDeeplinkData holds an optional POI category and starting bounding box from a deep
     * link. Null means no such data is pending.
     */
    data class HomeState(val mode: SheetMode,
                    val searchState: Search = Search("", RouteEvent.NewRoute),
                    val pendingDeeplinkData: HomeDeeplinkData? = null) : NavigationScreenState() {

        /**
         * Both fields are nullable, so the deep link data can carry only the category, only the
         * box, or neither.
         */
        data class HomeDeeplinkData(val poiDeeplinkCategory: NewsCategory?,
                                    val poiDeeplinkInitialBbox: BoundingBox?)
    }

    /**
     * @property internalState: one of the states of the search process.
     * @property editingSearchResult: holds a reference search result that is modified with this search.
     */
    data class Search(var internalState: String,
                      val search: RouteEvent,
                      val editingSearchResult: RouteStop? = null) : NavigationScreenState()

    /**
     * centerLocation defaults to true, so a caller has to pass false explicitly to turn centering
     * off.
     */
    data class SearchResult(val internalState: SearchResultState,
                            val trackingContext: TrackingContext,
                            val centerLocation: Boolean = true) : NavigationScreenState()


    /**
     * The only Parcelable state in this hierarchy. Every field except mode is nullable and
     * defaults to null.
     */
    data class SearchEdit(val mode: SearchMode = SearchMode.NEW_ROUTE,
                          val resolvedLocation: SearchResultLocationData? = null,
                          val startingLocation: RouteStop? = null,
                          val changingWaypoint: RouteSearchButtonData? = null ,
                          val searchText: String? = null) : NavigationScreenState(), Parcelable {

        /**
         * Fields are written in a fixed order that createFromParcel reads back in the same order:
         * mode by enum name, the two locations as parcelables, a 0/1 presence flag followed by the
         * waypoint's own fields, then searchText. Reordering either side shifts every later read.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(mode.name)
            out.writeParcelable(resolvedLocation, flags)
            out.writeParcelable(startingLocation, flags)
            // changingWaypoint goes through its own writeToParcel instead of writeParcelable, so
            // no class name is stored and the int flag alone tells the reader whether fields
            // follow. Example: a null waypoint writes only 0, and the reader, seeing 0, restores
            // null without consuming anything more.
            if(changingWaypoint == null){ out.writeInt(0) } else { out.writeInt(1); changingWaypoint.writeToParcel(out, flags) }
            out.writeString(searchText)
        }

        /**
         * No special objects such as file descriptors are flattened, so the content bitmask is 0.
         */
        override fun describeContents() = 0

        /**
         * Named CREATOR so the Android framework finds it as the creator field on SearchEdit.
         */
        companion object CREATOR : Parcelable.Creator<SearchEdit> {
            override fun createFromParcel(parcel: Parcel): SearchEdit {
                // readString()!! throws when the stored mode is null. valueOf throws
                // IllegalArgumentException for a name that SearchMode does not declare, so an
                // unknown mode fails here and does not fall back to a default.
                return SearchEdit(SearchMode.valueOf(parcel.readString()!!),
                        parcel.readParcelable(SearchEdit::class.java.classLoader),
                        parcel.readParcelable(SearchEdit::class.java.classLoader),
                        if(parcel.readInt() == 0) null else RouteSearchButtonData.CREATOR.createFromParcel(parcel),
                        parcel.readString())
            }

            /**
             * Array factory required by Parcelable.Creator; every slot starts as null.
             */
            override fun newArray(size: Int) = arrayOfNulls<SearchEdit?>(size)
        }
    }

    /**
     * Only overriddenVehicleType has a default, null, so every other field must be passed on
     * construction. routes, pois and trafficIncidentsAlongSelected are star-projected Loadables,
     * so their element types are not checked here.
     */
    data class SelectingRoute(val waypoints: List<RouteSearchButtonData>,
                              val routes: Loadable<*>,
                              val pois: Loadable<*>,
                              val selected: SelectedRouteData?,
                              val trafficIncidentsAlongSelected: Loadable<*>,
                              val searchTexts: List<String?>,
                              val expanded: Boolean,
                              val routeOptions: NavigationRouter.RouteOptions?,
                              val favoriteRouteVehicleType: VehicleType?,
                              val favoriteRouteId: String?,
                              val overriddenVehicleType: VehicleType? = null) : NavigationScreenState() {

        /**
         * True when every waypoint has a searchItem. It is also true for an empty waypoint list,
         * because all returns true when there are no elements.
         */
        fun hasNoSelectedCards(): Boolean = waypoints.all { it.searchItem != null }

        /**
         * Builds a new state from a recalculation. routes becomes Loaded with the new list, the
         * selection moves to mostSimilarRoute, and trafficIncidentsAlongSelected is reset to
         * ListDefaults instead of being kept from the old selection. All other fields keep their
         * values.
         */
        fun withRecalculatedRoutes(recalculatedRoutes: RecalculatedRoutes) =
                copy(routes = Loaded(recalculatedRoutes.routes),
                        selected = recalculatedRoutes.mostSimilarRoute.let {
                            // The index comes from RouteSimilarity.findMostSimilar over the new
                            // routes, but only when its match holds the same route as
                            // mostSimilarRoute. If findMostSimilar returns null or points at a
                            // different route, the index is null. Inside takeIf, it is the match
                            // and shadows the outer route.
                            SelectedRouteData(it, RouteSimilarity.findMostSimilar(
                                    recalculatedRoutes.routes)?.match?.takeIf { it.route == recalculatedRoutes.mostSimilarRoute }?.index)
                        },
                        trafficIncidentsAlongSelected = ListDefaults
                )

        /**
         * Collects the waypoints that have a searchItem and wraps them with routeOptions and the
         * favorite route's name. Suspends while the favorite is fetched. Example: three waypoints
         * with one empty searchItem still give two locations, so the function goes on.
         */
        suspend fun toSharedRoute(favRepo: FavoriteRepository): SharedRoutePayload.SharedRoute? =
                waypoints.mapNotNull { it.searchItem }.let {
                    // Example: one filled waypoint out of two gives size 1, so a warning is logged
                    // and null is returned. Because let is inline, the return leaves toSharedRoute
                    // itself.
                    if (it.size <= 1) {
                        Logs.warning("there weren't at least two locations defined in route planning!")
                        return null
                    }

                    // a failing lookup of the favorite route is treated like a missing one
                    val favRoute = favoriteRouteId?.let { id ->
                        favRepo.getRoute(id).firstOrError().onErrorReturnItem(Optional.empty()).awaitResult().let { optional ->
                            if (optional.isPresent) optional.get() else null
                        }
                    }
                    // favRoute is null when favoriteRouteId is null, when the lookup yields an
                    // empty Optional, or when firstOrError fails because the stream completes
                    // without an item. In each of these cases the shared route gets a null name.
                    SharedRoutePayload.SharedRoute(it, routeOptions, favRoute?.name?.toTextHolder())
                }
    }




    /**
     * Shared contract for the POI detail states. matchesData tells whether an item's runtime type
     * belongs to this detail, withItems returns a copy holding a new list, and withoutPermaLink
     * returns a state whose tab no longer carries a link.
     */
    abstract class PoiDetailBase : NavigationScreenState() {
        /**
         * Every subclass in this file backs this with its poiItems list.
         */
        abstract val tabIndex: List<LocationItem>
        abstract val searchFor: RouteEvent?
        abstract val trackingContext: TrackingContext?
        abstract val poiManagerType: PoiManagerType
        /**
         * Subclasses that have showRouteButton map searchFor through SearchMode.fromRouteEvent
         * when the button is shown. They give null when it is hidden or when searchFor is null.
         */
        abstract val routeMode: SearchMode?
        abstract fun withoutPermaLink(): PoiDetailBase
        /**
         * Each subclass checks only the runtime type of data. Example: ChargingPoiDetail2 accepts
         * any ChargingPoiItem, whichever station it is.
         */
        abstract fun matchesData(data: LocationItem): Boolean
        abstract fun withItems(items: List<LocationItem>): PoiDetailBase

        /**
         * Private to this class, so subclasses cannot set it, and it is not part of any subclass's
         * data-class equality. ChargingPoiDetail2 and GasStationDetail override tab to read their
         * own constructor permaLink.
         */
        private var permaLink: String? = null
        open val tab: String? get() = permaLink
    }

    /**
     * trackingContext here is a ListOrigin (HOME or ROUTE), not a TrackingContext. The three list
     * states implement MapSearchState, so callers can read mapState and searchFor without knowing
     * the list type.
     */
    data class GasStationList(val gasStations: List<LocationItem>?,
                              val trackingContext: ListOrigin,
                              override val mapState: MapStateHolder? = null,
                              val lastReloadTime: Instant? = null,
                              override val searchFor: RouteEvent = RouteEvent.NewRoute) : NavigationScreenState(), MapSearchState

    /**
     * Same shape as GasStationList, without the ListOrigin field.
     */
    data class CampingPoiList(val campingItems: List<LocationItem>?,
                              override val mapState: MapStateHolder? = null,
                              val lastReloadTime: Instant? = null,
                              override val searchFor: RouteEvent = RouteEvent.NewRoute) : NavigationScreenState(), MapSearchState

    /**
     * Same shape as CampingPoiList, holding charging stations instead.
     */
    data class ChargingPoiList(val chargingStations: List<LocationItem>?,
                               override val mapState: MapStateHolder? = null,
                               val lastReloadTime: Instant? = null,
                               override val searchFor: RouteEvent = RouteEvent.NewRoute) : NavigationScreenState(), MapSearchState

    /**
     * withoutPermaLink returns this unchanged because this class has no permaLink of its own, so
     * tab falls back to the base getter.
     */
    data class AdacPoiDetail2(val poiItems: List<LocationItem>,
                             override val trackingContext: TrackingContext? = null,
                             val showRouteButton: Boolean = true,
                             override val searchFor: RouteEvent? = RouteEvent.NewRoute,
                             val moveMapToLocation: Boolean,
                             override val poiManagerType: PoiManagerType) : PoiDetailBase() {
        override val tabIndex: List<LocationItem> get() = poiItems
        /**
         * Example: with showRouteButton false the result is null even when searchFor is NewRoute.
         * With true and searchFor null, the let is skipped and the result is also null.
         */
        override val routeMode: SearchMode? get() = if (showRouteButton) searchFor?.let { SearchMode.fromRouteEvent(it) } else null
        override fun withoutPermaLink(): PoiDetailBase {
            return this
        }

        override fun matchesData(data: LocationItem): Boolean {
            return data is AdacPoiItem
        }

        override fun withItems(items: List<LocationItem>): PoiDetailBase {
            // copy keeps every other field, including trackingContext and moveMapToLocation.
            return copy(poiItems = items)
        }
    }

    /**
     * Carries its own permaLink as a constructor property, so unlike the Adac and campsite details
     * the link takes part in equals and copy.
     */
    data class ChargingPoiDetail2(val poiItems: List<LocationItem>,
                                 override val trackingContext: TrackingContext? = null,
                                 val showRouteButton: Boolean = true,
                                 override val searchFor: RouteEvent? = RouteEvent.NewRoute,
                                 val moveMapToLocation: Boolean,
                                 override val poiManagerType: PoiManagerType,
                                 val permaLink: String? = null) : PoiDetailBase() {
        override val tabIndex: List<LocationItem> get() = poiItems
        override val routeMode: SearchMode? get() = if (showRouteButton) searchFor?.let { SearchMode.fromRouteEvent(it) } else null

        /**
         * Reads the constructor permaLink, replacing the base getter.
         */
        override val tab get() = permaLink
        override fun withoutPermaLink(): PoiDetailBase {
            // All other fields are kept, so the result differs from this state only in the link.
            return copy(permaLink = null)
        }

        override fun matchesData(data: LocationItem): Boolean {
            return data is ChargingPoiItem
        }

        override fun withItems(items: List<LocationItem>): PoiDetailBase {
            return copy(poiItems = items)
        }
    }

    /**
     * trackingContext has no default here, unlike the other detail classes, so every construction
     * must pass it explicitly; null is still allowed.
     */
    data class GasStationDetail(val poiItems: List<LocationItem>,
                               override val trackingContext: TrackingContext?,
                               val showRouteButton: Boolean = true,
                               override val searchFor: RouteEvent? = RouteEvent.NewRoute,
                               val moveMapToLocation: Boolean,
                               override val poiManagerType: PoiManagerType,
                               val permaLink: String? = null) : PoiDetailBase() {
        override val tabIndex: List<LocationItem> get() = poiItems
        override val routeMode: SearchMode? get() = if (showRouteButton) searchFor?.let { SearchMode.fromRouteEvent(it) } else null

        override val tab get() = permaLink
        override fun withoutPermaLink(): PoiDetailBase {
            return copy(permaLink = null)
        }

        override fun matchesData(data: LocationItem): Boolean {
            // Any GasStationItem matches.
            return data is GasStationItem
        }

        override fun withItems(items: List<LocationItem>): PoiDetailBase {
            return copy(poiItems = items)
        }
    }

    /**
     * Follows the AdacPoiDetail2 pattern: no own perma link, so withoutPermaLink returns this.
     */
    data class CampsiteDetail2(val poiItems: List<LocationItem>,
                              override val trackingContext: TrackingContext? = null,
                              val showRouteButton: Boolean = true,
                              override val searchFor: RouteEvent? = RouteEvent.NewRoute,
                              val moveMapToLocation: Boolean,
                              override val poiManagerType: PoiManagerType) : PoiDetailBase() {
        override val tabIndex: List<LocationItem> get() = poiItems
        override val routeMode: SearchMode? get() = if (showRouteButton) searchFor?.let { SearchMode.fromRouteEvent(it) } else null

        override fun withoutPermaLink(): PoiDetailBase {
            return this
        }

        override fun matchesData(data: LocationItem): Boolean {
            // Any CampsiteItem matches.
            return data is CampsiteItem
        }

        override fun withItems(items: List<LocationItem>): PoiDetailBase {
            return copy(poiItems = items)
        }
    }

    /**
     * Follows the AdacPoiDetail2 pattern, matching TorsaVelItem instead.
     */
    data class TorsaVelDetail2(val poiItems: List<LocationItem>,
                                  override val trackingContext: TrackingContext? = null,
                                  val showRouteButton: Boolean = true,
                                  override val searchFor: RouteEvent? = RouteEvent.NewRoute,
                                  val moveMapToLocation: Boolean,
                                  override val poiManagerType: PoiManagerType) : PoiDetailBase() {
        override val tabIndex: List<LocationItem> get() = poiItems
        override val routeMode: SearchMode? get() = if (showRouteButton) searchFor?.let { SearchMode.fromRouteEvent(it) } else null

        override fun withoutPermaLink(): PoiDetailBase {
            return this
        }

        override fun matchesData(data: LocationItem): Boolean {
            // Any TorsaVelItem matches.
            return data is TorsaVelItem
        }

        override fun withItems(items: List<LocationItem>): PoiDetailBase {
            return copy(poiItems = items)
        }
    }

    /**
     * Has no showRouteButton, and searchFor defaults to null instead of NewRoute.
     */
    data class TrafficDetail(val poiItems: List<LocationItem>,
                            override val trackingContext: TrackingContext? = null,
                            override val searchFor: RouteEvent? = null,
                            val moveMapToLocation: Boolean,
                            override val poiManagerType: PoiManagerType) : PoiDetailBase() {
        /**
         * Reads the private permaLink declared at the end of this class, typed SearchMode?. That
         * field is separate from the base class field of the same name and is not part of equals
         * or copy.
         */
        override val routeMode: SearchMode?
            get() = this.permaLink
        override val tabIndex: List<LocationItem>
            get() = poiItems

        override fun withoutPermaLink(): PoiDetailBase {
            return this
        }

        override fun matchesData(data: LocationItem): Boolean {
            return data is TrafficItem
        }

        override fun withItems(items: List<LocationItem>): PoiDetailBase {
            return copy(poiItems = items)
        }

        /**
         * As a body property it starts at null in every new instance, including each copy made by
         * withItems.
         */
        private var permaLink: SearchMode? = null
    }

    /** A state that Back drops together with the state above it. */
    interface Transient

    /**
     * Implemented in this file by GasStationList, CampingPoiList and ChargingPoiList.
     */
    interface MapSearchState {
        val mapState: MapStateHolder?
        val searchFor: RouteEvent?
    }

    data class PoiLocationState(val poiLocationData: RouteStop,
                   val searchFor: RouteEvent?): NavigationScreenState()

    /**
     * withRecalculatedRoutes replaces only route, so waypoints, filters, pois and lastReloadTime
     * stay as they were.
     */
    data class CorridorSearch(
            val waypoints: List<RouteSearchButtonData>,
            val route: RouteInfo,
            val filters: ResolvedCorridorFilterSettings?,
            val pois: Loadable<*>,
            val lastReloadTime: Instant? = null) : NavigationScreenState() {

        /**
         * Replace the currently selected route by the most similar route from the recalculated list
         */
        fun withRecalculatedRoutes(recalculatedRoutes: RecalculatedRoutes) =
                copy(route = recalculatedRoutes.mostSimilarRoute)
    }


    /**
     * tab and tabIndex are fixed by each subclass through the constructor argument and are final,
     * so no subclass can change them.
     */
    sealed class TabbedSearch(final override val tab: FavoritesTab) : NavigationScreenState(), TabProvider {
        /**
         * Position of tab in FavoritesTab.values(). Example: if ROUTES is declared first,
         * RoutesTab gets 0. indexOf returns -1 only for a value missing from the array, which an
         * enum constant never is.
         */
        final override val tabIndex =  FavoritesTab.values().indexOf(tab)

        abstract override val searchFor: RouteEvent
        /**
         * A plain class, so unlike PlacesTab it has identity equality and no copy. Two RoutesTab
         * instances holding equal lists are not equal.
         */
        class RoutesTab(val routes: List<CouchbaseFavoriteRoute>?,
                        override val searchFor: RouteEvent) : TabbedSearch(FavoritesTab.ROUTES)

        /**
         * equals compares favoritePlaceTab, favorites and searchFor. A null favorites list is not
         * equal to an empty one.
         */
        data class PlacesTab(val favoritePlaceTab: FavoritePlacesTab,
                          val favorites: List<LocationItem>?,
                          override val searchFor: RouteEvent) : TabbedSearch(FavoritesTab.PLACES)
    }
    /**
     * Every PoiDetailBase subclass takes one of these values as a required constructor argument.
     */
    enum class PoiManagerType {
        POI_TYPE_MANAGER,
        CORRIDOR_SEARCH_MANAGER,
        HOME_FAVORITE_POI_MANAGER,
        STATIC_POI_MANAGER
    }

    /**
     * Type of GasStationList.trackingContext.
     */
    enum class ListOrigin {
        HOME,
        ROUTE
    }
}

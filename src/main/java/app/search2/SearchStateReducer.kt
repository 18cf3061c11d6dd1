package app.search2

import app.common.withoutFirst
import app.location.UnresolvedLocationData
import app.poi2.PoiSettingsRepository
import app.route.state2.ActionHandler
import app.route.state2.NavigationScreenState
import app.route.state2.RouteAction
import app.route.state2.SheetMode
import app.route.state2.StackStateFactory
import app.route.state2.StateStackHelpers
import app.route.state2.UpdatedState
import app.routetime.appendStop
import app.search.SearchMode
import app.search.SearchResultState
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper

/**
 * Acts only while the top of the stack is a HomeState. Every other screen on top, or an empty
 * stack, comes back unchanged with needsCheckout = false.
 */
class SearchStateReducer(private val poiSettingsRepository: PoiSettingsRepository) : ActionHandler {
    override fun reduce(action: RouteAction, fullState: List<NavigationScreenState>): UpdatedState {
        // This is resolved before the HomeState check, so it runs for every action, even ones that
        // end up changing nothing.
        val selectedActionManager = StackStateFactory.selectManager(fullState, poiSettingsRepository)
        val currentState = fullState.lastOrNull() as? NavigationScreenState.HomeState ?: return UpdatedState(fullState, false)

        if (action == RouteAction.GoHomeCommand) {
            // Outside HOME mode, this drops back to HOME and clears the search text. Already in
            // HOME mode, the home entry itself is removed from the stack.
            return if (currentState.mode != SheetMode.HOME){
                UpdatedState(
                    fullState.dropLast(1) + currentState.copy(mode = SheetMode.HOME, searchState = currentState.searchState.copy(search = "")),
                    needsCheckout = true
                )
            } else {
                UpdatedState(
                    fullState.dropLast(1),
                    needsCheckout = false
                )
            }
        } else if (action is RouteAction.StartRoute) {
            // The detail actions below share one pattern: replaceOrAppend decides by the action's
            // flag whether the top entry is replaced, and the new detail starts with
            // mainPinPositioned = false.
            return UpdatedState(
                StateStackHelpers.replaceOrAppend(
                    fullState,
                    action.d(),
                    NavigationScreenState.GasStationDetail(
                        action.b(),
                        NavigationScreenState.TrackingContext.NEW_ROUTE,
                        mainPinPositioned = false,
                        null,
                        action.c(),
                        selectedActionManager,
                        null,
                    )
                ),
                needsCheckout = true
            )
        } else if (action is RouteAction.ShowTraffic) {

            return UpdatedState(
                StateStackHelpers.replaceOrAppend(
                    fullState,
                    action.c(),
                    NavigationScreenState.TrafficDetail(
                        action.d(),
                        null,
                        null,
                        action.b(),
                        selectedActionManager
                    )
                ),
                needsCheckout = true
            )
        } else if (action is RouteAction.ShowAdacPoi) {

            return UpdatedState(
                StateStackHelpers.replaceOrAppend(
                    fullState,
                    action.d(),
                    NavigationScreenState.AdacPoiDetail2(
                        action.b(),
                        null,
                        mainPinPositioned = false,
                        null,
                        action.c(),
                        selectedActionManager
                    )
                ),
                needsCheckout = true
            )
        } else if (action is RouteAction.ShowChargingPoi) {

            return UpdatedState(
                StateStackHelpers.replaceOrAppend(
                    fullState,
                    action.d(),
                    NavigationScreenState.ChargingPoiDetail2(
                        action.b(),
                        null,
                        mainPinPositioned = false,
                        null,
                        action.c(),
                        selectedActionManager,
                        null,
                    )
                ),
                needsCheckout = true
            )
        } else if (action is RouteAction.ShowCampsite) {

            return UpdatedState(
                StateStackHelpers.replaceOrAppend(
                    fullState,
                    action.d(),
                    NavigationScreenState.CampsiteDetail2(
                        action.b(),
                        null,
                        mainPinPositioned = false,
                        null,
                        action.c(),
                        selectedActionManager
                    )
                ),
                needsCheckout = true
            )
        } else if (action is RouteAction.ShowTorsaVel) {

            return UpdatedState(
                StateStackHelpers.replaceOrAppend(
                    fullState,
                    action.d(),
                    NavigationScreenState.TorsaVelDetail2(
                        action.b(),
                        null,
                        mainPinPositioned = false,
                        null,
                        action.c(),
                        selectedActionManager
                    )
                ),
                needsCheckout = true
            )
        } else if (action is RouteAction.ShowLocation) {

            // This goes through withoutFirst instead of replaceOrAppend, so the SearchResult is
            // always appended at the end of the stack.
            return UpdatedState(
                fullState.withoutFirst() + NavigationScreenState.SearchResult(
                    SearchResultState(
                        UnresolvedLocationData(
                            LocationWrapper.fromLatLng(action.b()),
                            null,
                            null,
                            null,
                        ),
                        null,
                        null,
                        null,
                        false,
                    ),
                    NavigationScreenState.TrackingContext.NEW_ROUTE,
                    false
                ),
                needsCheckout = true
            )
        } else if (action == RouteAction.ExpandCommand) {
            // The search text is kept, so expanding again shows the previous query.
            return UpdatedState(
                fullState.dropLast(1) + currentState.copy(mode = SheetMode.SEARCH),
                needsCheckout = true
            )
        } else if (action == RouteAction.CollapseCommand) {
            // Same reset as GoHomeCommand when not in HOME mode, but in HOME mode the stack stays
            // as it is instead of losing its top entry.
            return if (currentState.mode != SheetMode.HOME) {
                UpdatedState(
                    fullState.dropLast(1) + currentState.copy(mode = SheetMode.HOME, searchState = currentState.searchState.copy(search = "")),
                    needsCheckout = true
                )
            } else {
                UpdatedState(
                    fullState,
                    needsCheckout = false
                )
            }

        } else if (action is RouteAction.ResetRoute) {
            return StackStateFactory.resetStack(fullState)
        } else if (action is RouteAction.UpdateSearch) {

            // The text already stored in the state is passed on; nothing from the action itself
            // reaches updateSearchState.
            val oldSearch = currentState.searchState.search
            return StackStateFactory.updateSearchState(fullState, oldSearch)
        } else if (action is RouteAction.ClearSearchText) {

            return UpdatedState(
                fullState.dropLast(1) + currentState.copy(searchState = currentState.searchState.copy(search = "")),
                needsCheckout = true
            )
        } else if (action is RouteAction.SearchTextChanged) {

            // Unlike ClearSearchText, typing reports needsCheckout = false while still storing the
            // new text.
            return UpdatedState(
                fullState.dropLast(1) + currentState.copy(searchState = currentState.searchState.copy(search = action.b())),
                needsCheckout = false
            )
        } else if (action is RouteAction.ShowSearchResult) {
            return UpdatedState(
                StateStackHelpers.replaceOrAppend(
                    fullState,
                    action.d(),
                    NavigationScreenState.SearchResult(
                        SearchResultState(
                            action.e(),
                            action.c(),
                            SearchMode.NEW_ROUTE,
                            null,
                            false,
                        ),
                        NavigationScreenState.TrackingContext.NEW_ROUTE,
                        action.b(),
                    )
                ),
                needsCheckout = true
            )
        }  else if (action is RouteAction.SelectStopEvent) {
            // The null third argument is passed on to appendStop unchanged.
            return appendStop(action, fullState, null)
        } else {
            // Unhandled actions leave the stack untouched.
            return UpdatedState(fullState, needsCheckout = false)
        }
    }
}

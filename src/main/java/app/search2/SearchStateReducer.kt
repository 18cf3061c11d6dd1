/*
 * Turns route actions into a new navigation stack while the home screen sits on top of it. The
 * stack is a list whose last entry is the visible screen, so a change to that screen is written as
 * dropLast(1) plus a copy of it. Mode switches between HOME and SEARCH and search-text edits
 * rewrite that top HomeState. Detail and search-result actions push or replace entries through
 * StackStateFactory and StateStackHelpers. Each branch returns an UpdatedState whose flag tells
 * the caller whether the change should trigger updates.
 */
package app.search2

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
 * stack, comes back unchanged with shouldTriggerUpdates = false.
 */
class SearchStateReducer(private val poiSettingsRepository: PoiSettingsRepository) : ActionHandler {
    override fun reduce(action: RouteAction, fullState: List<NavigationScreenState>): UpdatedState {
        // This is computed before the HomeState check, so it runs even when reduce returns early.
        // Each detail state built below receives this same manager.
        val selectedActionManager = StackStateFactory.selectManager(fullState, poiSettingsRepository)
        // For example, [X, HomeState] yields that HomeState, while [HomeState, SearchResult] fails
        // the cast and leaves through the early return.
        val currentState = fullState.lastOrNull() as? NavigationScreenState.HomeState ?: return UpdatedState(fullState, false)

        if (action == RouteAction.GoHomeCommand) {
            // For example, a top entry in SEARCH mode with text "cafe" becomes HOME with empty
            // text, and updates are triggered.
            return if (currentState.mode != SheetMode.HOME){
                UpdatedState(
                    fullState.dropLast(1) + currentState.copy(mode = SheetMode.HOME, searchState = currentState.searchState.copy(internalState = "")),
                    shouldTriggerUpdates = true
                )
            } else {
                // When the mode is already HOME, the HomeState entry itself is dropped from the
                // stack and no update is triggered. CollapseCommand keeps the stack as it is in
                // this case.
                UpdatedState(
                    fullState.dropLast(1),
                    shouldTriggerUpdates = false
                )
            }
        } else if (action is RouteAction.GasStationUpdate) {
            // The detail actions below share one pattern: replaceOrAppend decides by the action's
            // flag whether the top entry is replaced, and the new detail starts with
            // showRouteButton = false.
            return UpdatedState(
                StateStackHelpers.replaceOrAppend(
                    fullState,
                    action.append,
                    NavigationScreenState.GasStationDetail(
                        action.pois,
                        NavigationScreenState.TrackingContext.NEW_ROUTE,
                        showRouteButton = false,
                        null,
                        action.moveMapToLocation,
                        selectedActionManager,
                        null,
                    )
                ),
                shouldTriggerUpdates = true
            )
        } else if (action is RouteAction.TrafficUpdate) {

            // TrafficDetail gets the same pois, move-map flag and manager as the other details,
            // but no showRouteButton argument is passed here.
            return UpdatedState(
                StateStackHelpers.replaceOrAppend(
                    fullState,
                    action.append,
                    NavigationScreenState.TrafficDetail(
                        action.pois,
                        null,
                        null,
                        action.moveMapToLocation,
                        selectedActionManager
                    )
                ),
                shouldTriggerUpdates = true
            )
        } else if (action is RouteAction.ClubPoiUpdate) {

            // ClubPoiUpdate builds an AdacPoiDetail2 from the action's pois, with showRouteButton
            // = false.
            return UpdatedState(
                StateStackHelpers.replaceOrAppend(
                    fullState,
                    action.append,
                    NavigationScreenState.AdacPoiDetail2(
                        action.pois,
                        null,
                        showRouteButton = false,
                        null,
                        action.moveMapToLocation,
                        selectedActionManager
                    )
                ),
                shouldTriggerUpdates = true
            )
        } else if (action is RouteAction.ChargingPoiUpdate) {

            return UpdatedState(
                StateStackHelpers.replaceOrAppend(
                    fullState,
                    action.append,
                    NavigationScreenState.ChargingPoiDetail2(
                        action.pois,
                        null,
                        showRouteButton = false,
                        null,
                        action.moveMapToLocation,
                        selectedActionManager,
                        null,
                    )
                ),
                shouldTriggerUpdates = true
            )
        } else if (action is RouteAction.CampsiteUpdate) {

            return UpdatedState(
                StateStackHelpers.replaceOrAppend(
                    fullState,
                    action.append,
                    NavigationScreenState.CampsiteDetail2(
                        action.pois,
                        null,
                        showRouteButton = false,
                        null,
                        action.moveMapToLocation,
                        selectedActionManager
                    )
                ),
                shouldTriggerUpdates = true
            )
        } else if (action is RouteAction.TorsaVelUpdate) {

            // TorsaVelUpdate follows the same replace-or-append pattern as the other detail
            // actions above.
            return UpdatedState(
                StateStackHelpers.replaceOrAppend(
                    fullState,
                    action.append,
                    NavigationScreenState.TorsaVelDetail2(
                        action.pois,
                        null,
                        showRouteButton = false,
                        null,
                        action.moveMapToLocation,
                        selectedActionManager
                    )
                ),
                shouldTriggerUpdates = true
            )
        } else if (action is RouteAction.ShowLocation || action is RouteAction.LocationChosen) {
            // A location shown for the home screen or long-pressed on its map.
            val location = if (action is RouteAction.LocationChosen) LocationWrapper.fromGeoPoint(action.location)
                else LocationWrapper.fromLatLng((action as RouteAction.ShowLocation).location)

            // This appends directly instead of using replaceOrAppend, so the SearchResult is
            // always appended at the end of the stack.
            return UpdatedState(
                fullState + NavigationScreenState.SearchResult(
                    SearchResultState(
                        UnresolvedLocationData(
                            location,
                            null,
                            null,
                            null,
                        ),
                        null,
                        SearchMode.NEW_ROUTE,
                        null,
                        false,
                    ),
                    NavigationScreenState.TrackingContext.NEW_ROUTE,
                    false
                ),
                shouldTriggerUpdates = true
            )
        } else if (action == RouteAction.ExpandCommand) {
            // Expanding switches to SEARCH without checking the current mode, keeps any typed text
            // and always reports an update. SearchBottomSheetFragment reads this mode in
            // onSheetStateChanged and shows its search child. Its currentMode check skips the swap
            // when search is already shown.
            return UpdatedState(
                fullState.dropLast(1) + currentState.copy(mode = SheetMode.SEARCH),
                shouldTriggerUpdates = true
            )
        } else if (action == RouteAction.CollapseCommand) {
            // This matches GoHomeCommand for SEARCH mode: the mode goes back to HOME and the
            // search text is cleared.
            return if (currentState.mode != SheetMode.HOME) {
                UpdatedState(
                    fullState.dropLast(1) + currentState.copy(mode = SheetMode.HOME, searchState = currentState.searchState.copy(internalState = "")),
                    shouldTriggerUpdates = true
                )
            } else {
                // Collapsing while already at HOME returns the stack untouched and reports no
                // update.
                UpdatedState(
                    fullState,
                    shouldTriggerUpdates = false
                )
            }

        } else if (action is RouteAction.ResetRoute) {
            // The reset is delegated as a whole to StackStateFactory.resetStack. No field of the
            // action is read here.
            return StackStateFactory.resetStack(fullState)
        } else if (action is RouteAction.UpdateSearch) {

            // The text stored on the top HomeState is passed on, so updateSearchState can run
            // against the current query instead of a value carried by the action.
            val oldSearch = currentState.searchState.internalState
            return StackStateFactory.updateSearchState(fullState, oldSearch)
        } else if (action is RouteAction.ClearSearchText) {

            // Only the text is emptied and the mode stays as it was. Updates are triggered, so a
            // consumer can rerun with the empty query.
            return UpdatedState(
                fullState.dropLast(1) + currentState.copy(searchState = currentState.searchState.copy(internalState = "")),
                shouldTriggerUpdates = true
            )
        } else if (action is RouteAction.SearchTextChanged) {

            // Unlike ClearSearchText, typing reports shouldTriggerUpdates = false while still storing the
            // new text.
            return UpdatedState(
                fullState.dropLast(1) + currentState.copy(searchState = currentState.searchState.copy(internalState = action.text)),
                shouldTriggerUpdates = false
            )
        } else if (action is RouteAction.ShowSearchResult) {
            // Unlike ShowLocation, a resolved search result goes through replaceOrAppend. The
            // action's append flag decides whether it replaces the top entry. Its stop and query
            // are carried into SearchResultState, and centerLocation is taken from the action.
            return UpdatedState(
                StateStackHelpers.replaceOrAppend(
                    fullState,
                    action.append,
                    NavigationScreenState.SearchResult(
                        SearchResultState(
                            action.stop,
                            action.query,
                            SearchMode.NEW_ROUTE,
                            null,
                            false,
                        ),
                        NavigationScreenState.TrackingContext.NEW_ROUTE,
                        action.centerLocation,
                    )
                ),
                shouldTriggerUpdates = true
            )
        }  else if (action is RouteAction.SelectStopEvent) {
            // Choosing a stop is delegated to appendStop, which receives the action and the whole
            // stack, with null as its third argument.
            return appendStop(action, fullState, null)
        } else if (action is RouteAction.OpenFavorites) {
            // The favorites button opens the places tab, as ShowPlacesEvent does on the other sheets.
            return StackStateFactory.buildPlacesState(fullState)
        } else {
            // Every action not matched above falls through to here. It leaves the stack as it is
            // and reports no update.
            return UpdatedState(fullState, shouldTriggerUpdates = false)
        }
    }
}

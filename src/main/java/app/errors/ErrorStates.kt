/*
 * Holds a fixed set of ErrorData screen states for empty lists, zoom limits, network, routing,
 * migration and lookup failures, and maps error constants onto them. Each state is built once,
 * when the companion initializes, by the private create helper, which passes its arguments in
 * order to ErrorData.create and leaves button and icon fields null unless given. The public
 * getters only return these private instances, so every read returns the same object.
 * forExceptionCause and forException turn an error constant into one of these states, and both can
 * end at the generic state from getDefault.
 */
package app.errors

import app.error.ErrorType2 as ErrorCause
import app.error.ErrorData
import app.di3.ColorResources
import app.di3.DrawableIds
import app.di3.StringResources

/**
 * Predefined error states.
 */
abstract class ErrorStates : ErrorData() {
    
    /**
     * Properties here initialize top to bottom on first use of the companion; create is a
     * function, so the initializers above its declaration can call it.
     */
    companion object {
        
        //region GLOBAL
        private val genericError = create(
            titleRes = StringResources.error_generic_title,
            descriptionRes = StringResources.error_generic_message,
        )
        
        /**
         * Passes null for descriptionRes, so this state shows a title with no message; it is the
         * only entry that sets both a button title and a button icon, the refresh drawable.
         */
        private val noInternetError = create(
            titleRes = StringResources.error_network_noInternet_title,
            descriptionRes = null,
            button1TitleRes = StringResources.error_network_noInternet_button,
            button1IconDrawableId = DrawableIds.ic_refresh_black_primary,
            iconDrawableId = DrawableIds.ic_no_connection_black_secondary,
            iconTintAttrId = ColorResources.tint_daynight_icon,
        )
        
        /**
         * Uses the same title and message as unknownNetworkErrorWithOk below, but this one has the
         * neutral emoji icon and no button, while that one has an OK button and no icon.
         */
        private val unknownNetworkError = create(
            titleRes = StringResources.error_network_unknown_title,
            descriptionRes = StringResources.error_generic_message,
            iconDrawableId = DrawableIds.ic_emoji_neutral,
        )
        //endregion
        
        //region MIGRATION
        private val migrationError = create(
            titleRes = StringResources.error_migration_failed_title,
            descriptionRes = StringResources.error_migration_failed_message,
            button1TitleRes = StringResources.button_ok
        )
        //endregion
        
        //region STATIC_AUTO_POI_LIST
        private val poiListNeutralEmpty = create(
            titleRes = StringResources.poi_list_empty_title,
            descriptionRes = StringResources.gasStations_empty_description,
            iconDrawableId = DrawableIds.ic_emoji_neutral,
        )
        
        /**
         * Carries the same title, description and icon as poiListAltEmpty but is a separate
         * instance, so changing the resources of one leaves the other as it is.
         */
        private val poiListDetailedEmpty = create(
            titleRes = StringResources.poi_list_empty_title,
            descriptionRes = StringResources.poi_list_empty_description,
            iconDrawableId = DrawableIds.ic_emoji_neutral,
        )
        
        private val poiListAltEmpty = create(
            titleRes = StringResources.poi_list_empty_title,
            descriptionRes = StringResources.poi_list_empty_description,
            iconDrawableId = DrawableIds.ic_emoji_neutral,
        )
        
        /**
         * Shares the empty-list title and neutral icon with the other POI list states; only the
         * corridor description differs.
         */
        private val poiListCorridorEmpty = create(
            titleRes = StringResources.poi_list_empty_title,
            descriptionRes = StringResources.gasStations_corridor_empty_description,
            iconDrawableId = DrawableIds.ic_emoji_neutral,
        )
        //endregion
        
        //region PERMALINK
        private val poiNotFoundError = create(
            titleRes = StringResources.error_generic_title,
            descriptionRes = StringResources.error_poi_notFound,
            iconDrawableId = DrawableIds.ic_emoji_neutral,
        )
        //endregion
        
        //region STATIC_AUTO_SEARCH_LIST
        private val searchNoResultsError = create(
            titleRes = StringResources.search_results_empty_title,
            descriptionRes = StringResources.search_results_empty_description,
            iconDrawableId = DrawableIds.ic_magnify_black_secondary,
            iconTintAttrId = ColorResources.tint_daynight_icon,
        )
        //endregion
        
        //region STATIC_AUTO_ROUTING
        private val noRouteError = create(
            titleRes = StringResources.error_routing_noRoute_title,
            descriptionRes = StringResources.error_routing_noRoute_message,
            iconDrawableId = DrawableIds.ic_emoji_neutral,
        )
        /**
         * Returned by forExceptionCause for ROUTING_ERROR_TOO_FAR, through the tooFar getter.
         */
        private val tooFarError = create(
            titleRes = StringResources.error_routing_tooFar_title,
            descriptionRes = StringResources.error_routing_tooFar_message,
            iconDrawableId = DrawableIds.ic_emoji_neutral,
        )
        /**
         * Returned by forExceptionCause for ROUTING_SERVER_ERROR, through the serverError getter.
         */
        private val serverResponseError = create(
            titleRes = StringResources.error_response_serverError_title,
            descriptionRes = StringResources.error_response_serverError_message,
            iconDrawableId = DrawableIds.ic_emoji_neutral,
        )
        //endregion
        
        //region STATIC_AUTO_GAS_STATIONS
        private val gasStationsNeutralEmpty = create(
            titleRes = StringResources.gasStations_empty_title,
            descriptionRes = StringResources.gasStations_empty_description,
            iconDrawableId = DrawableIds.ic_emoji_neutral,
        )
        //endregion
        
        //region STATIC_AUTO_TRAFFIC
        private val trafficNeutralEmpty = create(
            titleRes = StringResources.traffic_empty_title,
            descriptionRes = StringResources.traffic_empty_description,
            iconDrawableId = DrawableIds.ic_emoji_thumbs_up,
        )
        //endregion
        
        //region ZOOM_LEVEL
        private val poiListZoomEmpty = create(
            titleRes = StringResources.poi_list_empty_zoom_title,
            descriptionRes = StringResources.poi_list_empty_zoom_description,
            iconDrawableId = DrawableIds.ic_map_zoom_black_secondary,
            iconTintAttrId = ColorResources.tint_daynight_icon,
        )
        
        /**
         * Same resources as poiListZoomEmpty, but its own instance; forException reaches it for
         * CAMPING_ZOOM_LEVEL_TOO_LOW through poiListEmptyZoomOther.
         */
        private val poiListOtherZoomEmpty = create(
            titleRes = StringResources.poi_list_empty_zoom_title,
            descriptionRes = StringResources.poi_list_empty_zoom_description,
            iconDrawableId = DrawableIds.ic_map_zoom_black_secondary,
            iconTintAttrId = ColorResources.tint_daynight_icon
        )
        
        /**
         * Same resources again, reached from forException for CHARGING_ZOOM_LEVEL_TOO_LOW through
         * poiListEmptyZoomAlt.
         */
        private val poiListAltZoomEmpty = create(
            titleRes = StringResources.poi_list_empty_zoom_title,
            descriptionRes = StringResources.poi_list_empty_zoom_description,
            iconDrawableId = DrawableIds.ic_map_zoom_black_secondary,
            iconTintAttrId = ColorResources.tint_daynight_icon
        )
        
        /**
         * Reached from forException for GAS_STATION_ZOOM_LEVEL_TOO_LOW through
         * gasStationsEmptyZoom.
         */
        private val gasStationsZoomEmpty = create(
            titleRes = StringResources.gasStations_empty_zoom_title,
            descriptionRes = StringResources.gasStations_empty_zoom_description,
            iconDrawableId = DrawableIds.ic_map_zoom_black_secondary,
            iconTintAttrId = ColorResources.tint_daynight_icon,
        )
        
        /**
         * Reached from forException for TRAFFIC_ZOOM_LEVEL_TOO_LOW through trafficEmptyZoom.
         */
        private val trafficZoomEmpty = create(
            titleRes = StringResources.gasStations_empty_zoom_title,
            descriptionRes = StringResources.traffic_empty_zoom_description,
            iconDrawableId = DrawableIds.ic_map_zoom_black_secondary,
            iconTintAttrId = ColorResources.tint_daynight_icon,
        )
        //endregion
        
        private val unknownAddressError = create(
            titleRes = StringResources.error_network_unknown_address,
            descriptionRes = null,
            iconDrawableId = DrawableIds.ic_map_marker_black_secondary
        )
        
        //region AUTO_ACTIONS
        private val unknownNetworkErrorWithOk = create(
            titleRes = StringResources.error_network_unknown_title,
            descriptionRes = StringResources.error_generic_message,
            button1TitleRes = StringResources.button_ok,
        )
        //endregion
        
        private fun create(
            titleRes: Int,
            descriptionRes: Int?,
            button1TitleRes: Int? = null,
            button1IconDrawableId: Int? = null,
            iconDrawableId: Int? = null,
            iconTintAttrId: Int? = null,
        ) = ErrorData.create(titleRes, descriptionRes, button1TitleRes, button1IconDrawableId, iconDrawableId, iconTintAttrId)

        /**
         * Returns genericError, the only entry with neither an icon nor a button, just a title and
         * a message; both mapping functions fall back to it.
         */
        fun getDefault(): ErrorData = genericError
        
        /** Empty list, wrong zoom level */
        val poiListEmptyZoom: ErrorData
            get() = poiListZoomEmpty
        
        /** Empty list, wrong zoom level */
        val poiListEmptyZoomOther: ErrorData
            get() = poiListOtherZoomEmpty
        
        /** Empty list, wrong zoom level */
        val poiListEmptyZoomAlt: ErrorData
            get() = poiListAltZoomEmpty
        
        /** Empty list, wrong zoom level */
        val gasStationsEmptyZoom: ErrorData
            get() = gasStationsZoomEmpty
        
        /**
         * Returned by forException for GEOCODING_FAILED; the state has a title and a marker icon
         * but a null description.
         */
        val unknownAddress: ErrorData
            get() = unknownAddressError
        
        /**
         * Returned by forException for LOGIN, giving the unknown network text with an OK button
         * and no icon.
         */
        val unknownErrorWithOk: ErrorData
            get() = unknownNetworkErrorWithOk
        
        /**
         * Returned by forException for MIGRATION_FAILED; its only button is titled with the OK
         * string.
         */
        val migrationFailed: ErrorData
            get() = migrationError
        
        val poiListEmptyDetailed: ErrorData
            get() = poiListDetailedEmpty
        
        val poiCorridorEmpty: ErrorData
            get() = poiListCorridorEmpty
        
        /** Empty list */
        val poiListEmpty: ErrorData
            get() = poiListNeutralEmpty
        
        /** Empty list */
        val gasStationsEmpty: ErrorData
            get() = gasStationsNeutralEmpty
        
        /** Empty list */
        val poiListEmptyAlt: ErrorData
            get() = poiListAltEmpty
        
        
        /**
         * Returned by forExceptionCause for NO_INTERNET_CONNECTION, which shows the refresh
         * button.
         */
        val noInternet: ErrorData
            get() = noInternetError
        
        val noRoute: ErrorData
            get() = noRouteError
        
        val searchResultsEmpty: ErrorData
            get() = searchNoResultsError
        
        /** Empty list */
        val trafficEmpty: ErrorData
            get() = trafficNeutralEmpty
        
        /**
         * Returned by forException for RESOLVING_PERMALINK_FAILED, pairing the generic title with
         * a not-found description.
         */
        val poiNotFound: ErrorData
            get() = poiNotFoundError
        
        val tooFar: ErrorData
            get() = tooFarError
        
        val serverError: ErrorData
            get() = serverResponseError
        
        val trafficEmptyZoom: ErrorData
            get() = trafficZoomEmpty
        
        val unknownError: ErrorData
            get() = unknownNetworkError
        
        /**
         * The when has no else branch, so it must cover every ErrorCause value, and adding a value
         * makes this fail to compile until it is mapped here.
         */
        fun forExceptionCause(exceptionCause: ErrorCause): ErrorData {
            return when (exceptionCause) {
                ErrorCause.NO_INTERNET_CONNECTION -> noInternet
                ErrorCause.ROUTING_SERVER_ERROR -> serverError
                ErrorCause.ROUTING_ERROR_TOO_FAR -> tooFar
                // Three causes share one branch; for example NO_SEGMENT_ERROR and
                // ROUTING_UNKNOWN_ERROR both yield noRoute, the same state as NO_ROUTE_ERROR.
                ErrorCause.NO_ROUTE_ERROR,
                ErrorCause.NO_SEGMENT_ERROR,
                ErrorCause.ROUTING_UNKNOWN_ERROR -> noRoute
                // GENERIC gets its own branch, not an else, which keeps the check that every cause
                // is covered.
                ErrorCause.GENERIC -> getDefault()
            }
        }
        
        /**
         * Get error state matching the provided error type.
         */
        fun forException(exception: ErrorType2): ErrorData {
            // Unlike forExceptionCause this when ends in else, so any constant not listed,
            // including ones added later, quietly gets genericError rather than a compile error.
            return when (exception) {
                ErrorType2.GAS_STATION_ZOOM_LEVEL_TOO_LOW -> gasStationsEmptyZoom
                ErrorType2.TRAFFIC_ZOOM_LEVEL_TOO_LOW -> trafficEmptyZoom
                // This and the next two zoom constants map to three separate instances that carry
                // identical resources, so each can be changed alone.
                ErrorType2.ADAC_ZOOM_LEVEL_TOO_LOW -> poiListEmptyZoom
                ErrorType2.CAMPING_ZOOM_LEVEL_TOO_LOW -> poiListEmptyZoomOther
                ErrorType2.CHARGING_ZOOM_LEVEL_TOO_LOW -> poiListEmptyZoomAlt
                ErrorType2.GEOCODING_FAILED -> unknownAddress
                ErrorType2.MIGRATION_FAILED -> migrationFailed
                // UNKNOWN_ERROR gives the unknown network state with the neutral icon and no
                // button, while LOGIN on the next line gets the variant with an OK button.
                ErrorType2.UNKNOWN_ERROR -> unknownError
                ErrorType2.LOGIN -> unknownErrorWithOk
                ErrorType2.RESOLVING_PERMALINK_FAILED -> poiNotFound
                else -> getDefault()
            }
        }
        
    }
    
}

/*
 * Declares Retrofit endpoints to read and delete legacy favorite routes on one station-list path,
 * each sending the same fixed extra header.
 */
package app.favorites.data

import de.renmeno.mobile.navigation_shared.logic.favorites.legacy.LegacyRouteDeletionResponse
import de.renmeno.mobile.navigation_shared.logic.favorites.legacy.LegacyRouteResponse
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

internal interface LegacyFavoriteRouteApi
{
    // op defaults to GET, so callers pass only the token.
    @GET("/mapservices/stationlists")
    @Headers(
        "ADDITIONAL_AUTH_TYPE:APIM_USER"
    )
    suspend fun getLegacyIxraRia(
        @Query("token") token: String,
        @Query("op") op: String = "GET"
    ): de.renmeno.mobile.navigation_shared.logic.favorites.legacy.LegacyRouteResponse

    // op=DEL is fixed in the path; Retrofit appends token and IDs as further query parameters.
    @POST("/mapservices/stationlists?op=DEL")
    @Headers(
        "ADDITIONAL_AUTH_TYPE:APIM_USER"
    )
    suspend fun deleteLegacyFavoriteRoute(
        @Query("token") token: String,
        @Query("IDs") ids: String
    ): de.renmeno.mobile.navigation_shared.logic.favorites.legacy.LegacyRouteDeletionResponse
}

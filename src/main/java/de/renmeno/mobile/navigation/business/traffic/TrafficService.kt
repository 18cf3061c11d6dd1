/*
 * Declares a Retrofit call that fetches traffic data for a bounding box, with the box corners and
 * a result count as path segments and two integer query flags.
 */
package de.renmeno.mobile.navigation.business.traffic

import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

interface TrafficService {
    /**
     * Each call carries this fixed header, and the path segment after the box corners is always 0.
     */
    @Headers("AUTH_TYPE:APIM_USER")
    @GET("verkehrsmeldungen/liste/{latNorth}/{lonWest}/{latSouth}/{lonEast}/0/{count}")
    fun getTrafficList(
        @Path("latNorth") latNorth: Double,
        @Path("lonWest") lonWest: Double,
        @Path("latSouth") latSouth: Double,
        @Path("lonEast") lonEast: Double,
        @Path("count") count: Int,
        @Query("Verkehrsmeldungen") incidents: Int,
        @Query("Baustellen") constructionSites: Int
    ): Single<List<TrafficData>>
}

/*
 * Retrofit declaration of the traffic list request. The bounding box goes into the path as north,
 * west, south and east, followed by a fixed 0 segment and the result limit. Two integer query
 * flags select incidents and construction sites.
 */
package app.traffic

import de.renmeno.mobile.navigation.business.traffic.TrafficData
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query
import io.reactivex.rxjava3.core.Single

interface TrafficApi {

    /**
     * The header adds an extra auth type to this request, and the whole result arrives as one
     * RxJava Single.
     */
    @GET("verkehrsmeldungen/liste/{latNorth}/{lonWest}/{latSouth}/{lonEast}/0/{count}")
    @Headers("ADDITIONAL_AUTH_TYPE:APIM_USER")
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

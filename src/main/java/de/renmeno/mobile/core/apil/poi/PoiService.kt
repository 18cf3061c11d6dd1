/*
 * Declares Retrofit GET endpoints for point-of-interest data. Each request is sent with the
 * AUTH_TYPE:NONE header and returns one PoiResponse as an RxJava Single.
 */
package de.renmeno.mobile.core.apil.poi

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

/**
 * An interface for the POI feeds.
 */
interface PoiService {

    /**
     * Latitude maps to Y and longitude to X; the north-west corner goes to BBox.Start and the
     * south-east corner to BBox.End.
     */
    @GET(value = "api/Poi/mspois")
    @Headers("AUTH_TYPE:NONE")
    fun fetchPoisInBbox(
        @Query("BBox.Start.Y") latNorth: Double,
        @Query("BBox.Start.X") lonWest: Double,
        @Query("BBox.End.Y") latSouth: Double,
        @Query("BBox.End.X") lonEast: Double,
        @Query("MapSize.Width") boxWidth: Int,
        @Query("MapSize.Height") boxHeight: Int,
        @Query("Category") categories: String
    ): Single<PoiResponse>

    @GET(value = "api/Poi/msumkreis")
    @Headers("AUTH_TYPE:NONE")
    fun fetchPoisInPerimeter(
        @Query("Position.Y") lat: Double,
        @Query("Position.X") lon: Double,
        @Query("StartIndex") startIndex: Int,
        @Query("Count") count: Int,
        @Query("Category") categories: String
    ): Single<PoiResponse>

    @GET(value = "api/Poi/mspoidetails")
    @Headers("AUTH_TYPE:NONE")
    fun fetchPoiDetails(
        @Query("POI") categoriesAndIds: String
    ): Single<PoiResponse>
}

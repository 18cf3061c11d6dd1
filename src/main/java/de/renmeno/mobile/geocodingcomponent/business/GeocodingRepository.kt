/*
 * Declares forward search by query text and reverse search by coordinates, each answering with one
 * GeocoderResult in an RxJava Single. Unset arguments mean no result cap, no proximity,
 * GeocodingService's supported types and the German language code de.
 */
package de.renmeno.mobile.geocodingcomponent.business

import app.geo2.GeoTarget
import io.reactivex.rxjava3.core.Single
import java.util.Locale

interface GeocodingRepository {
    fun geocodeInProximity(
            query: String,
            maxSearchResults: Int? = null,
            types: List<String> = GeocodingService.Companion.GeocodingType.supportedTypes,
            proximity: GeoTarget? = null,
            language: String = Locale.GERMAN.language,
    ): Single<GeocoderResult>

    fun reverseGeocode(latLon: GeoTarget, maxSearchResults: Int? = null,
            types: List<String> = GeocodingService.Companion.GeocodingType.supportedTypes,
            language: String = Locale.GERMAN.language,
    ): Single<GeocoderResult>
}

/*
 * Turns forward and reverse geocoding calls into GeocodingService.geocode requests and maps each
 * response to a GeocoderResult. The service comes from a factory passed to the primary
 * constructor. The lazy delegate builds it once, on the first call to either method. The secondary
 * constructor's factory asks the ServiceLocator to create a GeocodingService. Both methods join
 * the types with commas, send the one language as both language and preferred context language,
 * attach the stored API key, and finish through mapToFeatures.
 */
package de.renmeno.mobile.geocodingcomponent.business

import de.renmeno.mobile.geocodingcomponent.business.GeocodingService.GeocodingResponse
import app.geo2.GeoTarget
import app.service.ServiceLocator
import io.reactivex.rxjava3.core.Single

class GeocodingRepositoryImpl (
        private val geocodingApiKey : String,
        serviceInitializer: () -> GeocodingService) : GeocodingRepository {

    /**
     * Wraps createService in a lambda, so building the repository does not yet create the service.
     */
    constructor(retrofitBuilder: ServiceLocator, geocodingApiKey: String) : this(
            geocodingApiKey,
            serviceInitializer = {
                retrofitBuilder.createService(
                        GeocodingService::class.java)
            })

    // lazy delegate for initialization
    private val service by lazy(serviceInitializer)

    /**
     * Keeps only the response's features; its type and query are dropped.
     */
    private fun Single<GeocodingResponse>.mapToFeatures() : Single<GeocoderResult> =
            map { response ->
                GeocoderResult(features = response.features.toFeatures())
            }

    override fun geocodeInProximity(query: String,
                                    maxSearchResults: Int?,
                                    types: List<String>,
                                    proximity: GeoTarget?,
                                    language: String): Single<GeocoderResult> =
            service.geocode(
                    query = query,
                    types = types.joinToString(","),
                    proximity = proximity?.let {
                        // Longitude comes first: latitude 52.5 and longitude 13.4 give
                        // "13.4,52.5"; a null proximity sends null.
                        listOf(it.longitude.toString(), it.latitude.toString()).joinToString(",")
                    },
                    maxSearchResults = maxSearchResults,
                    language = language,
                    apiKey = geocodingApiKey,
                    preferredContextLanguage = language).mapToFeatures()

    /**
     * The coordinates are sent as the query text in longitude,latitude order, and no proximity is
     * sent.
     */
    override fun reverseGeocode(latLon: GeoTarget,
                                maxSearchResults: Int?,
                                types: List<String>,
                                language: String): Single<GeocoderResult> =
            service.geocode(
                    query = "${latLon.longitude},${latLon.latitude}",
                    types = types.joinToString(","),
                    maxSearchResults = maxSearchResults,
                    language = language,
                    apiKey = geocodingApiKey,
                    preferredContextLanguage = language).mapToFeatures()

}

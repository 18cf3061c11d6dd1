/*
 * Declares a Retrofit endpoint that sends a GET to "mapbox/geocode" and returns an RxJava Single,
 * plus the Moshi models the JSON reply is parsed into. A reply holds features, and each feature
 * carries context entries and a Properties object. Callers must pass apiKey and query; every other
 * parameter has a default.
 */
package de.renmeno.mobile.geocodingcomponent.business

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import io.reactivex.rxjava3.core.Single
import java.util.Locale

interface GeocodingService {

    /**
     * These three headers go out on every geocode call, including the custom ADDITIONAL_AUTH_TYPE
     * header.
     */
    @Headers(
        "Content-Type: application/json; charset=utf-8",
        "Accept: application/json",
        "ADDITIONAL_AUTH_TYPE:APIM_USER"
    )
    /**
     * Retrofit leaves out null query values, so types, limit and proximity are sent only when
     * given. fullGeometry defaults to false and is sent as "false". language defaults to "de", and
     * preferredContextLanguage follows whatever language is passed.
     */
    @GET("mapbox/geocode")
    fun geocode(
        @Query("apikey") apiKey: String,
        @Query("query") query: String,
        @Query("types") types: String? = null,
        @Query("limit") maxSearchResults: Int? = null,
        @Query("fullGeometry") fullGeometry: Boolean? = false,
        @Query("language") language: String = Locale.GERMAN.language,
        @Query("preferredContextLanguage") preferredContextLanguage: String = language,
        @Query("proximity") proximity: String? = null
    ): Single<GeocodingResponse>

    /**
     * features is the only property without a default, so Moshi's generated adapter rejects a
     * reply whose "features" key is missing or null.
     */
    @JsonClass(generateAdapter = true)
    @Keep
    data class GeocodingResponse(
        val type: String? = null,
        val query: List<String>? = null,
        val features: List<MapBoxFeature>
    )

    /**
     * Every field is nullable with a null default, so absent keys parse to null instead of
     * failing.
     */
    @JsonClass(generateAdapter = true)
    @Keep
    data class MapBoxFeature(
        val id: String? = null,
        @Json(name = "place_type") val placeType: List<String>? = null,
        @Json(name = "place_name") val placeName: String? = null,
        @Json(name = "matching_place_name") val matchingPlaceName: String? = null,
        @Json(name = "context") val addressInfoList: List<AddressInfoItem>? = null,
        @Json(name = "text") val name: String? = null,
        @Json(name = "matching_text") val matchingName: String? = null,
        @Json(name = "accuracy") val accuracy: String? = null,
        val address: String? = null,
        @Json(name = "center") val mapBoxCenter: List<Double>? = null,
        @Json(name = "bbox") val mapBbox: List<Double>? = null,
        val properties: Properties? = null,
        val category: String? = null
    )

    @JsonClass(generateAdapter = true)
    @Keep
    data class AddressInfoItem(
        val id: String? = null,
        val text: String? = null,
        @Json(name = "country_code") val countryCode: String? = null
    )

    @JsonClass(generateAdapter = true)
    @Keep
    @Parcelize
    data class Properties(
        @Json(name = "imx:0:id") val imxId: Int? = null,
        val address: String? = null,
        val category: String? = null,
        val accuracy: String? = null,
        @Json(name = "imx:0:deliverychannel_ids") val deliveryChannelIds: String? = null,
        @Json(name = "imx:0:productline_ids") val productLineIds: String? = null,
        @Json(name = "class") val clazz: String? = null,
        @Json(name = "subclass") val subclass: String? = null,
        val maki: String? = null,
        val landmark: String? = null,
        val wikidata: String? = null,
        @Json(name = "short_code") val shortCode: String? = null,
        @Json(name = "country_code") val countryCode: String? = null,
        @Json(name = "standalone") val isStandalone: Boolean? = null
    ) : Parcelable

    companion object {

        object GeocodingType {

            /**
             * Holds eight type names; nothing here checks the types parameter against them.
             */
            val supportedTypes: List<String> = listOf(
                "country",
                "region",
                "postcode",
                "place",
                "neighborhood",
                "address",
                "poi",
                "district"
            )

        }
    }
}

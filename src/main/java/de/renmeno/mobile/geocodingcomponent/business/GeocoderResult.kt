/*
 * Holds the list of features returned for one geocoding request.
 */
package de.renmeno.mobile.geocodingcomponent.business

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class GeocoderResult(val features: List<Feature>)

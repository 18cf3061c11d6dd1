/*
 * Describes a named place of a given feature type, with an optional ISO code and extra properties,
 * serializable through Moshi and as a Parcelable.
 */
package de.renmeno.mobile.geocodingcomponent.business

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
@Keep
data class AddressContext(
    val type: FeatureType,
    val name: String,
    val isoCode: String? = null,
    val extraProperties: GeocodingService.Properties? = null
) : Parcelable

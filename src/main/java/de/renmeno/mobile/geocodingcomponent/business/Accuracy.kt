/*
 * Lists geocoding accuracy levels, and from parses them ignoring case, returning null for null or
 * unknown names.
 */
package de.renmeno.mobile.geocodingcomponent.business

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import java.util.Locale

@JsonClass(generateAdapter = false)
@Keep
enum class Accuracy {
    ROOFTOP,
    PARCEL,
    POINT,
    INTERPOLATED,
    INTERSECTION,
    STREET,
    ;

    companion object {
        /**
         * Locale.ROOT keeps "interpolated" mapping to INTERPOLATED under any device locale.
         */
        fun from(name: String?): Accuracy? = name?.uppercase(Locale.ROOT)?.let { it ->
            values().firstOrNull { v -> v.name.contentEquals(it) }
        }
    }
}

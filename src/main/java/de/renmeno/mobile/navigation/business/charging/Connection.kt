package de.renmeno.mobile.navigation.business.charging

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.renmeno.mobile.navigation.filter.FilterType2

/**
 * Keep holds the class and its members through code shrinking.
 */
@Keep
@JsonClass(generateAdapter = true)
data class Connection(
    @Json(name = "powerKw") val powerKw: Float?,
    @Json(name = "connectionType") val plugTypes: Map<String, String>?,
) {
    /**
     * Resolves the plug type from the "name" entry of the connection type;
     * falls back to [FilterType2.OTHERS] when it is missing or unknown.
     */
    val plugType: FilterType2
        get() {
            // Only the "name" entry selects the plug type, and any other map entries are ignored.
            val connectionTypeName = plugTypes?.get("name")
            return (if (connectionTypeName != null) FilterType2.fromName(connectionTypeName) else null)
                ?: FilterType2.OTHERS
        }
}

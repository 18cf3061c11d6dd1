/*
 * Records a user's acceptance of terms of service, with the accepted licences and an optional
 * timestamp; the JSON key id fills docId.
 */
package de.renmeno.mobile.core.content.tos

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class AcceptedTos(
    @Json(name = "id")
    val docId: String? = null,
    @Json(name = "type")
    val type: String = USER_ACCEPTED_TOS_TYPE,
    val acceptedLicences: List<String> = emptyList(),
    val timestamp: Long? = null
) {
    companion object {
        const val USER_ACCEPTED_TOS_TYPE = "user_accepted_tos"
    }
}

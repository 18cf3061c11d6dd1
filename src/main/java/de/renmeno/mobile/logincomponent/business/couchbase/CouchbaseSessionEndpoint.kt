/*
 * Declares the Retrofit call that fetches a session for a user id, and the SessionId shape it
 * returns, with its properties mapped from capitalised JSON keys.
 */
package de.renmeno.mobile.logincomponent.business.couchbase

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.renmeno.mobile.core.apim.ApimResponse
import org.threeten.bp.LocalDateTime
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Header
import io.reactivex.rxjava3.core.Single

interface CouchbaseSessionEndpoint {
    @GET("cdbsession/userdata")
    @Headers(
        "AUTH_TYPE:OAUTH",
        "ADDITIONAL_AUTH_TYPE:APIM_USER"
    )
    /**
     * The two fixed headers go on every call, while UserId is set per call. The Single emits one
     * wrapped response or an error.
     */
    fun getSessionId(@Header("UserId") userId: String): Single<ApimResponse<SessionId>>

    @JsonClass(generateAdapter = true)
    data class SessionId(
        @Json(name = "Id") val sessionId: String? = null,
        @Json(name = "Cookie") val cookieName: String? = null,
        @Json(name = "Expiration") val expires: LocalDateTime? = null,
        @Json(name = "OwnerId") val ownerId: String? = null
    ) {
        // A missing expiration counts as not expired. Otherwise the stored time is compared with
        // the device's current local time.
        fun isExpired() = expires?.isBefore(LocalDateTime.now()) ?: false
    }
}

/*
 * Declares the Retrofit endpoints for the signed-in identity: deleting the account, reading the
 * identity model, and fetching databar and datamatrix images wrapped in ApimResponse. Every method
 * sends the same AUTH_TYPE and ADDITIONAL_AUTH_TYPE header values. Results are Rx Completable or
 * Single, so no request is made until something subscribes.
 */
package login

import de.renmeno.mobile.core.apim.ApimResponse
import de.renmeno.mobile.logincomponent.business.auth.IdentityModelResponse
import de.renmeno.mobile.logincomponent.business.auth.ImageApiData
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

interface AccountApi {
    @DELETE("identity?callSource=5")
    @Headers("AUTH_TYPE:OAUTH", "ADDITIONAL_AUTH_TYPE:APIM_USER")
    fun deleteAccount(): Completable

    @Headers(
        "Content-Type: application/json; charset=utf-8", "Accept: application/json", "AUTH_TYPE:OAUTH", "ADDITIONAL_AUTH_TYPE:APIM_USER"
    )
    @GET("identity")
    fun getUser(): Single<IdentityModelResponse>

    @Headers("AUTH_TYPE:OAUTH", "ADDITIONAL_AUTH_TYPE:APIM_USER")
    @GET("apil/api/image/databar")
    fun getDataBar(
        @Query("width") width: Int = 1024,
        @Query("transparent") transparent: Boolean = true
    ): Single<ApimResponse<ImageApiData>>

    @Headers("AUTH_TYPE:OAUTH", "ADDITIONAL_AUTH_TYPE:APIM_USER")
    @GET("apil/api/image/datamatrix")
    fun getDataMatrix(
        @Query("width") width: Int = 1024,
        @Query("transparent") transparent: Boolean = true
    ): Single<ApimResponse<ImageApiData>>
}

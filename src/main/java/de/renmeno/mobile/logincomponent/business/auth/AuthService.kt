/*
 * Declares the Retrofit endpoints of the login component, each returning a cold RxJava Single or
 * Completable that performs the HTTP call when subscribed. Every method sets a custom AUTH_TYPE
 * header to TECHNICAL_USER, NONE or OAUTH. The three token calls share the form-encoded
 * Oauth/Token endpoint and differ only in their fields and grant_type, while the identity calls
 * send or receive JSON.
 */
package de.renmeno.mobile.logincomponent.business.auth

import de.renmeno.mobile.core.apil.ApilResponse

import io.reactivex.Completable
import io.reactivex.Single

import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

internal interface AuthService {
    /**
     * Password grant: the four fields are URL-encoded into the form body, and the caller supplies
     * the grant_type string.
     */
    @FormUrlEncoded
    @POST("Oauth/Token")
    @Headers("AUTH_TYPE:TECHNICAL_USER")
    fun getAccessToken(@Field("username") username: String,
                       @Field("password") password: String,
                       @Field("scope") scope: String,
                       @Field("grant_type") grantType: String): Single<OAuthResponse>

    @Headers("Content-Type: application/json; charset=utf-8",
            "Accept: application/json", "AUTH_TYPE:NONE")
    /**
     * Register, ForgotPassword and ForgotUserName all return ApilResponse<Any>, so callers see the
     * response envelope but no typed payload.
     */
    @POST("api/identity/Register")
    fun register(@Body body: RegisterRequest): Single<ApilResponse<Any>>

    @Headers("Content-Type: application/json; charset=utf-8",
            "Accept: application/json", "AUTH_TYPE:NONE")
    @POST("api/identity/ForgotPassword")
    fun forgotPassword(@Body req: ForgotPasswordRequest): Single<ApilResponse<Any>>

    @Headers("Content-Type: application/json; charset=utf-8",
            "Accept: application/json", "AUTH_TYPE:NONE")
    @POST("api/identity/ForgotUserName")
    fun forgotUsername(@Body req: ForgotUsernameRequest): Single<ApilResponse<Any>>

    @FormUrlEncoded
    @POST("Oauth/Token")
    @Headers("AUTH_TYPE:TECHNICAL_USER")
    fun refreshAccessToken(@Field("refresh_token") refreshToken: String,
                           @Field("grant_type") grantType: String): Single<OAuthResponse>

    /**
     * Authorization-code exchange; code, client_id, redirect_uri and state are sent exactly as the
     * caller gives them.
     */
    @FormUrlEncoded
    @POST("Oauth/Token")
    @Headers("AUTH_TYPE:TECHNICAL_USER")
    fun exchangeCodeForTokens(@Field("code") code: String,
                              @Field("client_id") clientId: String,
                              @Field("redirect_uri") redirectUri: String,
                              @Field("state") state: String,
                              @Field("grant_type") grantType: String): Single<OAuthResponse>

    @Headers("Content-Type: application/json; charset=utf-8",
            "Accept: application/json",
            "Origin: com.example.app",
            "AUTH_TYPE:OAUTH")
    @GET("api/identity/get")
    fun getUser(): Single<IdentityModelResponse>

    /**
     * Kotlin callers that omit the arguments send width=1024 and transparent=true. The image
     * arrives as a raw ResponseBody, which the subscriber must read and close.
     */
    @Headers("AUTH_TYPE:OAUTH")
    @GET("image/databar")
    fun getDataBar(@Query("width") width: Int = 1024,
                   @Query("transparent") transparent: Boolean = true): Single<ResponseBody>

    @Headers("AUTH_TYPE:OAUTH")
    @GET("image/datamatrix")
    fun getDataMatrix(@Query("width") width: Int = 1024,
                      @Query("transparent") transparent: Boolean = true): Single<ResponseBody>

    /*Account*/

    @Headers("AUTH_TYPE:OAUTH")
    @DELETE("api/identity")
    fun deleteAccount(): Completable

    /*MeineDaten*/
    @Headers("Content-Type: application/json; charset=utf-8",
            "Accept: application/json",
            "Origin: com.example.app",
            "AUTH_TYPE:OAUTH")
    /**
     * Like getUser, this sends the fixed Origin and JSON headers with the OAUTH auth type; the
     * family data arrives wrapped in ApilResponse.
     */
    @GET("api/meinedaten/familienverbund")
    fun getFamilyMembers(): Single<ApilResponse<FamilyData>>
}

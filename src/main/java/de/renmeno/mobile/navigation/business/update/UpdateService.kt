package de.renmeno.mobile.navigation.business.update

import h.a.w
import retrofit2.http.GET
import retrofit2.http.Url

interface UpdateService {
    /**
     * The caller passes the whole address. Per Retrofit, an absolute URL here replaces the base
     * URL.
     */
    @GET
    fun checkForUpdate(@Url url: String): w<UpdateResponse>
}

/*
 * Fetches an update response from a full URL given at each call, not from a fixed path.
 */
package de.renmeno.mobile.navigation.business.update

import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Url

interface UpdateService {
    @GET
    fun checkForUpdate(@Url url: String): Single<UpdateResponse>
}

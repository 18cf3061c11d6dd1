/*
 * Retrofit endpoint fetching an UpdateResponse from a caller-supplied URL as a Single.
 */
package update

import de.renmeno.mobile.navigation.business.update.UpdateResponse
import retrofit2.http.GET
import retrofit2.http.Url
import io.reactivex.rxjava3.core.Single

interface UpdateApi {
    @GET
    fun checkForUpdate(@Url url: String): Single<UpdateResponse>
}

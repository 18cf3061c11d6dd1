/*
 * Retrofit endpoint that asks the router for a sources-to-targets matrix, passing the whole
 * request as JSON in the "json" query parameter and emitting one parsed result.
 */
package navigation.tunnel

import de.renmeno.mobile.navigation_shared.logic.routing.MatrixRoutingData
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import io.reactivex.rxjava3.core.Single

interface MatrixService {
	@GET("mapbox/router/sources_to_targets")
	@Headers("ADDITIONAL_AUTH_TYPE:APIM_USER")
	fun getMatrixRoutingData(
		@Query("json") json: String,
	): Single<MatrixRoutingData>
}

/*
 * Loads gas-station data through GasStationApi, creating the Retrofit service from the service
 * locator only on first access of api. List loading forwards a bounding box and fuel type and
 * moves the result through computationToMainSingle. Detail loading splits (category, id) pairs
 * into pages of PAGE_SIZE, fires one request per page, and merges all returned pois into one
 * response.
 */
package app.gasstation

import de.renmeno.mobile.navigation_shared.logic.gasStation.model.GasStationResponse
import app.ext.computationToMainSingle
import fuel.FuelType
import app.geo.BoundingBox
import app.service.ServiceLocator
import app.services.ServiceFactory
import io.reactivex.rxjava3.core.Single

class GasStationRepository(private val serviceMap: Map<Class<out Any>, ServiceFactory>, retrofitBuilder: ServiceLocator) {

    private val apiService = lazy {
        retrofitBuilder.createService(GasStationApi::class.java, serviceMap)
    }

    private val api: GasStationApi
        get() = apiService.value

    fun loadGasStationDetails(categoryItemsList: List<Pair<String, List<String>>>): Single<GasStationResponse> {
        // Example: (a,[1,2]) and (b,[3]) flatten to (a,1),(a,2),(b,3) and form one chunk encoded
        // as "a:1, 2~b:3"; with 31 ids the 31st goes into a second request, so one category can
        // span chunks.
        val chunkedCategoryItemList = categoryItemsList
            .flatMap { it.second.map { id -> Pair(it.first, id) } }
            .chunked(PAGE_SIZE)

        return Single.zip(
            chunkedCategoryItemList.map {
                // One request per chunk, ids encoded as "category:ids~category:ids"
                it
                    .groupBy { it.first }
                    .map { it.key to it.value.map { it.second } }
                    .joinToString("~") { item -> item.first + ":" + item.second.joinToString { it } }
            }.map {
                api.getGasStationDetail(it).map { it.data }
            }
        ) {
            val apiResponses = it.filterIsInstance<GasStationResponse>()
            GasStationResponse(apiResponses.flatMap { it.pois })
        }
    }

    fun loadGasStationList(bbox: BoundingBox, fuelType: FuelType) =
        api.getGasStationList(
            bbox.north,
            bbox.west,
            bbox.south,
            bbox.east,
            32767,
            fuelType
        ).map { it.data.pois }.computationToMainSingle()

    companion object {

        private const val PAGE_SIZE: Int = 30
    }
}

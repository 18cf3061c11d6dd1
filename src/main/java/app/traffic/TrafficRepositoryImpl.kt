/*
 * Loads traffic messages for a bounding box and turns them into TrafficItem values. The Retrofit
 * service is created on the first load and reused after that. Each load converts the filter
 * settings into 1/0 query flags, asks for up to Short.MAX_VALUE items and maps every response
 * entry into an item.
 */
package app.traffic

import android.app.Application
import android.content.Context
import app.geo.BoundingBox
import app.service.ServiceLocator
import app.services.ServiceFactory
import de.renmeno.mobile.navigation.filter.traffic.TrafficFilterSettings
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import distance.DistanceBaseLocation
import io.reactivex.rxjava3.core.Single

class TrafficRepositoryImpl(
    private val app: Application,
    private val serviceMap: Map<Class<out Any>, ServiceFactory>,
    private val retrofitBuilder: ServiceLocator
) : TrafficRepository {

    private val trafficApiLazy = lazy {
        retrofitBuilder.createService(TrafficApi::class.java, serviceMap)
    }

    override fun loadTrafficList(
        context: Context,
        bbox: BoundingBox,
        filterSettings: TrafficFilterSettings,
        distanceBaseLocation: DistanceBaseLocation?
    ): Single<List<TrafficItem>> {
        val filterTypes = filterSettings.types
        // Example: types holding only INCIDENT send incidents=1 and constructionSites=0, and an
        // empty set sends 0 for both.
        val isWarningIncluded: Int = if (filterTypes.contains(TrafficFilterType.INCIDENT)) 1 else 0
        val isConstructionSiteIncluded: Int =
            if (filterTypes.contains(TrafficFilterType.CONTRUCTION_SITE)) 1 else 0

        // Reading trafficApiLazy.value here creates the service on the first call.
        // Short.MAX_VALUE, 32767, is passed as the count path segment.
        val trafficListApi = trafficApiLazy.value.getTrafficList(
            bbox.north,
            bbox.west,
            bbox.south,
            bbox.east,
            Short.MAX_VALUE.toInt(),
            isWarningIncluded,
            isConstructionSiteIncluded
        )
        // Distance is null when no base location is given. Otherwise it is measured from that
        // location to the converted coordinates. The same filter settings are passed into every
        // item.
        return trafficListApi.map { data ->
            data.map {
                val respCoords = it.coords
                val coords = LocationWrapper.fromGeoPoint(respCoords)
                TrafficItem(
                    it.id,
                    it.type.getLabel(context),
                    coords,
                    it.data.label,
                    it.data.description,
                    it.type,
                    false,
                    distanceBaseLocation?.distanceTo(coords.toGeoPoint()),
                    filterSettings
                )
            }
        }
    }

}

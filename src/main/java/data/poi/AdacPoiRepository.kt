/*
 * Fetches ADAC points of interest through a Retrofit-style service and turns the responses into
 * AdacPoiItem entries. The service is built lazily from the ServiceLocator on the first request,
 * so creating the repository does no network setup. Search results are converted document by
 * document and then optionally narrowed by the filter settings.
 */
package data.poi

import android.app.Application
import app.geo.BoundingBox
import app.service.ServiceLocator
import app.services.ServiceFactory
import app.utils.logError
import de.renmeno.mobile.navigation_shared.logic.adacPoi.AdacPoiItem
import de.renmeno.mobile.navigation_shared.logic.adacPoi.AdacPoiType
import de.renmeno.mobile.navigation_shared.ui.filters.adac.AdacPoiFilterSettings
import distance.DistanceBaseLocation
import io.reactivex.rxjava3.core.Single

class AdacPoiRepository(
    private val serviceMap: Map<Class<out Any>, ServiceFactory>,
    retrofitBuilder: ServiceLocator,
    private val app: Application
) {
    /**
     * This runs once, on first access from either method, and passes serviceMap on to
     * createService.
     */
    private val service: AdacPoiService by lazy {
        retrofitBuilder.createService(
            AdacPoiService::class.java,
            serviceMap
        )
    }

    /**
     * Converts the detail payload into one list item, passing baseLocation through even when it is
     * null.
     */
    fun getAdacPoiDetails2(id: String, baseLocation: DistanceBaseLocation? = null): Single<AdacPoiItem> {
        return service.getAdacPoiDetails(id).map { res ->
            res.poiDetail.toPoiListItem(app, baseLocation, false)
        }
    }

    fun searchPois(
        bbox: BoundingBox,
        adacPoiSettings: AdacPoiFilterSettings,
        baseLocation: DistanceBaseLocation?
    ): Single<List<AdacPoiItem>> {
        // Enabled types are mapped to mandant codes, and toSet drops duplicates when several types
        // share one code. Errors are logged by doOnError and still reach the subscriber.
        return service.getAdacPoiList(
            latNorth = bbox.north,
            lonWest = bbox.west,
            latSouth = bbox.south,
            lonEast = bbox.east,
            adacPoiSettings.enabledTypes.map { it.mandantFilter }.toSet()
        ).map { res ->
            var poiList = res.response.docs.map { doc ->
                doc.toPoiListItem(baseLocation, adacPoiSettings, false)
            }

            // Drops ADAC locations that are not travel agencies; other POI types stay
            if (adacPoiSettings.travelAgenciesOnly) {
                // A null name counts as no match, so an ADAC location without a name is removed.
                poiList = poiList.filter { poi ->
                    poi.type != AdacPoiType.ADAC_LOCATION || poi.name?.contains("Reisebüro") == true
                }
            }

            poiList
        }.doOnError { it.logError() }
    }

    companion object {
        const val HEADER_ADDITIONAL_AUTH_TYPE_USER = "ADDITIONAL_AUTH_TYPE:APIM_USER"
    }
}

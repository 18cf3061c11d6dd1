package app.traffic

import android.content.Context
import app.geo.BoundingBox
import de.renmeno.mobile.navigation.filter.traffic.TrafficFilterSettings
import distance.DistanceBaseLocation
import io.reactivex.rxjava3.core.Single

/** The traffic reports inside a box, of the kinds the filter settings name, as list items. */
interface TrafficRepository {
    fun loadTrafficList(
        context: Context,
        bbox: BoundingBox,
        filterSettings: TrafficFilterSettings,
        distanceBaseLocation: DistanceBaseLocation? = null
    ): Single<List<TrafficItem>>
}

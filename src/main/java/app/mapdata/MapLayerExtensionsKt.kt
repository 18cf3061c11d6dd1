package app.mapdata

import android.graphics.Bitmap
import android.graphics.RectF
import app.geo.LatLon
import app.geo.MapModel

/**
 * Each helper returns this MapModel, so calls can be chained.
 */
fun MapModel.addDataSource(dataSource: BaseSource) = apply {
    layerRegistry.addDataSource(dataSource)
}

fun MapModel.addLayer(layer: MapLayer) = apply {
    layerRegistry.addLayer(layer)
}

fun MapModel.addImage(id: String, bitmap: Bitmap) = apply {
    layerRegistry.addImage(id, bitmap)
}

/**
 * Sometimes a map might load data from multiple sources. For instance, some data
 * is loaded from a MapBox style (hosted by the server) and some data is synthesized
 * by the client. In order to avoid any ambiguity and avoid collisions between the
 * two, all client-generated data must use reserved id's.
 */
fun MapModel.Companion.clientIdPrefix() = "adac-client-"

/**
 * Checks that [id] starts with [clientIdPrefix].
 *
 * @throws IllegalArgumentException on failing requirement
 */
fun MapModel.Companion.requireClientId(id: String) {
    // Throws IllegalArgumentException, so ids without the prefix fail before reaching the style.
    require(id.startsWith(clientIdPrefix())) {
        "Ids must start with \"${clientIdPrefix()}\" to avoid collisions with server-side data sources, icons, and layers"
    }
}

/**
 * Passes this model to convert between coordinates and screen points.
 */
fun MapModel.queryFeatures(
    location: LatLon, tolerancePx: RectF, layers: Set<String>
): Array<MapFeature> =
    layerRegistry.queryFeatures(location, tolerancePx, layers, this)

/**
 * The registry's own map, not a copy: changes here change the registry.
 */
internal val MapModel.dataSources: MutableMap<String, BaseSource>
    get() = layerRegistry.dataSources

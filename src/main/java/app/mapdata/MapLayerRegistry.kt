/*
 * Keeps every image, data source and layer added to the map in its own maps, so that reloadStyle
 * can add all of them to the map's style again. Sources and layers get this registry through
 * attach and later call invalidateSource or invalidateLayer; those ids are queued and one
 * runnable, posted on the Handler's thread, hands each style object back to its registered owner.
 * queryFeatures maps rendered features back to the MapFeature objects registered through
 * addFeature. clear cancels any queued update and removes everything from both the style and the
 * registry.
 */
package app.mapdata

import android.graphics.Bitmap
import android.graphics.Bitmap.Config.ARGB_8888
import android.graphics.PointF
import android.graphics.RectF
import android.os.Handler
import app.geo.BoundingBox
import app.geo.LatLon
import app.geo.MapModel
import com.google.gson.JsonObject
import com.mapbox.geojson.Feature
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.style.layers.Layer
import com.mapbox.mapboxsdk.style.sources.Source

/**
 * Used by map data layers to "attach" themselves to their representation in the map.
 *
 * Images, data sources and layers are kept in this registry, and [reloadStyle] adds all of
 * them to the map's style again.
 */
class MapLayerRegistry(private val map: MapboxMap) {

    /**
     * Filled by invalidateSource and drained by the posted runnable; removeDataSource drops its id
     * so that a removed source is not attached again.
     */
    private val pendingSourceIds = mutableSetOf<String>()
    private val pendingLayerIds = mutableSetOf<String>()
    private val handler = Handler()
    /**
     * Non-null only while a runnable is posted and has not run yet; scheduleUpdate uses it to post
     * one runnable for any number of invalidations, and clear uses it to cancel that runnable.
     */
    private var pendingUpdate: Runnable? = null
    private val images: MutableMap<String, Bitmap> = mutableMapOf()
    internal val dataSources: MutableMap<String, BaseSource> = mutableMapOf()
    /**
     * Keyed by uniqueId; queryFeatures can only return features whose rendered id matches a key
     * here.
     */
    private val features: MutableMap<Long, MapFeature> = mutableMapOf()
    internal val layers: MutableMap<String, MapLayer> = mutableMapOf()

    private fun addImageToStyle(id: String, bitmap: Bitmap) {
        map.style?.addImage(id, bitmap)
    }

    /**
     * Uses the screen midpoint of the projected NE and SW corners. For example, corners at (10,20)
     * and (30,40) give a centre of (20,30), and for point (23,34) the result is 9+16=25. Only the
     * order of results matters, so no square root is taken.
     */
    private fun squaredDistanceToPoint(bbox: BoundingBox, point: PointF, mapModel: MapModel): Float {
        val c1 = mapModel.latLonToScreen(LatLon(bbox.north, bbox.east))
        val c2 = mapModel.latLonToScreen(LatLon(bbox.south, bbox.west))
        val dx = (c1.x + c2.x) / 2 - point.x
        val dy = (c1.y + c2.y) / 2 - point.y
        return dx * dx + dy * dy
    }

    private fun removeDataSource(dataSource: BaseSource) {
        removeSourceFromStyle(dataSource.id)
        dataSource.removePopulator()
        pendingSourceIds.remove(dataSource.id)
    }

    private fun removeLayer(layer: MapLayer) {
        removeLayerFromStyle(layer.id)
        layer.removePopulator()
        pendingLayerIds.remove(layer.id)
    }

    /**
     * The stored bitmap is recycled but stays in images; clear empties the map afterwards.
     */
    private fun removeImage(id: String) {
        removeImageFromStyle(id)
        images[id]?.recycle()
    }

    private fun addLayerToStyle(layer: MapLayer) {
        map.style?.addLayerAt(layer.getLayer(), layer.index)
        layer.clearLayer()
    }

    private fun addDataSourceToStyle(dataSource: BaseSource) {
        map.style?.addSource(dataSource.buildSource())
        dataSource.clearSource()
    }

    /**
     * Each requested id must start with the client prefix, or requireClientId throws
     * IllegalArgumentException before any query runs. Ids of unregistered or invisible layers are
     * dropped.
     */
    private fun queryRenderedFeatures(queryRectPx: RectF, layerIds: Set<String>): List<Feature> {
        return map.queryRenderedFeatures(
            queryRectPx,
            *layerIds
                .map {
                    MapModel.requireClientId(it)
                    it
                }
                .filter { layers[it]?.visible ?: false }
                .toTypedArray()
        )
    }

    /**
     * Returns quietly when there is no style or the style lacks the layer.
     */
    private fun attachLayer(id: String) {
        (map.style?.getLayer(id) ?: return)
            .let { layers[id]?.applyVisibility(it) }
    }

    private fun attachDataSource(id: String) {
        (map.style?.getSource(id) ?: return)
            .let { dataSources[id]?.onSourceAdded(it) }
    }

    private fun removeSourceFromStyle(id: String) {
        map.style?.removeSource(id)
    }

    private fun removeImageFromStyle(id: String) {
        map.style?.removeImage(id)
    }

    private fun removeLayerFromStyle(id: String) {
        map.style?.removeLayer(id)
    }

    /**
     * Later invalidations only add ids to the sets while a runnable is pending. The runnable
     * resets pendingUpdate first, so an invalidation after that point posts a new one.
     */
    private fun scheduleUpdate() {
        if (pendingUpdate != null) return
        pendingUpdate = Runnable {
            pendingUpdate = null
            for (sourceId in pendingSourceIds)
                attachDataSource(sourceId)
            pendingSourceIds.clear()
            for (layerId in pendingLayerIds)
                attachLayer(layerId)
            pendingLayerIds.clear()
        }.also(handler::post)
    }

    /**
     * Adds images first, then sources, then layers. Nothing is removed beforehand.
     */
    fun reloadStyle() {
        for ((id, bitmap) in images)
            addImageToStyle(id, bitmap)
        for (source in dataSources.values)
            addDataSourceToStyle(source)
        for (layer in layers.values)
            addLayerToStyle(layer)
    }

    /**
     * The duplicate check runs before attach, so a rejected source leaves the registry unchanged.
     */
    fun addDataSource(dataSource: BaseSource) {
        if (dataSources.containsKey(dataSource.id))
            throw MapSourceException(
                MapErrorKind.DATA_SOURCE_ALREADY_EXISTS,
                "Data source already exists: ${dataSource.id}"
            )
        dataSource.attach(this)
        dataSources[dataSource.id] = dataSource
        addDataSourceToStyle(dataSource)
    }

    /**
     * A feature with the same uniqueId replaces the stored one.
     */
    fun addFeature(feature: MapFeature) {
        features[feature.uniqueId] = feature
        feature.populator = this
    }

    fun addLayer(layer: MapLayer) {
        if (layers.containsKey(layer.id))
            throw MapSourceException(
                MapErrorKind.LAYER_ALREADY_EXISTS,
                "Layer already exists: ${layer.id}"
            )
        layer.attach(this)
        layers[layer.id] = layer
        addLayerToStyle(layer)
    }

    /**
     * Stores its own ARGB_8888 copy so the registry can recycle it later. The previous bitmap for
     * this id is recycled only after the new copy has been given to the style.
     */
    fun addImage(id: String, bitmap: Bitmap) {
        MapModel.requireClientId(id)
        val previous = images[id]
        val mutableBitmap = bitmap.copy(ARGB_8888, false)!!
        images[id] = mutableBitmap
        addImageToStyle(id, mutableBitmap)
        previous?.recycle()
    }

    /**
     * tolerancePx is relative to the location's screen point. For example, a point at (100,200)
     * with tolerance (-10,-10,10,10) queries (90,190,110,210). Results are sorted by their bbox
     * centre's distance from the centre of that rectangle.
     */
    fun queryFeatures(
        location: LatLon, tolerancePx: RectF, layers: Set<String>, mapModel: MapModel
    ): Array<MapFeature> {
        val result = mutableListOf<MapFeature>()
        val pt = mapModel.latLonToScreen(location)
        val ttPx = RectF(tolerancePx).also { it.offset(pt.x, pt.y) }
        for (feature in queryRenderedFeatures(ttPx, layers)) {
            // Features without an id are skipped. The id string is parsed as a Long to match
            // uniqueId.
            val id = feature.id()?.toLong() ?: continue
            // Cluster features are left out, so only individual features are returned.
            if (feature.properties()?.has("cluster") == true)
                continue
            features[id]?.let(result::add)
        }
        val ptMid = PointF((ttPx.left + ttPx.right) / 2, (ttPx.top + ttPx.bottom) / 2)
        if (result.size > 1) {
            result.sortBy { feature -> squaredDistanceToPoint(feature.bbox, ptMid, mapModel) }
        }
        return result.toTypedArray()
    }

    /**
     * The pending runnable is cancelled first so it cannot attach ids of objects removed below.
     * Layers are removed before their sources.
     */
    fun clear() {
        val runnable = pendingUpdate
        if (runnable != null) {
            handler.removeCallbacks(runnable)
            pendingUpdate = null
        }

        for (layer in layers.values) {
            removeLayer(layer)
        }
        layers.clear()

        for (dataSource in dataSources.values) {
            removeDataSource(dataSource)
        }
        dataSources.clear()

        for (key in images.keys) {
            removeImage(key)
        }
        images.clear()
    }

    fun removeFeature(feature: MapFeature) {
        feature.populator = null
        features.remove(feature.uniqueId)
    }

    /**
     * Attaching is deferred to the posted runnable instead of happening here.
     */
    fun invalidateLayer(id: String) {
        pendingLayerIds.add(id)
        scheduleUpdate()
    }

    fun invalidateSource(id: String) {
        pendingSourceIds.add(id)
        scheduleUpdate()
    }

}

/*
 * Represents one point feature with a property map, a bounding box derived from its geometry, and
 * a process-wide sequence number used as the GeoJSON feature id. toFeature converts it to a Mapbox
 * Feature once and caches the result for later calls. The id field holds the owning source's id
 * and is set and cleared by FeatureCollectionSource.
 */
package app.mapdata

import app.geo.BoundingBox
import app.geo.LatLon
import app.geo.MapConverter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Geometry
import com.mapbox.geojson.Point
import java.lang.reflect.Type
import com.google.gson.reflect.TypeToken

class MapFeature private constructor() : FeatureBase() {
    /**
     * The counter is incremented under a class lock, so features created on different threads get
     * distinct numbers, starting at 1.
     */
    val uniqueId: Long = synchronized(MapFeature::class.java) { ++idCounter }

    var id: String? = null
        set(value) {
            field = value
        }

    var populator: MapLayerRegistry? = null

    private var feature: Feature? = null
    private lateinit var geometry: Geometry
    lateinit var bbox: BoundingBox
        private set

    private lateinit var backingProperties: Map<String, Any?>
    val properties: Map<String, Any?> get() {
        initProperties()
        return backingProperties
    }

    private constructor(geometry: Geometry, map: Map<String, Any?>?) : this() {
        this.geometry = geometry
        this.bbox = MapConverter.toBoundingBox(geometry)
        // The given map is copied into a read-only map, and a null map becomes an empty one.
        backingProperties = map?.toMap() ?: mutableMapOf()
        validateProperties()
    }

    fun toFeature(gson: Gson): Feature = feature ?: run {
        val featureProps = gson.toJsonTree(backingProperties, mapType) as JsonObject
        Feature.fromGeometry(geometry, featureProps, uniqueId.toString())
            .also { feature = it }
    }

    private fun validateProperties() {
        val containsCluster = when {
            this::backingProperties.isInitialized -> backingProperties.containsKey("cluster")
            else -> feature?.properties()?.has("cluster") ?: false
        }

        // Throws IllegalArgumentException when the properties contain a cluster key.
        require(!containsCluster) {
            "Feature properties must not contain a 'cluster' key"
        }
    }

    private fun initProperties() {
        if (!this::backingProperties.isInitialized) {
            backingProperties = parseProperties(feature)
        }
    }

    companion object MapFeatureFactory {
        private val mapType: Type = object : TypeToken<Map<String, Any?>>() {}.type
        private var idCounter = 0L

        fun create(coordinate: LatLon, map: Map<String, Any?>?): MapFeature {
            val point = Point.fromLngLat(coordinate.longitude, coordinate.latitude)
            return MapFeature(point, map)
        }
    }
}

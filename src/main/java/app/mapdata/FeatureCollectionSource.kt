/*
 * Keeps a mutable set of MapFeature objects behind one GeoJSON source and mirrors every change to
 * the attached MapLayerRegistry. Adding or removing features updates each feature's id field and
 * forwards the feature to the registry. After that, invalidateSource is called once per call that
 * changed the set. buildSource caches its GeoJsonSource in source, while onSourceAdded pushes the
 * current features into the Mapbox source. Instances are made only through create, which checks
 * the id.
 */
package app.mapdata

import app.geo.MapModel
import com.google.gson.Gson
import com.mapbox.geojson.FeatureCollection
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.mapbox.mapboxsdk.style.sources.Source
import com.mapbox.mapboxsdk.style.sources.GeoJsonOptions

class FeatureCollectionSource private constructor(id: String) : BaseSource(null) {
    private val features: MutableSet<MapFeature> = mutableSetOf()
    private val gson = Gson()

    init {
        this.id = id
    }

    private constructor(id: String, features: Set<MapFeature>?, options: SourceOptions?) : this(id) {
        MapModel.requireClientId(id)

        features?.let {
            addFeatures(it)
        }
    }

    @Throws(MapSourceException::class)
    override fun attach(populator: MapLayerRegistry) {
        super.attach(populator)
        features.forEach {
            populator.addFeature(it)
        }
    }

    override fun removePopulator() {
        // Remove every feature from the attached populator before detaching it
        features.forEach {
            populator?.removeFeature(it)
        }
        super.removePopulator()
    }

    override fun buildSource(): Source {
        // Returns the cached source if present; after clearSource, the next call rebuilds it from
        // the current features.
        return this.source ?: GeoJsonSource(
            id,
            FeatureCollection.fromFeatures(features.map { it.toFeature(gson) }),
            GeoJsonOptions()
        ).also { this.source = it }
    }

    override fun onSourceAdded(mapboxSource: Source) {
        super.onSourceAdded(mapboxSource)

        // Push the current features into the Mapbox source
        if (mapboxSource is GeoJsonSource) {
            mapboxSource.setGeoJson(FeatureCollection.fromFeatures(features.map { it.toFeature(gson) }))
        }
    }

    fun addFeatures(features: Set<MapFeature>): FeatureCollectionSource {
        if (features.isEmpty()) {
            return this
        }
        // Every feature is checked before any is added, so one feature that already carries a
        // source id makes the whole call throw with no partial changes.
        features.forEach {
            if (it.id != null) {
                throw MapSourceException(MapErrorKind.FEATURE_ALREADY_ADDED, "Feature already added: ${it.properties}")
            }
        }
        features.forEach {
            this.features.add(it)
            // Tagging the feature with this source's id marks it as owned here and makes a later
            // add to any source throw.
            it.id = id
            populator?.addFeature(it)
        }
        this.populator?.invalidateSource(id)
        return this
    }

    fun clearFeatures(): FeatureCollectionSource {
        if (this.features.isEmpty()) {
            return this
        }
        features.forEach {
            populator?.removeFeature(it)
            it.id = null
        }
        features.clear()
        this.populator?.invalidateSource(id)
        return this
    }

    fun removeFeatures(features: Set<MapFeature>): FeatureCollectionSource {
        // Passing the internal set itself goes to clearFeatures, since removing from a set while
        // iterating over it would throw ConcurrentModificationException.
        if (features === this.features) {
            return clearFeatures()
        }
        var invalidate = false
        features.forEach {
            if (this.features.contains(it)) {
                populator?.removeFeature(it)
                it.id = null
                this.features.remove(it)
                invalidate = true
            }
        }
        if (invalidate) {
            this.populator?.invalidateSource(id)
        }
        return this
    }

    abstract class SourceOptions

    companion object FeatureSourceFactory {
        fun create(id: String, features: Set<MapFeature>? = null, options: SourceOptions? = null) =
            FeatureCollectionSource(id, features, options)
    }
}

/*
 * Wraps a map data source that is either parsed from style JSON at construction or produced by a
 * subclass's buildSource. It records the single registry it is attached to until removePopulator
 * clears it.
 */
package app.mapdata

import app.geo.MapModel
import com.mapbox.mapboxsdk.style.sources.Source

abstract class BaseSource(json: String?) {
    /**
     * When JSON is given, this is set from the parsed source. Otherwise a subclass must assign it
     * before any read, or Kotlin throws.
     */
    lateinit var id: String

    var populator: MapLayerRegistry? = null
        private set

    var source: Source? = null

    init {
        json?.let {
            val source = parseSource(it)
            id = source.id
            MapModel.requireClientId(id)
            this.source = source
        }
    }

    @Throws(MapSourceException::class)
    open fun attach(populator: MapLayerRegistry) {
        if (this.populator != null) {
            throw MapSourceException(MapErrorKind.DATA_SOURCE_ALREADY_ADDED, "Data source already added: $id")
        }
        this.populator = populator
    }

    open fun removePopulator() {
        populator = null
    }

    open fun onSourceAdded(mapboxSource: Source) {
    }

    abstract fun buildSource()
        : Source

    fun clearSource() {
        source = null
    }

    private fun parseSource(json: String)
        : Source = try {
        StyleJson.parseSource(json)
    } catch (e: Exception) {
        throw MapSourceException(MapErrorKind.INVALID_SOURCE_JSON, "Error parsing source", e)
    }
}

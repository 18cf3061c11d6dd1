/*
 * Parses a style layer from JSON, checks its id, and keeps a visibility flag that is applied to
 * the layer when it is parsed and whenever the flag changes. clearLayer drops the layer, and
 * getLayer parses it again from the same JSON. A registry may attach once and is told to
 * invalidate the layer on each visibility change.
 */
package app.mapdata

import app.geo.MapModel
import com.mapbox.mapboxsdk.style.layers.Layer
import com.mapbox.mapboxsdk.style.layers.PropertyFactory

class MapLayer private constructor(
    private val json: String,
    val index: Int
) {
    val id: String
    private var layer: Layer?

    private var populator: MapLayerRegistry? = null

    val visible: Boolean get() = visibleState
    private var visibleState = true

    init {
        val ly = createLayer()
        id = ly.id.also { MapModel.requireClientId(it) }
        layer = ly
    }

    fun getLayer(): Layer = layer ?: createLayer().also { layer = it }

    @Throws(MapSourceException::class)
    fun attach(populator: MapLayerRegistry) {
        if (this.populator != null) {
            throw MapSourceException(MapErrorKind.LAYER_ALREADY_ADDED, "Layer already added: $id")
        }
        this.populator = populator
    }

    private fun createLayer(): Layer {
        val layer: Layer = try {
            StyleJson.parseLayer(json)
        } catch (e: Exception) {
            throw MapSourceException(MapErrorKind.INVALID_LAYER_JSON, "Error parsing layer", e)
        }
        // Applying the flag here makes a re-parsed layer keep the last setVisible state instead of
        // the JSON's own visibility.
        applyVisibility(layer)
        return layer
    }

    fun clearLayer() {
        layer = null
    }

    fun removePopulator() {
        populator = null
    }

    fun setVisible(newVisible: Boolean) {
        visibleState = newVisible

        // Update the current Mapbox layer if it exists
        layer?.let { applyVisibility(it) }

        // Invalidate the layer in the populator if one is attached
        populator?.invalidateLayer(id)
    }

    /**
     * Applies the current visibility to the given Mapbox layer.
     */
    fun applyVisibility(mapboxLayer: Layer) {
        mapboxLayer.setProperties(PropertyFactory.visibility(if (visibleState) "visible" else "none"))
    }

    companion object MapLayerFactory {
        fun create(json: String, index: Int, visible: Boolean = true) =
            MapLayer(json, index).apply {
                // Runs right after construction, so the first layer gets the requested visibility;
                // no registry is attached yet, so nothing is invalidated.
                this.setVisible(visible)
            }
    }
}

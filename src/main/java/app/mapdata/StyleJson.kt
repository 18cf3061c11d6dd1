/*
 * Turns single style-spec JSON strings into Mapbox Source and Layer objects. parseSource chooses
 * the source class from "type". parseLayer chooses the layer class and then applies the filter,
 * source-layer, zoom range and every layout and paint entry. toValue converts each of those JSON
 * values into what PropertyValue takes.
 */
package app.mapdata

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.BackgroundLayer
import com.mapbox.mapboxsdk.style.layers.CircleLayer
import com.mapbox.mapboxsdk.style.layers.FillExtrusionLayer
import com.mapbox.mapboxsdk.style.layers.FillLayer
import com.mapbox.mapboxsdk.style.layers.HeatmapLayer
import com.mapbox.mapboxsdk.style.layers.Layer
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.PropertyValue
import com.mapbox.mapboxsdk.style.layers.RasterLayer
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.mapbox.mapboxsdk.style.sources.RasterSource
import com.mapbox.mapboxsdk.style.sources.Source
import com.mapbox.mapboxsdk.style.sources.VectorSource
import java.net.URI

/**
 * Builds map sources and layers from their style-spec JSON ({"id", "type", "source", "paint", …}).
 * Unknown types and missing ids throw.
 */
internal object StyleJson {

    fun parseSource(json: String): Source {
        val obj = JsonParser.parseString(json).asJsonObject
        val id = obj.get("id").asString
        // For a geojson source, an absent "data" gives an empty source. A string value, such as a
        // file URI, is loaded as a URI. An object or array is passed on as inline GeoJSON text.
        return when (val type = obj.get("type").asString) {
            "geojson" -> obj.get("data").let { data ->
                when {
                    data == null -> GeoJsonSource(id)
                    data.isJsonPrimitive -> GeoJsonSource(id, URI(data.asString))
                    else -> GeoJsonSource(id, data.toString())
                }
            }
            "vector" -> VectorSource(id, obj.get("url").asString)
            "raster" -> RasterSource(id, obj.get("url").asString)
            else -> throw IllegalArgumentException("Unsupported source type: $type")
        }
    }

    fun parseLayer(json: String): Layer {
        val obj = JsonParser.parseString(json).asJsonObject
        val id = obj.get("id").asString
        // "source" is optional because a background layer has none; a missing key gives null here.
        val source = obj.get("source")?.asString
        // The filter is converted from a JSON expression array and is applied only to the six
        // vector layer types; raster and background layers ignore it.
        val filter = obj.get("filter")?.let { Expression.Converter.convert(it) }
        val layer: Layer = when (val type = obj.get("type").asString) {
            "symbol" -> SymbolLayer(id, source).also { l -> filter?.let { l.setFilter(it) } }
            "line" -> LineLayer(id, source).also { l -> filter?.let { l.setFilter(it) } }
            "fill" -> FillLayer(id, source).also { l -> filter?.let { l.setFilter(it) } }
            "circle" -> CircleLayer(id, source).also { l -> filter?.let { l.setFilter(it) } }
            "fill-extrusion" -> FillExtrusionLayer(id, source).also { l -> filter?.let { l.setFilter(it) } }
            "heatmap" -> HeatmapLayer(id, source).also { l -> filter?.let { l.setFilter(it) } }
            "raster" -> RasterLayer(id, source)
            "background" -> BackgroundLayer(id)
            else -> throw IllegalArgumentException("Unsupported layer type: $type")
        }
        // source-layer is set only on the six vector layer types; for a raster or background layer
        // the value is silently dropped.
        obj.get("source-layer")?.asString?.let { sourceLayer ->
            when (layer) {
                is SymbolLayer -> layer.sourceLayer = sourceLayer
                is LineLayer -> layer.sourceLayer = sourceLayer
                is FillLayer -> layer.sourceLayer = sourceLayer
                is CircleLayer -> layer.sourceLayer = sourceLayer
                is FillExtrusionLayer -> layer.sourceLayer = sourceLayer
                is HeatmapLayer -> layer.sourceLayer = sourceLayer
            }
        }
        // Zoom bounds are read as floats; a missing key leaves the layer's default.
        obj.get("minzoom")?.let { layer.minZoom = it.asFloat }
        obj.get("maxzoom")?.let { layer.maxZoom = it.asFloat }
        // Layout entries come before paint entries in one list. getAsJsonObject gives null for a
        // missing block, and listOfNotNull then skips it.
        val properties = listOfNotNull(obj.getAsJsonObject("layout"), obj.getAsJsonObject("paint"))
            .flatMap { it.entrySet() }
            .map { (name, value) -> PropertyValue<Any>(name, toValue(value)) }
        // All properties go to the layer in a single setProperties call.
        layer.setProperties(*properties.toTypedArray())
        return layer
    }

    /**
     * Arrays become expressions, for example ["get","name"]. Objects become their JSON text.
     * Booleans stay booleans, and everything else is read as a string.
     */
    private fun toValue(value: JsonElement): Any = when {
        value.isJsonArray -> Expression.Converter.convert(value)
        value.isJsonObject -> (value as JsonObject).toString()
        value.asJsonPrimitive.isBoolean -> value.asBoolean
        // Every number becomes a Float, so an integer 2 is passed as 2.0f.
        value.asJsonPrimitive.isNumber -> value.asFloat
        else -> value.asString
    }
}

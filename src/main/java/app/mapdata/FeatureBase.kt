/*
 * Turns a GeoJSON feature's properties object into a map via Gson; a null feature or one without
 * properties yields an empty mutable map.
 */
package app.mapdata

import com.google.gson.Gson
import com.mapbox.geojson.Feature
import com.google.gson.reflect.TypeToken

abstract class FeatureBase {
    companion object FeaturePropertiesParser {
        fun parseProperties(value: Feature?): Map<String, Any> {
            val properties = value?.properties()
            return when (properties) {
                null -> mutableMapOf()
                else -> Gson().fromJson(properties, PropertiesMapType().type)
            }
        }

        class PropertiesMapType : TypeToken<Map<String, Any?>>()
    }
}

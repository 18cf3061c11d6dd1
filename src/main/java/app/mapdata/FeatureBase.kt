package app.mapdata

import com.google.gson.Gson
import com.mapbox.geojson.Feature
import ua.a_2

abstract class FeatureBase {
    companion object FeaturePropertiesParser {
        fun parseProperties(value: Feature?): Map<String, Any> {
            val properties = value?.properties()
            return when (properties) {
                // Features without properties give an empty map instead of null.
                null -> mutableMapOf()
                else -> Gson().fromJson(properties, PropertiesMapType().f())
            }
        }

        class PropertiesMapType : a_2<Map<String, Any?>>()
    }
}

package traffic.map

import android.app.Activity
import app.ext.checkDebug
import app.ext.isNightMode
import app.geo.BoundingBox
import app.geo.LatLon
import app.geo.MapBuilder
import settings.traffic.TrafficPreferences

/**
 * Builds the map's start options: a fixed initial centre and zoom, plus a style URL chosen by
 * night mode and traffic settings. The style is fixed when createMapOptions runs, so later setting
 * changes need a new call.
 */
class TrafficMapOptions(
    private val activity: Activity,
    private val trafficSettingsRepository: TrafficPreferences
) {

    private fun getStyleUrl(): String {
        val url: String
        // The first value is night mode. The second is true when traffic is enabled or overridden.
        val styleKey = activity.isNightMode() to
                (trafficSettingsRepository.isTrafficEnabled() || trafficSettingsRepository.isTrafficOverridden())
        when (styleKey) {
            true to true -> url =
                "https://geoservices-a.tiles.example/map/styles/spritpreise-dark-los/style.json"
            false to true -> url =
                "https://geoservices-a.tiles.example/map/styles/spritpreise-bright-los/style.json"
            true to false -> url =
                "https://geoservices-a.tiles.example/map/styles/spritpreise-dark/style.json"
            false to false -> url =
                "https://geoservices-a.tiles.example/map/styles/spritpreise-bright/style.json"
            else -> throw IllegalStateException("Simply cannot happen")
        }
        checkDebug("Map style selected : $url")
        return url
    }

    fun createMapOptions() = MapBuilder().apply {
        initialCenter = LatLon(51.1657, 10.4515)
        initialZoom = 5.5
        styleUrl = getStyleUrl()
    }

    /**
     * germanyBounds is not read by this class.
     */
    companion object {
        /**
         * Geographical outlines of Germany in degree coordinates
         */
        val germanyBounds = BoundingBox(
            north = 55.099161,
            east = 15.041932,
            south = 47.270111,
            west = 5.866737
        )
    }
}

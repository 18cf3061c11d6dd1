/*
 * Builds a POI target from the query of an http or https POI deeplink, with an optional bounding
 * box and an optional category. The query parameters are collected into a map once and read by the
 * helper parsers. Each helper gives null instead of failing on missing or malformed input.
 */
package app.deeplink

import android.net.Uri
import app.geo.BoundingBox
import app.geo.LatLon
import app.maps.model.DeepLinkType
import app.maps.model.MapTarget
import poi.PoiType

object PoiDeeplinkType : DeeplinkType() {
    override val definitions: List<DeepLinkType> = listOf(
        DeepLinkType.POI_HTTP_DEEPLINK,
        DeepLinkType.POI_HTTPS_DEEPLINK,
    )

    override fun parseMatch(matchingDefinition: DeepLinkType, uri: Uri?): MapTarget? {
        if (uri == null) return super.parseMatch(
            matchingDefinition,
            uri
        )
        // getQueryParameter returns the first value when a name is repeated.
        val params = uri.queryParameterNames?.associateWith { uri.getQueryParameter(it) }
            ?: return super.parseMatch(matchingDefinition, uri)

        return when (matchingDefinition) {
            DeepLinkType.POI_HTTP_DEEPLINK,
            DeepLinkType.POI_HTTPS_DEEPLINK -> parsePoiParams(params)
            else -> super.parseMatch(matchingDefinition, uri)
        }
    }

    private fun parsePoiParams(params: Map<String, String?>): MapTarget.PoiTarget {
        return MapTarget.PoiTarget(
            bounds = parseBounds(params),
            category = parseCategory(params)
        )
    }

    private fun parseBounds(params: Map<String, String?>): BoundingBox? {
        // The lookbehind splits only at a '-' that follows a digit or dot, so minus signs are
        // kept: -10.5,20-30,-40.2 splits into -10.5,20 and 30,-40.2. Parts after the second are
        // ignored.
        val bounds = (params.getOrDefault("bounds", null))?.split(Regex("(?<=[0-9.])-")) ?: return null
        if (bounds.size < 2) return null
        val bound1 = (bounds.getOrNull(0))?.split(",") ?: return null
        val bound2 = (bounds.getOrNull(1))?.split(",") ?: return null
        val from = parseCoordinate(bound1) ?: return null
        val to = parseCoordinate(bound2) ?: return null
        return BoundingBox(from.latitude, from.longitude, to.latitude, to.longitude)
    }

    private fun parseCoordinate(coordinate: List<String>): LatLon? {
        val lat = (coordinate.getOrNull(0))?.toDoubleOrNull()
        val lon = coordinate.getOrNull(1)?.toDoubleOrNull()
        if (lat == null || lon == null) return null
        return LatLon(lat, lon)
    }

    private fun parseCategory(params: Map<String, String?>): PoiType? {
        // Matching ignores case, so GasStation also maps to GAS_STATION. An unknown or missing
        // category gives null.
        val category = params.getOrDefault("category", null)?.lowercase()
        return when (category) {
            "gasstation" -> PoiType.GAS_STATION
            "chargingstation" -> PoiType.CHARGING
            else -> null
        }
    }
}

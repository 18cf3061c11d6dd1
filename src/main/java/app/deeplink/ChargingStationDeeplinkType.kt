/*
 * Turns a URI matched by either of the two charging station definitions into a charging station
 * target built from the URI's last path segment.
 */
package app.deeplink

import android.net.Uri
import app.maps.model.DeepLinkType
import app.maps.model.MapTarget

object ChargingStationDeeplinkType : DeeplinkType() {
    override val definitions: List<DeepLinkType> = listOf(
        DeepLinkType.CHARGING_STATION_HTTP_DEEPLINK,
        DeepLinkType.CHARGING_STATION_HTTPS_DEEPLINK,

        )

    override fun parseMatch(matchingDefinition: DeepLinkType, uri: Uri?): MapTarget.ChargingStation? {
        if (uri == null) return null
        return MapTarget.ChargingStation(
            uri.pathSegments.last()
        )
    }
}

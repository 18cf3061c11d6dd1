/*
 * Resolves gas station deeplinks: either of the two definitions may match, and the target is a
 * GasStation2 built from the last path segment of the URI.
 */
package app.deeplink

import android.net.Uri
import app.maps.model.DeepLinkType
import app.maps.model.MapTarget

object GasStationDeeplinkType : DeeplinkType() {
    override val definitions: List<DeepLinkType> = listOf(
        DeepLinkType.GAS_STATION_HTTP_DEEPLINK,
        DeepLinkType.GAS_STATION_HTTPS_DEEPLINK,
    )

    override fun parseMatch(matchingDefinition: DeepLinkType, uri: Uri?): MapTarget.GasStation2? {
        if (uri == null) return null
        return MapTarget.GasStation2(
            uri.pathSegments.last()
        )
    }
}

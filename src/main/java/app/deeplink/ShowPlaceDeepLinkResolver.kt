/*
 * Resolves show-place HTTP/HTTPS deep links into a map target by passing the place query parameter
 * to MapTarget.PlaceTarget.toDestination. Other link types, or a null URI, go to the superclass.
 */
package app.deeplink

import android.net.Uri
import app.maps.model.DeepLinkType
import app.maps.model.MapTarget

object ShowPlaceDeepLinkResolver : DeeplinkType() {
    override val definitions = listOf(
        DeepLinkType.SHOW_PLACE_HTTP_DEEPLINK,
        DeepLinkType.SHOW_PLACE_HTTPS_DEEPLINK
    )

    /**
     * The place value is null when the parameter is absent or has no value, and toDestination
     * receives it unchanged.
     */
    private fun parsePlace(map: Map<String, String?>) =
        MapTarget.PlaceTarget.toDestination(map.getOrDefault("place", null))

    override fun parseMatch(matchingDefinition: DeepLinkType, uri: Uri?): MapTarget? {
        val queryMap = uri?.queryParameterNames?.associateWith { uri.getQueryParameter(it) }
        return if (queryMap != null) {
            when (matchingDefinition) {
                DeepLinkType.SHOW_PLACE_HTTP_DEEPLINK, DeepLinkType.SHOW_PLACE_HTTPS_DEEPLINK -> {
                    parsePlace(queryMap)
                }
                else -> super.parseMatch(matchingDefinition, uri)
            }
        } else {
            super.parseMatch(matchingDefinition, uri)
        }
    }
}

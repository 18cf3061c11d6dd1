/*
 * Keeps the resolved type together with the definition that matched, so parse can hand both to
 * that type's parseMatch.
 */
package app.deeplink

import android.net.Uri
import app.maps.model.DeepLinkType
import app.maps.model.MapTarget

data class MatchingDeeplinkType(
    val type: DeeplinkType,
    private val matchingDefinition: DeepLinkType
) {
    fun parse(uri: Uri?): MapTarget? = type.parseMatch(
        matchingDefinition, uri
    )
}

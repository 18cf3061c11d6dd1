/*
 * Holds the shared matching logic for deeplink kinds and the resolver that picks one kind for a
 * URI. Each kind lists the DeepLinkType definitions it accepts. findMatchingDefinition returns the
 * first of them that matches, and matches reports whether there is one. resolve tries the kinds in
 * a fixed order and wraps the first hit and its definition in a MatchingDeeplinkType, whose parse
 * later calls that kind's parseMatch.
 */
package app.deeplink

import android.net.Uri
import app.maps.model.DeepLinkType
import app.maps.model.MapTarget

sealed class DeeplinkType {
    abstract val definitions: List<DeepLinkType>

    /**
     * Default when a kind builds no target: it returns null. PoiDeeplinkType calls it as its
     * fallback.
     */
    open fun parseMatch(matchingDefinition: DeepLinkType, uri: Uri?): MapTarget? = null

    fun matches(uri: Uri?): Boolean = findMatchingDefinition(uri) != null

    /**
     * A null URI never matches. Otherwise list order decides which definition wins when several
     * match.
     */
    fun findMatchingDefinition(uri: Uri?): DeepLinkType? {
        if (uri == null) return null
        return definitions.firstOrNull {
            it.matches(uri)
        }
    }

    companion object {
        fun resolve(uri: Uri?): MatchingDeeplinkType? {
            // Order matters: a URI accepted by several kinds goes to the first branch that accepts
            // it, so PAY_AT_PUMP is checked before location, routing, POI, place, gas and charging
            // links. Each branch looks up the definition again to pair it with the kind. An
            // unmatched URI, including null, yields null.
            return when {
                DeeplinkKind.PAY_AT_PUMP.matches(uri) -> {
                    DeeplinkKind.PAY_AT_PUMP.findMatchingDefinition(uri)?.let {
                        MatchingDeeplinkType(DeeplinkKind.PAY_AT_PUMP, it)
                    }
                }

                LocationDeeplinkType.matches(uri) -> {
                    LocationDeeplinkType.findMatchingDefinition(uri)?.let {
                        MatchingDeeplinkType(
                            LocationDeeplinkType, it
                        )
                    }
                }

                RoutingDeepLinkResolver.matches(uri) -> {
                    RoutingDeepLinkResolver.findMatchingDefinition(uri)?.let {
                        MatchingDeeplinkType(
                            RoutingDeepLinkResolver, it
                        )
                    }
                }

                PoiDeeplinkType.matches(uri) -> {
                    PoiDeeplinkType.findMatchingDefinition(uri)?.let {
                        MatchingDeeplinkType(
                            PoiDeeplinkType, it
                        )
                    }
                }

                ShowPlaceDeepLinkResolver.matches(uri) -> {
                    ShowPlaceDeepLinkResolver.findMatchingDefinition(uri)?.let {
                        MatchingDeeplinkType(
                            ShowPlaceDeepLinkResolver, it
                        )
                    }
                }

                GasStationDeeplinkType.matches(uri) -> {
                    GasStationDeeplinkType.findMatchingDefinition(uri)?.let {
                        MatchingDeeplinkType(
                            type = GasStationDeeplinkType,
                            matchingDefinition = it
                        )
                    }
                }
                ChargingStationDeeplinkType.matches(uri) -> {
                    ChargingStationDeeplinkType.findMatchingDefinition(uri)?.let {
                        MatchingDeeplinkType(
                            type = ChargingStationDeeplinkType,
                            matchingDefinition = it
                        )
                    }
                }

                else -> null
            }
        }
    }
}

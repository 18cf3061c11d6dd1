package de.renmeno.mobile.navigation_shared.logic.favorites.legacy

import app.countrycode.CountryCodeResolver
import app.favorites.data.VehicleType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.renmeno.mobile.navigation_shared.logic.couchbase.datasources.CouchbaseRouteSettings
import de.renmeno.mobile.navigation_shared.logic.couchbase.datasources.CouchbaseVehicleType
import navigation.tunnel.TunnelAvoidance

/**
 * legacy "options" format found in [LegacyRoute]s
 * <p>
 * Translates [LegacyRouteOptions] into [CouchbaseRouteSettings]
 */
@JsonClass(generateAdapter = true)
data class LegacyRouteOptions(
    @Json(name = "Fahrzeug")
    val vehicleType: VehicleType,

    @Json(name = "Autobahn")
    val avoidMotorways: String?,

    @Json(name = "Maut")
    val avoidTolls: String?,

    @Json(name = "Vignette")
    val avoidVignettesEnabled: String?,

    @Json(name = "VignetteLaender")
    val avoidVignettesCountries: String?,

    @Json(name = "Faehre")
    val avoidFerries: String?,

    @Json(name = "Tunnel")
    val avoidTunnelsEnabled: String?,

    @Json(name = "TunnelLaenge")
    val avoidTunnelLength: String?,

    @Json(name = "LaenderAusschluss")
    val avoidCountries: String?
) {

    /**
     * Calling equals on a null receiver yields false, so absent options read as disabled, while
     * "TRUE" or "True" read as enabled.
     */
    private fun parseFlag(option: String?): Boolean {
        return option.equals("true", ignoreCase = true)
    }

    /**
     * Upper-cases the whole string before splitting on "~", drops codes the resolver maps to null
     * and removes duplicates; for example, "de~at~de" gives the resolver's results for DE and AT
     * only once each, and null input gives an empty set.
     */
    private fun parseCountryList(listString: String?, countryCodeResolver: CountryCodeResolver): Set<String> {
        return listString?.uppercase()
            ?.split("~")
            ?.mapNotNull { countryCodeResolver.normalizeCountryCode(it) }
            ?.toSet()
            ?: setOf()
    }

    fun toRouteSettings(convertCountryUseCase: CountryCodeResolver): CouchbaseRouteSettings {
        return CouchbaseRouteSettings(
            vehicleType = CouchbaseVehicleType.fromVehicleType(vehicleType.toVehicleKind()),
            avoidMotorways = parseFlag(avoidMotorways),
            avoidTolls = parseFlag(avoidTolls),
            avoidFerries = parseFlag(avoidFerries),
            avoidVignettes = parseFlag(avoidVignettesEnabled).let {
                // With the vignette flag off, any stored country list is ignored and the set stays
                // empty.
                if (it) parseCountryList(avoidVignettesCountries, convertCountryUseCase) else setOf()
            },
            avoidCountries = parseCountryList(avoidCountries, convertCountryUseCase),
            maxTunnelLength = parseFlag(avoidTunnelsEnabled).let {
                // If tunnels are enabled but no length is stored, maxTunnelLength is null. A
                // non-numeric length passes null to findClosest.
                if (it) {
                    avoidTunnelLength?.let { stringLength ->
                        TunnelAvoidance.findClosest(stringLength.toIntOrNull()).lengthMeters
                    }
                } else {
                    // A disabled tunnel flag yields the OFF entry's length, so a null length
                    // occurs only when the flag is enabled and no length is stored.
                    TunnelAvoidance.OFF.lengthMeters
                }
            }
        )
    }
}

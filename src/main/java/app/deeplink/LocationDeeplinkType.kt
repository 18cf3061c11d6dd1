/*
 * Reads a map location out of a deeplink. Three of the definitions carry lat, lon and name query
 * parameters, while the location intent is a geo URI parsed from its string form. Both paths
 * return a target only when both coordinates parse as numbers, and the name is optional.
 */
package app.deeplink

import android.net.Uri
import app.maps.model.DeepLinkType
import app.maps.model.MapTarget
import app.text.SafeStrings
import app.utils.nullIfBlank
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper

object LocationDeeplinkType : DeeplinkType() {
    override val definitions: List<DeepLinkType> = listOf(
        DeepLinkType.LOCATION_ADAC_APP_LINK,
        DeepLinkType.LOCATION_ADAC_HTTP_DEEPLINK,
        DeepLinkType.LOCATION_ADAC_HTTPS_DEEPLINK,
        DeepLinkType.LOCATION_INTENT,
    )

    override fun parseMatch(
        matchingDefinition: DeepLinkType,
        uri: Uri?
    ): MapTarget.LocationTarget? {
        if (uri == null) return null
        // The matched definition picks the parser. Any other definition gives null.
        return when (matchingDefinition) {
            DeepLinkType.LOCATION_ADAC_APP_LINK,
            DeepLinkType.LOCATION_ADAC_HTTP_DEEPLINK,
            DeepLinkType.LOCATION_ADAC_HTTPS_DEEPLINK -> parseLatLonQuery(uri)
            DeepLinkType.LOCATION_INTENT -> parseGeoUri(uri)
            else -> null
        }
    }

    /**
     * Example: ?lat=52.5&lon=13.4&name=Home gives 52.5, 13.4 and the name Home. A missing or
     * non-numeric lat or lon gives null, and a missing name leaves the name null.
     */
    private fun parseLatLonQuery(uri: Uri): MapTarget.LocationTarget? {
        val lat = uri.getQueryParameter("lat")?.toDoubleOrNull()
        val lon = uri.getQueryParameter("lon")?.toDoubleOrNull()
        val name = uri.getQueryParameter("name")
        return if (lat != null && lon != null) {
            MapTarget.LocationTarget(
                LocationWrapper(lat, lon),
                name
            )
        } else {
            null
        }
    }

    private fun parseGeoUri(uri: Uri): MapTarget.LocationTarget? {
        val uriString = uri.toString()
        // Splitting on '?' separates the coordinates from the query, e.g.
        // geo:0,0?q=52.5,13.4(Berlin) gives 0,0 and q=52.5,13.4(Berlin).
        val mainLocData = uriString.substringAfter("geo:").split('?')

        if (mainLocData.isEmpty()) return null
        val geoPart = mainLocData.getOrNull(0) // Get the geo part (lat, lon)
        val optionalPart = mainLocData.getOrNull(1) // Get the optional part (name, address)

        var lat: Double? = null
        var lon: Double? = null

        if (geoPart != null) {
            val geoPartArray = geoPart.split(',')
            lat = geoPartArray.getOrNull(0)?.toDoubleOrNull()
            lon = geoPartArray.getOrNull(1)?.toDoubleOrNull()
        }

        var name: String? = null

        if (optionalPart != null) {
            // the name is the text between the first '(' and the last ')'
            val nameStart = optionalPart.indexOfFirst { it == '(' } + 1
            val nameEnd = optionalPart.indexOfLast { it == ')' }
            // indexOfFirst returns -1 when there is no '(', which makes nameStart 0, so 0 here
            // means there is no opening bracket. A blank name becomes null.
            name = if (nameStart != 0 && nameEnd != -1) {
                SafeStrings.substring(optionalPart, nameStart, nameEnd).nullIfBlank()
            } else {
                null
            }

            // A 0,0 geo part means the coordinates sit in the q parameter. In the example,
            // q=52.5,13.4(Berlin) is cut before '(' into 52.5 and 13.4, and the name is Berlin.
            if (lat == 0.0 && lon == 0.0) {
                val latLonPart = optionalPart.substringAfter("q=").substringBefore("(").split(',')
                lat = latLonPart.getOrNull(0)?.toDoubleOrNull()
                lon = latLonPart.getOrNull(1)?.toDoubleOrNull()
            }
        }
        return if (lat != null && lon != null) {
            MapTarget.LocationTarget(
                LocationWrapper(lat, lon),
                name
            )
        } else {
            null
        }
    }
}

package app.maps.model

import android.net.Uri
import app.di3.ConfigDefaults
import crypto.CyclicValue
import crypto.toCyclicValue

/**
 * The deep links the app opens. The bundled patterns stay encoded; the host and the app's own
 * scheme come from this machine's settings (ConfigDefaults). A web link is
 * `http(s)://<host>/<path>...`, an app link `<scheme>://<path>...`, a location intent `geo:`.
 */
enum class DeepLinkType(private val scheme: String?, private val path: String) {
    LOCATION_ADAC_APP_LINK(null, "location"),
    LOCATION_ADAC_HTTP_DEEPLINK("http", "location"),
    LOCATION_ADAC_HTTPS_DEEPLINK("https", "location"),
    LOCATION_INTENT("geo", ""),
    ROUTING_HTTP_DEEPLINK("http", "route"),
    ROUTING_HTTPS_DEEPLINK("https", "route"),
    ROUTING_ADAC_APP_LINK(null, "route"),
    POI_HTTP_DEEPLINK("http", "poi"),
    POI_HTTPS_DEEPLINK("https", "poi"),
    SHOW_PLACE_HTTP_DEEPLINK("http", "place"),
    SHOW_PLACE_HTTPS_DEEPLINK("https", "place"),
    GAS_STATION_HTTP_DEEPLINK("http", "gasstation"),
    GAS_STATION_HTTPS_DEEPLINK("https", "gasstation"),
    CHARGING_STATION_HTTP_DEEPLINK("http", "chargingstation"),
    CHARGING_STATION_HTTPS_DEEPLINK("https", "chargingstation"),
    PAY_AT_PUMP_APP_LINK(null, "payatpump");

    fun matches(uri: Uri): Boolean = when (scheme) {
        null -> uri.scheme == ConfigDefaults.deeplinkScheme && uri.host == path
        "geo" -> uri.scheme == scheme
        else -> uri.scheme == scheme && uri.host == ConfigDefaults.deeplinkHost && uri.pathSegments.firstOrNull() == path
    }

    companion object {
        // The bundled storage key, kept encoded; none is bundled here (ConfigDefaults gives it).
        private val encoded = byteArrayOf().toCyclicValue()

        fun encodedValue(): CyclicValue = encoded
    }
}

package galreza

import androidx.annotation.StringRes
import app.di3.StringResources
import app.traffic.TrafficFilterType

/**
 * Categories of filters that can be applied to the map.
 *
 * @property filterTextRes string resource for the filter's text
 * @property corridorSearchCategories categories used for corridor search, null = not supporting category
 */
enum class MapFilterCategory (
    @StringRes private val filterTextRes: Int,
    val corridorSearchCategories: Set<String>? = null
) {

    @com.squareup.moshi.Json(name = "GAS_STATIONS")
    GAS_STATIONS(StringResources.gasStations_title),

    @com.squareup.moshi.Json(name = "CHARGING_STATIONS")
    CHARGING_STATIONS(StringResources.charging_title, setOf("charging")),

    @com.squareup.moshi.Json(name = "CAMPING")
    CAMPING(StringResources.camping_title, setOf("camping", "stopover")),

    // traffic
    @com.squareup.moshi.Json(name = "TRAFFIC_INCIDENTS")
    TRAFFIC_INCIDENTS(StringResources.traffic_list_filter_incident_title),

    @com.squareup.moshi.Json(name = "TRAFFIC_CONSTRUCTION")
    TRAFFIC_CONSTRUCTION(StringResources.traffic_list_filter_construction_title);

    /**
     * True unless corridorSearchCategories is null, the default: only the entries that pass their
     * search categories report support.
     */
    val supportCorridorCategory: Boolean = corridorSearchCategories != null

    /**
     * Only the two traffic entries map to a TrafficFilterType. Every other category yields null.
     */
    val incidentType : TrafficFilterType? get() {
        return when (this) {
            TRAFFIC_CONSTRUCTION -> TrafficFilterType.CONTRUCTION_SITE
            TRAFFIC_INCIDENTS -> TrafficFilterType.INCIDENT
            else -> null
        }
    }

    companion object

}

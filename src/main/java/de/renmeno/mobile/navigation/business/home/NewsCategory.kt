/*
 * Converts between news categories and PoiType. HOME has no PoiType counterpart: toServiceCategory
 * gives null for it, and fromServiceCategory falls back to HOME for null or any unmapped type. The
 * other five categories map both ways without loss.
 */
package de.renmeno.mobile.navigation.business.home

import poi.PoiType

enum class NewsCategory(val key: String) {
    HOME("home"),
    GAS_STATION("gas_stations"),
    TRAFFIC("traffic"),
    ADAC("adac"),
    CHARGING("charging"),
    CAMPING("camping"),
    ;

    fun toServiceCategory() = when (this) {
        GAS_STATION -> PoiType.GAS_STATION
        TRAFFIC -> PoiType.TRAFFIC
        ADAC -> PoiType.ADAC
        CHARGING -> PoiType.CHARGING
        CAMPING -> PoiType.CAMPING
        else -> null
    }

    companion object {
        fun fromServiceCategory(category: PoiType?) = when (category) {
            PoiType.GAS_STATION -> GAS_STATION
            PoiType.TRAFFIC -> TRAFFIC
            PoiType.ADAC -> ADAC
            PoiType.CHARGING -> CHARGING
            PoiType.CAMPING -> CAMPING
            else -> HOME
        }
    }
}

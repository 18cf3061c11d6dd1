package poi

import android.content.Context
import app.resources.StringResources
import java.util.Locale

/**
 * The POI classes of a geocoding feature (its `clazz`) that the app tells apart by icon and label.
 */
enum class FeatureClass(private val key: String, private val labelRes: Int) {
    AIRPORT("airport", StringResources.searchResult_subclass_airport),
    ATTRACTION("attraction", StringResources.searchResult_subclass_attraction),
    BUS("bus", StringResources.searchResult_subclass_busStop),
    CHARGING_STATION("charging_station", StringResources.searchResult_subclass_charging_station),
    FUEL("fuel", StringResources.searchResult_subclass_fuel),
    ISLAND("island", StringResources.searchResult_subclass_island),
    RAILWAY("railway", StringResources.searchResult_subclass_station),
    RESTAURANT("restaurant", StringResources.searchResult_subclass_restaurant),
    WATER("water", StringResources.searchResult_subclass_water);

    /** A railway tram stop is labelled as such; every other class by its own label. */
    fun label(context: Context, subclass: FeatureSubclass?): String = context.getString(
        if (this == RAILWAY && subclass == FeatureSubclass.TRAM_STOP) StringResources.searchResult_subclass_tramStop else labelRes
    )

    companion object {
        fun fromClazz(clazz: String?): FeatureClass? = clazz?.lowercase(Locale.ROOT)?.let { c -> values().find { it.key == c } }
    }
}

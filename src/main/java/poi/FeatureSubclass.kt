package poi

import java.util.Locale

/**
 * The subclasses of a geocoding feature (its `subclass`) that change a class's label.
 */
enum class FeatureSubclass(private val key: String) {
    STATION("station"),
    TRAM_STOP("tram_stop");

    companion object {
        fun fromSubclass(subclass: String?): FeatureSubclass? =
            subclass?.lowercase(Locale.ROOT)?.let { s -> values().find { it.key == s } }
    }
}

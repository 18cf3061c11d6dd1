package fuel

import android.content.Context
import androidx.annotation.StringRes
import app.di3.StringResources

/**
 * The fuel types that prices are shown for. Pickers use the ordinal as item id, so the order of the
 * constants is the order of the lists. The key names the type in requests and tracking.
 */
enum class FuelType(@StringRes val stringRes: Int, val key: String) {
    SUPER_E10(StringResources.gasStations_price_type_super_e10, "super_e10"),
    SUPER(StringResources.gasStations_price_type_super, "super"),
    DIESEL(StringResources.gasStations_price_type_diesel, "diesel"),
    ERDGAS(StringResources.gasStations_price_type_erdgas, "erdgas"),
    AUTOGAS(StringResources.gasStations_price_type_autogas, "autogas");

    /**
     * Natural gas prices are not reported per operator, so the operator filter is off for it.
     */
    val supportsOperatorFilter: Boolean
        get() = this != ERDGAS

    fun displayName(context: Context): String = context.getString(stringRes)

    companion object {
        fun getDefault() = SUPER_E10
    }
}

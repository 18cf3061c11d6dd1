/*
 * Stores gas station filter settings and the chosen sort order in SharedPreferences. The fuel type
 * and sort are saved as Moshi JSON strings, the operators as a string set and the open-only flag
 * as a boolean, each under its own key. When a JSON value is missing or cannot be parsed, reading
 * it returns a default instead of throwing.
 */
package app.gasstation.filter

import android.content.SharedPreferences
import fuel.FuelType
import gasstation.GasStationSortType
import com.squareup.moshi.Moshi

class GasStationFilterLocalDataSource(
    private val preferences: SharedPreferences,
    moshi: Moshi,
) {

    private val sortAdapter = moshi.adapter(GasStationSortType::class.java)

    private val fuelTypeAdapter = moshi.adapter(FuelType::class.java)

    private fun readOnlyOpenGasStations(): Boolean =
        preferences.getBoolean(KEY_ONLY_OPEN_GAS_STATIONS, false)

    /**
     * A missing key, malformed JSON and a JSON null all become null here, and each gives
     * FuelType.getDefault().
     */
    private fun readFuelType(): FuelType =
        preferences.getString(KEY_FUEL_TYPE, null)
            ?.let {
                try {
                    fuelTypeAdapter.fromJson(it)
                } catch (e: Exception) {
                    null
                }
            }
            ?: FuelType.getDefault()

    private fun readOperators(): Set<String> =
        preferences.getStringSet(KEY_OPERATORS, emptySet()) ?: emptySet()

    private fun writeOnlyOpenGasStations(value: Boolean) {
        preferences.edit().putBoolean(KEY_ONLY_OPEN_GAS_STATIONS, value).apply()
    }

    private fun writeFuelType(fuelType: FuelType) {
        preferences.edit().putString(KEY_FUEL_TYPE, fuelTypeAdapter.toJson(fuelType)).apply()
    }

    private fun writeOperators(operators: Set<String>) {
        preferences.edit().putStringSet(KEY_OPERATORS, operators).apply()
    }

    fun loadSettings(): GasStationFilterSettings =
        GasStationFilterSettings(
            readFuelType(),
            readOperators(),
            readOnlyOpenGasStations()
        )

    /**
     * Returns PRICE when nothing is stored or the stored JSON cannot be parsed.
     */
    fun loadFuelSort(): GasStationSortType =
        preferences.getString(KEY_FUEL_SORT, null)
            ?.let {
                try {
                    sortAdapter.fromJson(it)
                } catch (e: Exception) {
                    null
                }
            } ?: GasStationSortType.PRICE

    /**
     * Each field goes through its own edit().apply(). The in-memory preferences change at once,
     * and the disk writes happen in the background.
     */
    fun saveSettings(gasStationFilterSettings: GasStationFilterSettings) {
        writeFuelType(gasStationFilterSettings.selectedFuelType)
        writeOperators(gasStationFilterSettings.selectedOperatorsNames)
        writeOnlyOpenGasStations(gasStationFilterSettings.filterOnlyOpenGasStations)
    }

    fun saveFuelSort(fuelSortType: GasStationSortType) {
        preferences.edit().putString(KEY_FUEL_SORT, sortAdapter.toJson(fuelSortType)).apply()
    }

    /**
     * Renaming a key leaves any value already stored under the old name unread.
     */
    companion object {
        private const val KEY_FUEL_SORT = "fuel_sort"
        private const val KEY_FUEL_TYPE = "fuel_type"
        private const val KEY_OPERATORS = "operators"
        private const val KEY_ONLY_OPEN_GAS_STATIONS = "only_open_gas_stations"
    }

}

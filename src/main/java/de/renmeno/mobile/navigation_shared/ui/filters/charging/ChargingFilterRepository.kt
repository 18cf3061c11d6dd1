package de.renmeno.mobile.navigation_shared.ui.filters.charging

import android.content.SharedPreferences
import com.squareup.moshi.Moshi
import de.renmeno.mobile.navigation_shared.ui.filters.FilterOption
import app.settings2.FilterOptionsLoader
import app.settings2.JsonPreference
import resolved.FilterSettings
import ss.a_2
import app.reactive2.h_2
import app.reactive2.v_2

/**
 * Settings are stored as JSON in shared preferences under the key "charging_settings".
 */
class ChargingFilterRepository(
    private val filterMultiSelectOptionsRepository: FilterOptionsLoader,
    moshi: Moshi,
    sharedPreferences: SharedPreferences
) : JsonPreference<ChargingFilterSettings>(
    moshi,
    sharedPreferences,
    ChargingFilterSettings::class,
    "charging_settings"
) {

    companion object {

        const val FILE_PATH_OPERATORS = "charging/operators.json"
        const val FILE_PATH_PAYMENT_TYPES = "charging/payment_types.json"
    }

    // region public properties

    val operators: v_2<Set<FilterOption>>
        get() {
            // Each access calls loadOptions again, because nothing is cached here.
            return filterMultiSelectOptionsRepository.loadOptions(FILE_PATH_OPERATORS)
        }

    val paymentTypes: v_2<Set<FilterOption>>
        get() {
            return filterMultiSelectOptionsRepository.loadOptions(FILE_PATH_PAYMENT_TYPES)
        }

    fun observeSettings(): h_2<FilterSettings> {
        return settingsObservable.z0 { filter -> resolveFilterResult(filter) }
    }

    // endregion

    // region state

    private val settingsSubject = a_2.H0(valueOrDefault(ChargingFilterSettings.default))
    /**
     * This throws if the subject holds no value.
     */
    val settings: ChargingFilterSettings get() = requireNotNull(settingsSubject.I0())
    private val settingsObservable = settingsSubject.X().x()

    // endregion

    // region public functions

    fun saveSettings(filter: ChargingFilterSettings) {
        // Subscribers receive the new filter before it is persisted.
        settingsSubject.K0(filter)
        saveValue(filter)
    }

    // endregion

    // region filter resolution

    fun resolveFilterResult(filter: ChargingFilterSettings) = h_2.k(
        v_2.o(filter).A(),
        operators.A(),
        paymentTypes.A(),
    ) { originalFilter: ChargingFilterSettings,
        availableOperators: Set<FilterOption>,
        availablePaymentTypes: Set<FilterOption> ->
            FilterSettings(
                originalFilter,
                availableOperators.filter { originalFilter.selectedOperatorsIds.contains(it.id) }.toSet(),
                availablePaymentTypes.filter { originalFilter.selectedPaymentTypes.contains(it.id) }.toSet(),
            )
    }.L()

    // endregion
}

/*
 * Holds charging filter settings and hands moshi, the shared preferences and the name
 * charging_settings to JsonPreference for storage. A behavior subject seeded from the stored
 * value, or the default, is the in-memory copy. saveSettings updates that subject first and then
 * stores the value. observeSettings turns each distinct settings value into a FilterSettings by
 * loading the operator and payment-type option sets from the two file paths and keeping only the
 * options whose ids the settings select.
 */
package de.renmeno.mobile.navigation_shared.ui.filters.charging

import android.content.SharedPreferences
import com.squareup.moshi.Moshi
import de.renmeno.mobile.navigation_shared.ui.filters.FilterOption
import app.settings2.FilterOptionsLoader
import app.settings2.JsonPreference
import app.filtersettings.FilterSettings
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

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

    val operators: Single<Set<FilterOption>>
        get() {
            // loadOptions is called on every read of this property; the Single is not kept.
            return filterMultiSelectOptionsRepository.loadOptions(FILE_PATH_OPERATORS)
        }

    val paymentTypes: Single<Set<FilterOption>>
        get() {
            return filterMultiSelectOptionsRepository.loadOptions(FILE_PATH_PAYMENT_TYPES)
        }

    fun observeSettings(): Flowable<FilterSettings> {
        // With switchMapSingle, a newer settings value drops a resolution still pending for an
        // older one, so a slow option load cannot emit stale results after a later save.
        return settingsObservable.switchMapSingle { filter -> resolveFilterResult(filter) }
    }

    // endregion

    // region state

    private val settingsSubject = BehaviorSubject.createDefault(valueOrDefault(ChargingFilterSettings.default))
    /**
     * requireNotNull cannot fail here, because the subject was created with a default value.
     */
    val settings: ChargingFilterSettings get() = requireNotNull(settingsSubject.value)
    /**
     * LATEST keeps only the newest value for a slow consumer, and distinctUntilChanged uses data
     * class equality, so saving settings equal to the current ones emits nothing new.
     */
    private val settingsObservable = settingsSubject.toFlowable(BackpressureStrategy.LATEST).distinctUntilChanged()

    // endregion

    // region public functions

    fun saveSettings(filter: ChargingFilterSettings) {
        // Subscribers see the new value before saveValue stores it.
        settingsSubject.onNext(filter)
        saveValue(filter)
    }

    // endregion

    // region filter resolution

    fun resolveFilterResult(filter: ChargingFilterSettings) = Flowable.combineLatest(
        Single.just(filter).toFlowable(),
        operators.toFlowable(),
        paymentTypes.toFlowable(),
    ) { originalFilter: ChargingFilterSettings,
        availableOperators: Set<FilterOption>,
        availablePaymentTypes: Set<FilterOption> ->
            FilterSettings(
                originalFilter,
                availableOperators.filter { originalFilter.selectedOperatorsIds.contains(it.id) }.toSet(),
                availablePaymentTypes.filter { originalFilter.selectedPaymentTypes.contains(it.id) }.toSet(),
            )
    }.firstOrError()

    // endregion
}

/*
 * Exposes one initialize call that forwards to the consent initializer. Callers choose when it
 * runs.
 */
package de.renmeno.mobile

import app.consent.ConsentInitializer
import ui.BaseViewModel

class MainViewModel(
    private val initializeAndPotentiallyShowConsentScreenUseCase: ConsentInitializer
) : BaseViewModel() {

    internal fun initialize() {
        initializeAndPotentiallyShowConsentScreenUseCase.initialize()
    }
}

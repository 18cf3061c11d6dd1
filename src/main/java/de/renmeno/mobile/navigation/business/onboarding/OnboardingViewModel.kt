/*
 * Exposes the onboarding destination as a StateFlow that starts as Loading, then holds Loaded with
 * the router's result, or Failed with the error mapped through toErrorModel.
 */
package de.renmeno.mobile.navigation.business.onboarding

import androidx.lifecycle.viewModelScope
import app.common.toErrorModel
import app.onboarding.OnboardingRouter
import async.state.Failed
import async.state.Loadable
import async.state.Loaded
import async.state.Loading
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import ui.BaseViewModel
import velvifen.VelviFenState

class OnboardingViewModel(
    private val getOnboardingCurrentStepUseCase: OnboardingRouter
) : BaseViewModel() {

    /**
     * Emits the current onboarding destination as a loadable state.
     */
    fun createOnboardingFlow(): StateFlow<Loadable<VelviFenState>> {
        // Eager sharing in viewModelScope runs the lookup immediately, even with no collector, and
        // each call builds a new flow.
        return flow<Loadable<VelviFenState>> {
            val result = getOnboardingCurrentStepUseCase.determineDestination()
            emit(Loaded(result))
        }.catch { error ->
            emit(Failed(error.toErrorModel()))
        }.stateIn(viewModelScope, SharingStarted.Eagerly, Loading())
    }

}

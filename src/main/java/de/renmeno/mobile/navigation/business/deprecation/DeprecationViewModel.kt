/*
 * Runs the deprecation check use case and publishes its outcome as a loadable state: Loading until
 * the call returns, then Loaded with a possibly null status, or Failed with an error model if it
 * throws.
 */
package de.renmeno.mobile.navigation.business.deprecation

import androidx.lifecycle.viewModelScope
import app.common.toErrorModel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import async.state.Loadable as AsyncState
import async.state.Failed
import async.state.Loaded
import async.state.Loading
import ui.BaseViewModel
import app.cache.DeprecationStatus as DeprecationCheckResult
import usecase.GetDeprecationCheckResultUseCase

/**
 * Exposes the result of the deprecation check as a state flow.
 */
class DeprecationViewModel(private val getDeprecationCheckResultUseCase: GetDeprecationCheckResultUseCase) :
    BaseViewModel() {
    /**
     * Eagerly starts the flow as soon as the view model is created, so the check runs once without
     * waiting for a collector.
     */
    val state: StateFlow<AsyncState<DeprecationCheckResult?>> = flow<AsyncState<DeprecationCheckResult?>> {
        emit(Loaded(getDeprecationCheckResultUseCase()))
    }.catch { e ->
        emit(Failed(e.toErrorModel()))
    }.stateIn(viewModelScope, SharingStarted.Eagerly, Loading())
}

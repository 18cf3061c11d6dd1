/*
 * Mirrors CarConnection's reported type into a state flow that callers read through
 * observeConnection; the observer is registered asynchronously on the main thread after
 * construction.
 */
package app.androidauto

import android.app.Application
import androidx.car.app.connection.CarConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import logging2.Logs
import autoconnection.AndroidAutoState as AppComponent

class CarConnectionMonitor(private val application: Application) {
  /**
   * Collectors see DISCONNECTED until the first update arrives.
   */
  private val connectionState = MutableStateFlow(AppComponent.DISCONNECTED)

  init {
    // LiveData.observeForever must be called on the main thread
    CoroutineScope(Dispatchers.Main).launch {
      val carConnectionTypeLiveData = CarConnection(application).type
      carConnectionTypeLiveData.observeForever { connectionType ->
        when (connectionType) {
          CarConnection.CONNECTION_TYPE_NOT_CONNECTED -> {
            Logs.verbose("android auto: disconnected")
            connectionState.value = AppComponent.DISCONNECTED
          }

          // Only projection counts as connected; other types hit the empty branch and keep the
          // previous value.
          CarConnection.CONNECTION_TYPE_PROJECTION -> {
            Logs.verbose("android auto: connected")
            connectionState.value = AppComponent.CONNECTED
          }

          else -> {}
        }
      }
    }
  }

  /**
   * Read-only view; each new collector first receives the current value.
   */
  fun observeConnection(): Flow<AppComponent> = connectionState.asStateFlow()
}

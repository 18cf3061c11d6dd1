package app.sharedstate

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import navigation.tunnel.SharedRoutePayload

/**
 * The route or navigation handed to the car app (by the phone app or a "navigate to" request),
 * kept until the car app has taken it or the car disconnects.
 */
class SharedAndroidAutoStateStore {
    private val state = MutableStateFlow<SharedRoutePayload?>(null)

    fun observe(): StateFlow<SharedRoutePayload?> = state

    fun set(payload: SharedRoutePayload?) {
        state.value = payload
    }
}

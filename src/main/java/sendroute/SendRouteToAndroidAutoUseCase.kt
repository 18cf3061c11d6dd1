package sendroute

import app.sharedstate.SharedAndroidAutoStateStore
import navigation.tunnel.SharedRoutePayload

/**
 * Hands a route or a running navigation to the car app, which takes it on its main screen.
 */
class SendRouteToAndroidAutoUseCase(private val store: SharedAndroidAutoStateStore) {
    fun send(payload: SharedRoutePayload) = store.set(payload)
}

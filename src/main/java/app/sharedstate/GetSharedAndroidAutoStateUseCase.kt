/*
 * Returns the store's StateFlow as a Flow; collectors first get the current payload.
 */
package app.sharedstate

import kotlinx.coroutines.flow.Flow
import navigation.tunnel.SharedRoutePayload

class GetSharedAndroidAutoStateUseCase(private val store: SharedAndroidAutoStateStore) {
    fun observe(): Flow<SharedRoutePayload?> = store.observe()
}

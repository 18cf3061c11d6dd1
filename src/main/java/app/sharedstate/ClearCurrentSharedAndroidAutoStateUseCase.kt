/*
 * Empties the car-app state store by setting its payload to null.
 */
package app.sharedstate

class ClearCurrentSharedAndroidAutoStateUseCase(private val store: SharedAndroidAutoStateStore) {
    fun clear() = store.set(null)
}

package mapstate

/**
 * Where the car session's map is in its setup.
 */
enum class StateHolder {
    UNINITIALIZED,
    INITIALIZING,
    INITIALIZED
}

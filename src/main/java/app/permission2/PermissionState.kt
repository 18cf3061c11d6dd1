package app.permission2

/**
 * What the system says about one permission when a request is classified.
 */
enum class PermissionState {
    GRANTED,
    DENIED,
    DENIED_RATIONALE,
    NOT_FOUND
}

package autoconnection

/**
 * Whether a car head unit projects this app.
 */
enum class AndroidAutoState {
    CONNECTED,
    DISCONNECTED
}

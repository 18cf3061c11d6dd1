package app.androidauto

/** Whether a car screen (Android Auto projection) is connected, as CarConnectionMonitor reports it. */
enum class CarConnectionStatus {
    CONNECTED,
    DISCONNECTED
}

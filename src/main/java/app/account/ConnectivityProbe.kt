package app.account

/** Whether a network with internet access is up. */
interface ConnectivityProbe {
    fun isConnected(): Boolean
}

/*
 * Wraps ConnectivityMonitor as a callable Boolean function, so callers can write hasInternet().
 */
package app.account

class HasInternetConnection(private val networkConnected: ConnectivityMonitor) : () -> Boolean {
    fun isConnected(): Boolean = networkConnected.isConnected()
    override fun invoke(): Boolean = isConnected()
}

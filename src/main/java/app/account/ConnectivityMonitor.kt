/*
 * Answers whether any current network reports internet capability by delegating to a
 * ConnectivityProbe. The Context constructor wires in the system-backed probe, while the primary
 * constructor accepts any other probe.
 */
package app.account

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

class ConnectivityMonitor(
    private val delegate: ConnectivityProbe
) : ConnectivityProbe {

    constructor(context: Context) : this(SystemConnectivityProbe(context))

    override fun isConnected(): Boolean = delegate.isConnected()

    class SystemConnectivityProbe(private val context: Context) : ConnectivityProbe {
        override fun isConnected(): Boolean {
            val connectivityManager = context
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            // Networks whose capabilities come back null are skipped rather than added to the
            // list.
            val allNetworks = connectivityManager.allNetworks
            val capabilities = mutableListOf<NetworkCapabilities>()
            for (network in allNetworks) {
                val cap = connectivityManager.getNetworkCapabilities(network)
                if (cap != null) {
                    capabilities.add(cap)
                }
            }

            // 12 is NetworkCapabilities.NET_CAPABILITY_INTERNET
            val internetCapabilityIndex = 12
            // If there are no networks, or none has the capability, the list is empty and the
            // result is false.
            return capabilities
                // Filter only the networks with INTERNET capability
                .filter { cap -> cap.hasCapability(internetCapabilityIndex) }
                // Return TRUE if at least one network offers internet access
                .isNotEmpty()
        }
    }
}

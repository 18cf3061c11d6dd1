/*
 * Reads the simulate_navigation boolean from the key-value store; getBoolean decides the value
 * when unset.
 */
package navigation.simulation

import storage.KeyValueStore
import storage.getBoolean

class SimulationFlagReader(
    private val sharedPreferences: KeyValueStore
) {
    fun isSimulationEnabled(): Boolean {
        return sharedPreferences.getBoolean("simulate_navigation")
    }
}

/*
 * Writes the simulate_navigation flag that SimulationFlagReader reads, as one key-value pair put
 * into the store.
 */
package navigation.simulation

import storage.KeyValueStore

class SimulationFlagWriter(
    private val sharedPreferences: KeyValueStore
) {
    companion object

    fun setSimulationEnabled(enabled: Boolean) {
        sharedPreferences.put("simulate_navigation" to enabled)
    }
}

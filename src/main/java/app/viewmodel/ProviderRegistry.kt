/*
 * Turns an optionally injected provider map into a list of consent providers.
 */
package app.viewmodel

import java.util.Optional
import consent.ConsentProvider
import javax.inject.Provider

class ProviderRegistry(private val providers: Optional<Map<Class<*>, Provider<*>>>) {

    private fun providerMap(): Map<Class<*>, Provider<*>> =
        if (providers.isPresent()) providers.get() else mutableMapOf()

    /**
     * Calls every provider again on each invocation and casts its result, ignoring the map keys;
     * an absent map gives an empty list.
     */
    fun providerList(): List<ConsentProvider> =
        providerMap().values.map { it.get() as ConsentProvider }
}

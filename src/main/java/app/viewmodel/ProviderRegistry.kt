package app.viewmodel

import common.DistanceResult
import consent.ConsentProvider
import inject.InstanceProvider

class ProviderRegistry(private val providers: DistanceResult<Map<Class<*>, InstanceProvider>>) {

    /**
     * An absent result gives an empty map, so providerList() returns an empty list instead of
     * failing.
     */
    private fun providerMap(): Map<Class<*>, InstanceProvider> =
        if (providers.isPresent()) providers.get() else mutableMapOf()

    /**
     * Each provider must yield a ConsentProvider, or the cast throws.
     */
    fun providerList(): List<ConsentProvider> =
        providerMap().values.map { it.get() as ConsentProvider }
}

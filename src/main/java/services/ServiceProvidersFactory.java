/*
 * Dagger factory for ServiceProviders. The constructor and create only keep the provider, and its
 * map is read on each get().
 */
package services;

/**
 * Each get() builds a new ServiceProviders from the current values of mapProvider.
 */
public final class ServiceProvidersFactory implements dagger.internal.Factory {
    private final javax.inject.Provider mapProvider;

    public ServiceProvidersFactory(javax.inject.Provider mapProvider) {
        this.mapProvider = mapProvider;
    }

    public static ServiceProvidersFactory create(javax.inject.Provider mapProvider) {
        return new ServiceProvidersFactory(mapProvider);
    }

    @Override
    public app.services.ServiceProviders get() {
        // The provider's value is cast to a raw Map, so key and value types go unchecked at this
        // point.
        return new app.services.ServiceProviders((java.util.Map) mapProvider.get());
    }
}

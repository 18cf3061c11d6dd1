/*
 * A Dagger factory for ApiServiceFactory that keeps three providers and passes them on wrapped,
 * not resolved, so building the result asks none of them.
 */
package network;

/**
 * Each get() builds a new ApiServiceFactory from the current values of retrofitProvider, clientProvider, servicesProvider.
 */
public final class NetworkServiceFactory implements dagger.internal.Factory {
    private final javax.inject.Provider retrofitProvider;
    private final javax.inject.Provider clientProvider;
    private final javax.inject.Provider servicesProvider;

    public NetworkServiceFactory(javax.inject.Provider retrofitProvider, javax.inject.Provider clientProvider, javax.inject.Provider servicesProvider) {
        this.retrofitProvider = retrofitProvider;
        this.clientProvider = clientProvider;
        this.servicesProvider = servicesProvider;
    }

    public static NetworkServiceFactory create(javax.inject.Provider retrofitProvider, javax.inject.Provider clientProvider, javax.inject.Provider servicesProvider) {
        return new NetworkServiceFactory(retrofitProvider, clientProvider, servicesProvider);
    }

    @Override
    public app.network.ApiServiceFactory get() {
        // DoubleCheck.lazy wraps each provider in a Lazy that calls it only on its first get() and
        // keeps that value afterwards; each ApiServiceFactory built here gets its own three fresh
        // Lazy wrappers.
        return new app.network.ApiServiceFactory(dagger.internal.DoubleCheck.lazy(retrofitProvider), dagger.internal.DoubleCheck.lazy(clientProvider), dagger.internal.DoubleCheck.lazy(servicesProvider));
    }
}

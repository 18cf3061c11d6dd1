/*
 * A Dagger factory holding three raw providers. get builds a new ServiceLocator from them on each
 * call.
 */
package locator;

/**
 * Each get() builds a new ServiceLocator from the current values of retrofitProvider, clientProvider, servicesProvider.
 */
public final class ServiceLocatorFactory implements dagger.internal.Factory {
    private final javax.inject.Provider retrofitProvider;
    private final javax.inject.Provider clientProvider;
    private final javax.inject.Provider servicesProvider;

    public ServiceLocatorFactory(javax.inject.Provider retrofitProvider, javax.inject.Provider clientProvider, javax.inject.Provider servicesProvider) {
        this.retrofitProvider = retrofitProvider;
        this.clientProvider = clientProvider;
        this.servicesProvider = servicesProvider;
    }

    public static ServiceLocatorFactory create(javax.inject.Provider retrofitProvider, javax.inject.Provider clientProvider, javax.inject.Provider servicesProvider) {
        return new ServiceLocatorFactory(retrofitProvider, clientProvider, servicesProvider);
    }

    @Override
    public app.service.ServiceLocator get() {
        // The providers themselves are handed over, not their values, so nothing is resolved here.
        // ServiceLocator decides when, and whether, to call them.
        return new app.service.ServiceLocator(retrofitProvider, clientProvider, servicesProvider);
    }
}

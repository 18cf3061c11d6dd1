/*
 * A Dagger-style factory for core.EndpointsConfigStore. It keeps two raw providers and asks both
 * of them again on every get(), so whether instances are shared depends on those providers.
 */
package config;

/**
 * Each get() builds a new EndpointsConfigStore from the current values of contextProvider, moshiProvider.
 */
public final class ConfigAccessorFactory implements dagger.internal.Factory {
    private final javax.inject.Provider contextProvider;
    private final javax.inject.Provider moshiProvider;

    public ConfigAccessorFactory(javax.inject.Provider contextProvider, javax.inject.Provider moshiProvider) {
        this.contextProvider = contextProvider;
        this.moshiProvider = moshiProvider;
    }

    public static ConfigAccessorFactory create(javax.inject.Provider contextProvider, javax.inject.Provider moshiProvider) {
        return new ConfigAccessorFactory(contextProvider, moshiProvider);
    }

    @Override
    public core.EndpointsConfigStore get() {
        // The raw provider values are cast here. A provider that gives another type fails with
        // ClassCastException only at this call.
        return new core.EndpointsConfigStore((android.content.Context) contextProvider.get(), (com.squareup.moshi.Moshi) moshiProvider.get());
    }
}

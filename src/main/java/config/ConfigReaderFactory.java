/*
 * A Dagger-style factory that wraps one raw provider of an EnvironmentsLoader and hands its value
 * to core.DocumentsConfigReader.
 */
package config;

/**
 * Each get() builds a new DocumentsConfigReader from the current values of loaderProvider.
 */
public final class ConfigReaderFactory implements dagger.internal.Factory {
    private final javax.inject.Provider loaderProvider;

    public ConfigReaderFactory(javax.inject.Provider loaderProvider) {
        this.loaderProvider = loaderProvider;
    }

    public static ConfigReaderFactory create(javax.inject.Provider loaderProvider) {
        return new ConfigReaderFactory(loaderProvider);
    }

    @Override
    public core.DocumentsConfigReader get() {
        // The cast happens on each call, so a provider of the wrong type fails here rather than in
        // create.
        return new core.DocumentsConfigReader((app.couchbase.EnvironmentsLoader) loaderProvider.get());
    }
}

/*
 * A Dagger factory holding two raw providers. Each call to get asks both for a value, casts the
 * values and builds a store from them.
 */
package emergency;

/**
 * Each get() builds a new EmergencyNumbersStore from the current values of couchbaseProvider, moshiProvider.
 */
public final class EmergencyNumbersFactory implements dagger.internal.Factory {
    private final javax.inject.Provider couchbaseProvider;
    private final javax.inject.Provider moshiProvider;

    public EmergencyNumbersFactory(javax.inject.Provider couchbaseProvider, javax.inject.Provider moshiProvider) {
        this.couchbaseProvider = couchbaseProvider;
        this.moshiProvider = moshiProvider;
    }

    public static EmergencyNumbersFactory create(javax.inject.Provider couchbaseProvider, javax.inject.Provider moshiProvider) {
        return new EmergencyNumbersFactory(couchbaseProvider, moshiProvider);
    }

    @Override
    public app.emergency.EmergencyNumbersStore get() {
        // Because the providers are raw, a value of the wrong type fails here with
        // ClassCastException, not when the factory is created.
        return new app.emergency.EmergencyNumbersStore((app.couchbase.CouchbaseRepository) couchbaseProvider.get(), (com.squareup.moshi.Moshi) moshiProvider.get());
    }
}

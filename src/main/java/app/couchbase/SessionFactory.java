/*
 * Wires an EnvironmentsLoader to a CouchbaseRepository and a Moshi instance for dependency
 * injection. The two providers are kept from construction, and get() resolves them in that order.
 * newInstance does the actual construction and can be called directly with ready values.
 */
package app.couchbase;

/**
 * Each get() builds a new EnvironmentsLoader from the current CouchbaseRepository and the Moshi
 * provider's value.
 */
public final class SessionFactory implements dagger.internal.Factory {
    private final javax.inject.Provider couchbaseRepositoryProvider;
    private final javax.inject.Provider moshiProvider;

    public SessionFactory(javax.inject.Provider couchbaseRepositoryProvider, javax.inject.Provider moshiProvider) {
        this.couchbaseRepositoryProvider = couchbaseRepositoryProvider;
        this.moshiProvider = moshiProvider;
    }

    public static SessionFactory create(javax.inject.Provider couchbaseRepositoryProvider, javax.inject.Provider moshiProvider) {
        return new SessionFactory(couchbaseRepositoryProvider, moshiProvider);
    }

    public static EnvironmentsLoader newInstance(CouchbaseRepository couchbaseRepository, com.squareup.moshi.Moshi moshi) {
        return new EnvironmentsLoader(couchbaseRepository, moshi);
    }

    @Override
    public EnvironmentsLoader get() {
        // A wrong provider type fails here with ClassCastException.
        return newInstance((CouchbaseRepository) this.couchbaseRepositoryProvider.get(), (com.squareup.moshi.Moshi) this.moshiProvider.get());
    }
}

package app.couchbase;

/**
 * Each get() builds a new EnvironmentsLoader from the current CouchbaseRepository and the clock
 * provider's value.
 */
public final class SessionFactory implements dagger.internal.Factory {
    private final javax.inject.Provider serviceProvider;
    private final javax.inject.Provider clockProvider;

    public SessionFactory(javax.inject.Provider serviceProvider, javax.inject.Provider clockProvider) {
        this.serviceProvider = serviceProvider;
        this.clockProvider = clockProvider;
    }

    public static SessionFactory create(javax.inject.Provider serviceProvider, javax.inject.Provider clockProvider) {
        return new SessionFactory(serviceProvider, clockProvider);
    }

    public static EnvironmentsLoader createSession(CouchbaseRepository service, com.squareup.moshi.Moshi clock) {
        return new EnvironmentsLoader(service, clock);
    }

    @Override
    public EnvironmentsLoader get() {
        // Casts fail at runtime if a provider returns another type.
        return createSession((CouchbaseRepository) this.serviceProvider.get(), (com.squareup.moshi.Moshi) this.clockProvider.get());
    }
}

package app.couchbase;

/**
 * Each get() builds a new EnvironmentsLoader from the current CouchbaseRepository and the clock
 * provider's value.
 */
public final class SessionFactory implements me.e_2 {
    private final xs.a_2 serviceProvider;
    private final xs.a_2 clockProvider;

    public SessionFactory(xs.a_2 serviceProvider, xs.a_2 clockProvider) {
        this.serviceProvider = serviceProvider;
        this.clockProvider = clockProvider;
    }

    public static SessionFactory create(xs.a_2 serviceProvider, xs.a_2 clockProvider) {
        return new SessionFactory(serviceProvider, clockProvider);
    }

    public static EnvironmentsLoader createSession(CouchbaseRepository service, rd.v_2 clock) {
        return new EnvironmentsLoader(service, clock);
    }

    @Override
    public EnvironmentsLoader get() {
        // Casts fail at runtime if a provider returns another type.
        return createSession((CouchbaseRepository) this.serviceProvider.get(), (rd.v_2) this.clockProvider.get());
    }
}

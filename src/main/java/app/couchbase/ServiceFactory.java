package app.couchbase;

import app.migration.Helper;

/**
 * Each get() builds a new CouchbaseRepository; all five providers are read on every call.
 */
public final class ServiceFactory implements me.e_2 {
    private final xs.a_2 contextProvider;
    private final xs.a_2 storeProvider;
    private final xs.a_2 clockProvider;
    private final xs.a_2 helperProvider;
    private final xs.a_2 listenerProvider;

    public ServiceFactory(xs.a_2 contextProvider, xs.a_2 storeProvider, xs.a_2 clockProvider, xs.a_2 helperProvider, xs.a_2 listenerProvider) {
        this.contextProvider = contextProvider;
        this.storeProvider = storeProvider;
        this.clockProvider = clockProvider;
        this.helperProvider = helperProvider;
        this.listenerProvider = listenerProvider;
    }

    public static ServiceFactory create(xs.a_2 contextProvider, xs.a_2 storeProvider, xs.a_2 clockProvider, xs.a_2 helperProvider, xs.a_2 listenerProvider) {
        return new ServiceFactory(contextProvider, storeProvider, clockProvider, helperProvider, listenerProvider);
    }

    /**
     * contextProvider must yield a DatabaseManager and storeProvider a UserDatabaseManager; the
     * order here must match the CouchbaseRepository constructor.
     */
    public static CouchbaseRepository createService(DatabaseManager context, UserDatabaseManager store, rd.v_2 clock, Helper helper, LiveQueryRegistry listener) {
        return new CouchbaseRepository(context, store, clock, helper, listener);
    }

    @Override
    public CouchbaseRepository get() {
        // Wrong provider types are caught only at runtime, through these casts.
        return createService((DatabaseManager) this.contextProvider.get(), (UserDatabaseManager) this.storeProvider.get(), (rd.v_2) this.clockProvider.get(), (Helper) this.helperProvider.get(), (LiveQueryRegistry) this.listenerProvider.get());
    }
}

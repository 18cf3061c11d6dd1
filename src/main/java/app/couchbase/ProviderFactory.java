package app.couchbase;

import android.content.Context;
import app.auth2.CredentialsProvider;
import app.migration.CouchbaseMigrator;

/**
 * Each get() builds a new DatabaseManager from fresh provider values.
 */
public final class ProviderFactory implements dagger.internal.Factory {
    private final javax.inject.Provider contextProvider;
    private final javax.inject.Provider holderProvider;
    private final javax.inject.Provider dataProvider;
    private final javax.inject.Provider handlerProvider;

    public ProviderFactory(javax.inject.Provider contextProvider, javax.inject.Provider holderProvider, javax.inject.Provider dataProvider, javax.inject.Provider handlerProvider) {
        this.contextProvider = contextProvider;
        this.holderProvider = holderProvider;
        this.dataProvider = dataProvider;
        this.handlerProvider = handlerProvider;
    }

    public static ProviderFactory create(javax.inject.Provider contextProvider, javax.inject.Provider holderProvider, javax.inject.Provider dataProvider, javax.inject.Provider handlerProvider) {
        return new ProviderFactory(contextProvider, holderProvider, dataProvider, handlerProvider);
    }

    /**
     * holderProvider must yield a DatabaseOpener, dataProvider a CredentialsProvider and
     * handlerProvider a CouchbaseMigrator, in this constructor order.
     */
    public static DatabaseManager createHandler(Context context, DatabaseOpener holder, CredentialsProvider data, CouchbaseMigrator handler) {
        return new DatabaseManager(context, holder, data, handler);
    }

    @Override
    public DatabaseManager get() {
        // A mismatched provider type fails here with ClassCastException rather than at wiring
        // time.
        return createHandler((Context) this.contextProvider.get(), (DatabaseOpener) this.holderProvider.get(), (CredentialsProvider) this.dataProvider.get(), (CouchbaseMigrator) this.handlerProvider.get());
    }
}

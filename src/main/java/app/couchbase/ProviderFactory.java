/*
 * Dagger factory that produces DatabaseManager objects from four dependencies: an Android Context,
 * a DatabaseOpener, a CredentialsProvider and a CouchbaseMigrator. The factory keeps one provider
 * per dependency. get() asks each for a value and forwards them to the static newInstance, so
 * every get() yields a new DatabaseManager. The providers alone decide whether the dependencies
 * are shared. create() is a static alias for the constructor.
 */
package app.couchbase;

import android.content.Context;
import app.auth2.CredentialsProvider;
import app.migration.CouchbaseMigrator;

public final class ProviderFactory implements dagger.internal.Factory {
    /**
     * The providers are raw types, so type mismatches surface only when get() casts their values.
     */
    private final javax.inject.Provider contextProvider;
    private final javax.inject.Provider databaseOpenerProvider;
    private final javax.inject.Provider credentialsProviderProvider;
    private final javax.inject.Provider couchbaseMigratorProvider;

    public ProviderFactory(javax.inject.Provider contextProvider, javax.inject.Provider databaseOpenerProvider, javax.inject.Provider credentialsProviderProvider, javax.inject.Provider couchbaseMigratorProvider) {
        this.contextProvider = contextProvider;
        this.databaseOpenerProvider = databaseOpenerProvider;
        this.credentialsProviderProvider = credentialsProviderProvider;
        this.couchbaseMigratorProvider = couchbaseMigratorProvider;
    }

    public static ProviderFactory create(javax.inject.Provider contextProvider, javax.inject.Provider databaseOpenerProvider, javax.inject.Provider credentialsProviderProvider, javax.inject.Provider couchbaseMigratorProvider) {
        return new ProviderFactory(contextProvider, databaseOpenerProvider, credentialsProviderProvider, couchbaseMigratorProvider);
    }

    /**
     * databaseOpenerProvider must yield a DatabaseOpener, credentialsProviderProvider a
     * CredentialsProvider and couchbaseMigratorProvider a CouchbaseMigrator, in this constructor order.
     */
    public static DatabaseManager newInstance(Context context, DatabaseOpener databaseOpener, CredentialsProvider credentialsProvider, CouchbaseMigrator couchbaseMigrator) {
        return new DatabaseManager(context, databaseOpener, credentialsProvider, couchbaseMigrator);
    }

    @Override
    public DatabaseManager get() {
        // Providers are queried left to right, starting with the context. A provider returning the
        // wrong type throws ClassCastException before any DatabaseManager is built.
        return newInstance((Context) this.contextProvider.get(), (DatabaseOpener) this.databaseOpenerProvider.get(), (CredentialsProvider) this.credentialsProviderProvider.get(), (CouchbaseMigrator) this.couchbaseMigratorProvider.get());
    }
}

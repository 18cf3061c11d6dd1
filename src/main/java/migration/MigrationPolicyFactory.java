/*
 * A Dagger factory for CouchbaseMigrator that holds a context provider and a credentials provider
 * and asks both again on every get(), so each migrator it returns is built anew.
 */
package migration;

/**
 * Each get() builds a new CouchbaseMigrator from the current values of contextProvider, credentialsProvider.
 */
public final class MigrationPolicyFactory implements dagger.internal.Factory {
    private final javax.inject.Provider contextProvider;
    private final javax.inject.Provider credentialsProvider;

    public MigrationPolicyFactory(javax.inject.Provider contextProvider, javax.inject.Provider credentialsProvider) {
        this.contextProvider = contextProvider;
        this.credentialsProvider = credentialsProvider;
    }

    public static MigrationPolicyFactory create(javax.inject.Provider contextProvider, javax.inject.Provider credentialsProvider) {
        return new MigrationPolicyFactory(contextProvider, credentialsProvider);
    }

    @Override
    public app.migration.CouchbaseMigrator get() {
        // Arguments are fetched left to right, context before credentials; a provider yielding a
        // wrong type throws ClassCastException at this call.
        return new app.migration.CouchbaseMigrator((android.content.Context) contextProvider.get(), (app.auth2.CredentialsProvider) credentialsProvider.get());
    }
}

/*
 * Builds the search history store the way the app does: a credentials object with fixed test
 * values, the core configuration, then a CouchbaseRepository assembled from its database manager,
 * migrator, update checker and opener over the app's assets and files dir. SearchHistoryTest runs
 * configureCore before each test and only then builds a store. Each call to searchHistoryStore
 * opens a new user database.
 */
package search

import address.SearchHistoryStore
import android.app.Application
import android.content.Context
import app.auth2.CredentialsProvider
import app.couchbase.CouchbaseRepository
import app.couchbase.DatabaseManager
import app.couchbase.DatabaseOpener
import app.couchbase.DatabaseUnpacker
import app.couchbase.KeyStoreProvider
import app.couchbase.LiveQueryRegistry
import app.couchbase.ReplicationStateMapper
import app.couchbase.SyncDbMigrationRepository
import app.couchbase.UserDatabaseManager
import app.couchbase.UserKeyManager
import app.di2.AppModule
import app.mapping.IdentityMoshiConfigurer
import app.migration.AssetTimestampProvider
import app.migration.CouchbaseMigrator
import app.migration.UpdateChecker
import app.replication.ReplicationStateTracker
import com.squareup.moshi.Moshi
import core.CoreConfiguration
import core.CoreSettings

/**
 * One credentials object serves both the migrator and the database manager.
 */
private val credentials = object : CredentialsProvider {
    override val endpoint = "https://api.example/"
    override fun getRedirectUri() = ""
    override fun getDeviceId() = "device"
    override fun getStorageKey() = "storage-key"
    override fun getScope(): String? = null
    override fun getClientId(): String? = null
    override fun getSuffix(): String? = ""
    override val username = "app"
    override val password = "secret"
}

fun configureCore() {
    // The configured flag is set to false just before configuring, so the core never enters a
    // configuration still marked as done from an earlier test.
    CoreSettings.configured.set(false)
    CoreConfiguration("wss://sync.example/", "navigation", "navigation.zip", "app_user", "https://api.example/").configureCore()
}

/** The user's database as the app opens it: a fresh object graph over the app's files dir. */
fun userDatabase(app: Application): CouchbaseRepository {
    // One couchbase preferences file backs the migration repository, the update checker and the
    // user key manager.
    val prefs = app.getSharedPreferences("couchbase", Context.MODE_PRIVATE)
    val migrator = CouchbaseMigrator(app, credentials)
    val checker = UpdateChecker(AssetTimestampProvider(app), prefs)
    // The same checker fills both update-checker slots of SyncDbMigrationRepository, and the
    // unpacker works from the app's assets into its files dir.
    val opener = DatabaseOpener(app, SyncDbMigrationRepository(prefs, checker, checker),
        DatabaseUnpacker(app.assets, app.filesDir), ReplicationStateTracker(ReplicationStateMapper()))
    return CouchbaseRepository(DatabaseManager(app, opener, credentials, migrator),
        UserDatabaseManager(UserKeyManager(prefs, KeyStoreProvider())), Moshi.Builder().build(), migrator, LiveQueryRegistry())
}

/** The search history on the user's database, as the app builds it. */
fun searchHistoryStore(app: Application): SearchHistoryStore =
    SearchHistoryStore(userDatabase(app), AppModule().provideMoshi(IdentityMoshiConfigurer()))

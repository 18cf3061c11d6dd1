package search

import address.SearchHistoryStore
import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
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
import app.geo2.GeoTarget
import app.migration.AssetTimestampProvider
import app.migration.CouchbaseMigrator
import app.migration.UpdateChecker
import app.replication.ReplicationStateTracker
import com.squareup.moshi.Moshi
import core.CoreConfiguration
import core.CoreSettings
import de.renmeno.mobile.geocodingcomponent.business.Feature
import de.renmeno.mobile.geocodingcomponent.business.FeatureType
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The search history the search screen lists: the picks kept in the user's database, newest first. */
@RunWith(RobolectricTestRunner::class)
class SearchHistoryTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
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

    @Before
    fun configure() {
        CoreSettings.configured.set(false)
        CoreConfiguration("wss://sync.example/", "navigation", "navigation.zip", "app_user", "https://api.example/").configureCore()
    }

    private fun store(): SearchHistoryStore {
        val prefs = app.getSharedPreferences("couchbase", Context.MODE_PRIVATE)
        val migrator = CouchbaseMigrator(app, credentials)
        val checker = UpdateChecker(AssetTimestampProvider(app), prefs)
        val opener = DatabaseOpener(app, SyncDbMigrationRepository(prefs, checker, checker),
            DatabaseUnpacker(app.assets, app.filesDir), ReplicationStateTracker(ReplicationStateMapper()))
        val repository = CouchbaseRepository(DatabaseManager(app, opener, credentials, migrator),
            UserDatabaseManager(UserKeyManager(prefs, KeyStoreProvider())), Moshi.Builder().build(), migrator, LiveQueryRegistry())
        return SearchHistoryStore(repository, AppModule().provideMoshi(IdentityMoshiConfigurer()))
    }

    private fun place(id: String) = Feature(id, FeatureType.PLACE, GeoTarget(52.5, 13.4), id, null, null, null, null, null, "DE")

    @Test
    fun picksAreKeptNewestFirstOncePerPlaceAndCanBeRemoved() {
        val store = store()
        val recorder = SearchHistoryRecorder(store)
        listOf("berlin", "hamburg", "munich", "berlin").forEach {
            recorder.record(place(it))
            Thread.sleep(2)
        }
        val reader = SearchHistoryReader(store)
        assertEquals(listOf("berlin", "munich", "hamburg"), reader.recent().map { it.id })
        assertEquals(listOf("berlin", "munich"), reader.recent(limit = 2).map { it.id })

        SearchHistoryRemover(store).remove("munich")
        assertEquals(listOf("berlin", "hamburg"), reader.recent().map { it.name })
    }
}

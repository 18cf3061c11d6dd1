/*
 * Exercises CouchbaseRepository as userDatabase builds it, reopening it between steps to act as an
 * app restart over the same files. configureCore runs before each test. The tests cover four
 * areas: saving, merging, querying by type and deleting in the shared database; unpacking the
 * bundled synced database and replacing it when the stored package update time changes; picking
 * legal pages by device language and highest version; and per-user encrypted databases.
 */
package app.couchbase

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.couchbase.lite.Blob
import com.couchbase.lite.MutableDocument
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import search.configureCore
import search.userDatabase
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.security.Security
import java.util.Locale
import keystore.AndroidKeyStoreStandIn

/** The user's database as the app opens it: documents saved, renamed and deleted survive a restart. */
@RunWith(RobolectricTestRunner::class)
class UserDatabaseTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun configure() = configureCore()

    /**
     * These preferences hold the migration's package update time and also an entry keyed by user
     * id, which the last test checks.
     */
    private val prefs = app.getSharedPreferences("couchbase", Context.MODE_PRIVATE)

    /** A fresh object graph over the same files dir, as after an app restart. */
    private fun openRepository(): CouchbaseRepository = userDatabase(app)

    /**
     * Returns the names of navigation_favorite documents only, so documents of other types such as
     * navigation_route are left out.
     */
    private fun names(repository: CouchbaseRepository) =
        repository.queryDocuments(UserSelector.AllUsers, "navigation_favorite").map { it.properties["name"] }

    @Test
    fun savedRenamedAndDeletedDocumentsSurviveARestart() {
        val repository = openRepository()
        // The test observer collects every list the live query emits, and the last one reflects
        // all the saves before it.
        val live = repository.observeDocuments(UserSelector.AllUsers, "navigation_favorite").test()
        repository.saveDocument(UserSelector.AllUsers, "home", mapOf("type" to "navigation_favorite", "name" to "Home", "owner" to "u1"))
        repository.saveDocument(UserSelector.AllUsers, "work", mapOf("type" to "navigation_favorite", "name" to "Work"))
        repository.saveDocument(UserSelector.AllUsers, "route", mapOf("type" to "navigation_route", "name" to "Trip"))
        // A merge keeps the stored keys; a plain save holds exactly what is given.
        repository.saveDocument(UserSelector.AllUsers, "home", mapOf("name" to "My home"), merge = true)
        // The route document has another type, so only the two favorites appear, the first one
        // with its merged name.
        assertEquals(setOf("My home", "Work"), live.values().last().map { it.properties["name"] }.toSet())

        val reopened = openRepository()
        assertEquals(setOf("My home", "Work"), names(reopened).toSet())
        assertEquals("u1", reopened.getDocument2(UserSelector.AllUsers, "home")!!.properties["owner"])
        // A plain save keeps only the name, which drops the type, so the favorites query no longer
        // finds the work document.
        reopened.saveDocument(UserSelector.AllUsers, "work", mapOf("name" to "Office"))
        assertEquals(listOf("My home"), names(reopened))
        reopened.deleteDocument(UserSelector.AllUsers, "home")

        // After home is deleted, a freshly opened repository finds no favorites, while the route
        // document is still there.
        assertTrue(names(openRepository()).isEmpty())
        assertEquals("Trip", openRepository().getDocument2(UserSelector.AllUsers, "route")!!.properties["name"])
    }

    @Test
    fun theBundledSyncedDatabaseIsUnpackedAndKeptUntilANewerOneShips() {
        assertNull(openRepository().getDocument2(UserSelector.NoUser, "announcements")) // first start: unpacked
        assertTrue(java.io.File(app.filesDir, "navigation.cblite2").isDirectory)
        openRepository().getDocument2(UserSelector.NoUser, "announcements") // put in place from the bundle once
        openRepository().saveDocument(UserSelector.NoUser, "announcements", mapOf("type" to "config"))
        assertNotNull(openRepository().getDocument2(UserSelector.NoUser, "announcements"))

        // An app update that ships a newer bundled database replaces the stored one.
        prefs.edit().putLong(MigrationStore.PrefsMigrationStore.lastPackageUpdateKey, 0L).commit()
        assertNull(openRepository().getDocument2(UserSelector.NoUser, "announcements"))
        assertNotNull(openRepository().saveDocument(UserSelector.NoUser, "announcements", mapOf("type" to "config")))
        assertNotNull(openRepository().getDocument2(UserSelector.NoUser, "announcements"))
    }

    @Test
    fun translatedDocumentsOpenInTheDeviceLanguageAndTheirNewestVersion() {
        val repository = openRepository()
        // Each page is an HTML blob on its document, and the legal repository opens the blob it
        // picks by file name.
        fun page(text: String) = Blob("text/html", text.toByteArray())
        val synced = repository.getDatabase(UserSelector.NoUser)
        synced.save(MutableDocument("imprint").setData(mapOf("type" to "static"))
            .setBlob("imprint_de.html", page("Impressum")).setBlob("imprint_en.html", page("Imprint")))
        // privacy lists 1.0 before 2.0, and agb lists 10.0 before 9.0, so the pick follows the
        // version and not the list position. 10.0 beats 9.0 only when versions compare as numbers,
        // since as text "9.0" sorts after "10.0".
        synced.save(MutableDocument("privacy").setData(mapOf("versions" to listOf(
            mapOf("version_number" to "1.0", "android_file" to "privacy_b_en.html"),
            mapOf("version_number" to "2.0", "android_file" to "privacy_a_en.html"))))
            .setBlob("privacy_b_en.html", page("old")).setBlob("privacy_a_en.html", page("new")))
        synced.save(MutableDocument("agb").setData(mapOf("versions" to listOf(
            mapOf("version_number" to "10.0", "android_file" to "agb_10_en.html"),
            mapOf("version_number" to "9.0", "android_file" to "agb_9_en.html"))))
            .setBlob("agb_10_en.html", page("new")).setBlob("agb_9_en.html", page("old")))
        val legal = LegalDocumentRepository(repository, Moshi.Builder().build())
        fun text(document: String) = legal.findDocument(UserSelector.NoUser, document)!!.openStream()!!.reader().readText()

        // The default locale is global JVM state, so it is restored in finally for the tests that
        // follow.
        val locale = Locale.getDefault()
        try {
            Locale.setDefault(Locale.GERMAN)
            assertEquals("Impressum", text("imprint"))
            Locale.setDefault(Locale.ENGLISH)
            assertEquals("Imprint", text("imprint"))
            assertEquals("new", text("privacy"))
            assertEquals("new", text("agb")) // version 10 is newer than 9
            // A document that was never saved gives null, not an exception.
            assertNull(legal.findDocument(UserSelector.NoUser, "terms"))
        } finally {
            Locale.setDefault(locale)
        }
    }

    @Test
    fun eachUserHasItsOwnEncryptedDatabaseDeletedWithItsKey() {
        // Adding the provider to the JVM's security providers lets key creation for the encrypted
        // per-user database run under Robolectric.
        Security.addProvider(AndroidKeyStoreStandIn()) // the device's key store
        val user = UserSelector.SingleUser("u1")
        openRepository().saveDocument(user, "home", mapOf("type" to "navigation_favorite", "name" to "Home"))
        assertEquals(listOf("Home"), openRepository().queryDocuments(user, "navigation_favorite").map { it.properties["name"] })
        // Another user id opens a separate database, so the favorite saved for u1 is not visible
        // to u2.
        assertTrue(openRepository().queryDocuments(UserSelector.SingleUser("u2"), "navigation_favorite").isEmpty())

        openRepository().deleteDatabase(user)
        // Deleting the database also removes that user's entry from the preferences, along with
        // its documents.
        assertNull(prefs.getString("u1", null))
        assertTrue(openRepository().queryDocuments(user, "navigation_favorite").isEmpty())
    }
}

/*
 * Records place picks through SearchHistoryRecorder, reads them with SearchHistoryReader and
 * removes one with SearchHistoryRemover, all on one store over the user's database.
 */
package search

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.geo2.GeoTarget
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

    @Before
    fun configure() = configureCore()

    private fun store() = searchHistoryStore(app)

    /**
     * Each place uses its id as its name too, so the last assertion can compare names with the
     * same ids.
     */
    private fun place(id: String) = Feature(id, FeatureType.PLACE, GeoTarget(52.5, 13.4), id, null, null, null, null, null, "DE")

    @Test
    fun picksAreKeptNewestFirstOncePerPlaceAndCanBeRemoved() {
        val store = store()
        val recorder = SearchHistoryRecorder(store)
        listOf("berlin", "hamburg", "munich", "berlin").forEach {
            recorder.record(place(it))
            // The 2 ms pause separates the picks in time; berlin is picked twice and expected
            // once, at the top.
            Thread.sleep(2)
        }
        val reader = SearchHistoryReader(store)
        assertEquals(listOf("berlin", "munich", "hamburg"), reader.recent().map { it.id })
        // The limit cuts the same newest-first list after two entries.
        assertEquals(listOf("berlin", "munich"), reader.recent(limit = 2).map { it.id })

        SearchHistoryRemover(store).remove("munich")
        assertEquals(listOf("berlin", "hamburg"), reader.recent().map { it.name })
    }
}

/*
 * Builds bounding-box search areas around points and asks compareSearchAreas whether a requested
 * area can reuse the shown area's results. An area inside the shown one only needs the visible
 * results filtered. An area elsewhere needs a new request.
 */
package app.filter

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Whether a newly requested search area can be served from the results of the shown one. */
@RunWith(RobolectricTestRunner::class)
class SearchAreaTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val berlin = LocationWrapper(52.52, 13.405)
    /**
     * The shown area uses fromLocation's default size, while both requested areas below pass 1000.
     */
    private val shown = SearchArea.BoundingBoxSearchArea.fromLocation(berlin)

    @Test
    fun aNestedAreaOnlyFiltersAndAnotherAreaNeedsANewRequest() {
        // The nested area is centred on a point derived from the shown centre with
        // destinationPoint(0.0, 2000), and it is expected to lie within the shown area.
        val nested = SearchArea.BoundingBoxSearchArea.fromLocation(berlin.destinationPoint(0.0, 2000), 1000)
        assertEquals(FilterMode.OnlyFilterVisible, shown.compareSearchAreas(nested, app))
        val munich = SearchArea.BoundingBoxSearchArea.fromLocation(LocationWrapper(48.137, 11.575), 1000)
        assertEquals(FilterMode.NewHttpRequestRequired, shown.compareSearchAreas(munich, app))
    }
}

/*
 * Checks how a distance to a place is measured and turned into display text, under a Robolectric
 * runner that supplies the Context whose strings the formatter reads. One test builds the
 * information from a base location alone, so only a straight-line distance exists. The other
 * supplies a route distance and a time as well, so every display option has data to show.
 */
package distance

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import navigation.tunnel.Costing
import navigation.tunnel.RoutingDistanceData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The distance of a place from a reference point, and the text a list shows for it. */
@RunWith(RobolectricTestRunner::class)
class DistanceInformationTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val berlin = LocationWrapper(52.52, 13.405)
    /**
     * destinationPoint(90.0, 2500) gives a point a known 2500 m from berlin, so the measured
     * linear distance can be checked against that figure within a 10 m tolerance.
     */
    private val northOfBerlin = berlin.destinationPoint(90.0, 2500)

    @Test
    fun linearDistanceFromALocationIsMeasuredAndShown() {
        val info = DistanceBaseLocation(DistanceBaseType.LOCATION, berlin).distanceTo(northOfBerlin.toGeoPoint())
        assertEquals(2500.0, info.linearDistanceInM.toDouble(), 10.0)
        assertEquals("2.5 km from location", info.getDistanceViewData(context, DistanceDisplayOptions.LinearShortFormat).text)
        // No route known: the full route form falls back to the full linear form.
        val fallback = info.getDistanceViewData(context, DistanceDisplayOptions.RouteFullFormat)
        assertEquals(DistanceViewData.LinearFormatted("2.5 km · linear distance from location", DistanceBaseType.LOCATION), fallback)
        // Without route data the short route form has no fallback. Unlike the full form above, it
        // is expected to reject the request with IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) {
            info.getDistanceViewData(context, DistanceDisplayOptions.RouteShortFormat)
        }
    }

    @Test
    fun routeDistanceFromTheUserShowsDistanceAndTime() {
        // The 2500 is the linear distance in metres. The routing data carries 12345.0 m and 65,
        // which the expected text shows as 12 km and 1 h 5 min.
        val info = DistanceInformation(DistanceBaseLocation(DistanceBaseType.USER, berlin), 2500, RoutingDistanceData(12345.0, 65))
        assertEquals(DistanceViewData.Route(Costing.Auto, "12 km · 1 h 5 min from you", DistanceBaseType.USER),
            info.getDistanceViewData(context, DistanceDisplayOptions.RouteFullFormat))
        assertEquals("12 km", info.getDistanceViewData(context, DistanceDisplayOptions.RouteShortFormat).text)
        // The linear short form ignores the route, formats the 2500 m alone and drops the
        // base-location suffix.
        assertEquals("2.5 km", info.getDistanceViewData(context, DistanceDisplayOptions.LinearShortFormat).text)
    }
}

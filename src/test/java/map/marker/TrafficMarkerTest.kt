/*
 * Builds one traffic incident and checks the marker key that TrafficMarkerInfo.create derives from
 * zoom, selection and its third flag, and where withZoom returns the very same instance.
 */
package map.marker

import app.geo.LatLon
import app.traffic.TrafficFilterType
import app.traffic.TrafficItem
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import icon.IconMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Traffic markers on the map: compact below zoom 13, detailed from 13 or when selected, hidden without a zoom. */
@RunWith(RobolectricTestRunner::class)
class TrafficMarkerTest {
    private fun item(selected: Boolean) = TrafficItem("viv-1", "Traffic incident", LocationWrapper.fromGeoPoint(LatLon(48.35, 11.61)),
        "A9", "Accident", TrafficFilterType.INCIDENT, selected)

    @Test
    fun iconFollowsZoomSelectionAndShowAlways() {
        // 12.9 is just under 13, so the unselected item gets the compact key; moving to 10.0 keeps
        // it compact, and the test expects withZoom to hand back the same object, not a copy.
        val far = TrafficMarkerInfo.create(item(false), 12.9, false)
        assertEquals("adac-client-TRAFFIC_COMPACT_MARKER_INCIDENT", far.markerKey)
        assertSame(far, far.withZoom(10.0))
        assertEquals("adac-client-TRAFFIC_DETAIL_MARKER_INCIDENT_false", far.withZoom(13.0).markerKey)

        // With a null zoom the key is empty; with the third argument true the icon mode still
        // resolves to compact.
        assertEquals("", TrafficMarkerInfo.create(item(false), null, false).markerKey)
        assertEquals(IconMode.COMPACT, TrafficMarkerInfo.create(item(false), null, true).resolvedIconMode)
        // Selection gives the detail key even at zoom 5, and the key ends with the selection flag,
        // true here and false for the unselected item at zoom 13.
        val selected = TrafficMarkerInfo.create(item(true), 5.0, false)
        assertEquals("adac-client-TRAFFIC_DETAIL_MARKER_INCIDENT_true", selected.markerKey)
        assertSame(selected, selected.withZoom(14.0))
    }
}

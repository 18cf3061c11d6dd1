/*
 * Parses link strings with Uri, lets DeeplinkType.resolve pick the kind of link, and lets that
 * kind parse the link into a MapTarget. The first test walks each supported form: location, geo,
 * route by destination and by numbered waypoints, gas station, charging station, pay-at-pump and
 * POI bounds. The second shows that a foreign host, a missing or non-numeric parameter, or an
 * unknown path gives null.
 */
package app.deeplink

import android.net.Uri
import app.maps.model.DeeplinkDestination
import app.maps.model.MapTarget
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import vehicle.VehicleType

/** Links of this machine's host and the app's scheme resolve to what they point the app at; others to nothing. */
@RunWith(RobolectricTestRunner::class)
class DeeplinkTypeTest {
    /**
     * Null can come from resolve finding no kind, or from parse rejecting the link. The safe call
     * lets both cases end up as null.
     */
    private fun target(link: String) = Uri.parse(link).let { DeeplinkType.resolve(it)?.parse(it) }

    @Test
    fun eachKindOfLinkGivesItsTarget() {
        assertEquals(MapTarget.LocationTarget(LocationWrapper(48.1, 11.5), "Cafe"), target("https://localhost/location?lat=48.1&lon=11.5&name=Cafe"))
        assertEquals(MapTarget.LocationTarget(LocationWrapper(48.1, 11.5), "Cafe"), target("geo:0,0?q=48.1,11.5(Cafe)"))
        // The link's vehicle-type value motorhome comes out as VehicleType.CARAVAN.
        assertEquals(MapTarget.RoutingTarget.DestinationRouting(DeeplinkDestination(MapTarget.PlaceTarget(LocationWrapper(48.1, 11.5)), "Home"), VehicleType.CARAVAN),
            target("navigation-app://route?lat=48.1&lon=11.5&name=Home&vehicle-type=motorhome"))
        // Waypoints are ordered by their number, not by their place in the query. waypoint1 comes
        // first although it is listed second, and its third part becomes the place's label.
        val waypoints = target("https://localhost/route?waypoint2=48.2,11.6&waypoint1=48.1,11.5,address&avoid=tolls") as MapTarget.RoutingTarget.WaypointsRouting
        assertEquals(listOf(MapTarget.PlaceTarget(LocationWrapper(48.1, 11.5), "address"), MapTarget.PlaceTarget(LocationWrapper(48.2, 11.6))), waypoints.waypoints)
        assertEquals(true, waypoints.routeOptions!!.avoidAllTolls)
        assertEquals(MapTarget.GasStation2("1234"), target("https://localhost/gasstation/1234"))
        assertEquals(MapTarget.ChargingStation("77"), target("http://localhost/chargingstation/77"))
        // Pay-at-pump links are only checked for their resolved kind, not parsed into a target.
        assertEquals(DeeplinkKind.PAY_AT_PUMP, DeeplinkType.resolve(Uri.parse("navigation-app://payatpump?status=ok"))!!.type)
        // west of Greenwich: the minus signs of the coordinates are no separators
        val lisbon = (target("https://localhost/poi?bounds=38.8,-9.2-38.7,-9.1&category=gasstation") as MapTarget.PoiTarget).bounds!!
        assertEquals(listOf(38.8, -9.2, 38.7, -9.1), listOf(lisbon.north, lisbon.west, lisbon.south, lisbon.east))
    }

    @Test
    fun linksOfOtherHostsOrMalformedOnesGiveNothing() {
        assertNull(target("https://elsewhere.example/location?lat=48.1&lon=11.5"))
        assertNull(target("https://localhost/location?lat=48.1"))
        assertNull(target("https://localhost/location?lat=48.1x&lon=11.5"))
        assertNull(target("https://localhost/unknown"))
    }
}

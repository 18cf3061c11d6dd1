/*
 * Robolectric test that parses geocoding features from JSON with Moshi and turns each into a
 * resolved RouteStop. It then checks the strings that the list row, the route stop address and the
 * address formatter build from it. Both cases share one context chain, so the place name in their
 * expected texts comes from it.
 */
package address

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.location.RouteStop
import app.resources.DrawableResources
import com.squareup.moshi.Moshi
import de.renmeno.mobile.geocodingcomponent.business.GeocodingService
import de.renmeno.mobile.geocodingcomponent.business.toFeatures
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** How a geocoding result reads in the result list and as a route stop. */
@RunWith(RobolectricTestRunner::class)
class SearchResultFormattingTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val adapter = Moshi.Builder().build().adapter(GeocodingService.MapBoxFeature::class.java)

    /**
     * The !! fails on unparsable JSON, and single() fails unless toFeatures yields exactly one
     * feature.
     */
    private fun result(json: String) = RouteStop.createResolved(listOf(adapter.fromJson(json)!!).toFeatures().single())

    /**
     * Postcode, place and country entries; the place, Berlin, is the one that ends every expected
     * subtitle and address.
     */
    private val contexts = """[{"id": "postcode.10117", "text": "10117"}, {"id": "place.berlin", "text": "Berlin"},
        {"id": "country.de", "text": "Germany", "country_code": "de"}]"""

    @Test
    fun addressesReadAsStreetWithHouseNumberAndPlaceUnlessNamed() {
        val address = result("""{"id": "address.1", "place_type": ["address"], "text": "Unter den Linden", "address": "10",
            "center": [13.39, 52.51], "context": $contexts}""")
        val row = address.getListItemFormattedAddress(context)
        // An address row's title joins street and house number, with no category; the context's
        // place becomes the subtitle.
        assertEquals(listOf("Unter den Linden 10", null, "Berlin"), listOf(row.title, row.category, row.subtitle))
        assertEquals("Unter den Linden 10, Berlin", address.getRouteStopAddress(context))
        // A favorite with a name shows that name as its title instead of the street.
        assertEquals("Home", address.asFavorited(true, "Home").getListItemFormattedAddress(context).title)
    }

    @Test
    fun fuelStationsShowTheirCategoryAndLeaveTheNameOutOfTheSubtitle() {
        val station = result("""{"id": "poi.1", "place_type": ["poi"], "text": "Tankstelle Mitte", "center": [13.38, 52.53],
            "properties": {"class": "fuel", "category": "fuel", "address": "Chausseestrasse 5"}, "context": $contexts}""")
        val row = station.getListItemFormattedAddress(context)
        // For a POI, the name is the title and the properties' category is shown. The subtitle is
        // the address plus the place, without the name.
        assertEquals(listOf("Tankstelle Mitte", "fuel", "Chausseestrasse 5, Berlin"), listOf(row.title, row.category, row.subtitle))
        assertEquals(DrawableResources.ic_gas_station_black_secondary, station.iconRes)
        val formatter = station.getAddressFormatter(context)
        // The formatter's title puts the name in front of the same text its subtitle holds.
        assertEquals("Tankstelle Mitte, Chausseestrasse 5, Berlin", formatter.title)
        assertEquals("Chausseestrasse 5, Berlin", formatter.subtitle)
    }
}

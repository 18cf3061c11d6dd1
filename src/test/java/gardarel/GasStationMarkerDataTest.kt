/*
 * Checks which pin drawable GasStationMarkerData chooses from its flags and price. withFavorited
 * returns a changed copy rather than altering the marker it is called on.
 */
package gardarel

import app.di3.DrawableIds
import de.renmeno.mobile.navigation_shared.logic.gasStation.model.GasStationPriceData
import fuel.FuelPrice
import fuel.FuelType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime

/** A gas station's pin: price, selection and favorite pick one of eight; favoriting keeps the rest. */
class GasStationMarkerDataTest {
    /**
     * Only whether a price is present matters to the pin; its fuel, amount and time are not
     * checked.
     */
    private val price = GasStationPriceData(FuelType.DIESEL, 1799, FuelPrice.MTSK, ZonedDateTime.of(2024, 1, 1, 0, 0, 0, 0, ZoneOffset.UTC))

    @Test
    fun pinFollowsPriceSelectionAndFavorite() {
        assertEquals(DrawableIds.pin_gas_small, GasStationMarkerData(false, null, false, false).pinResource)
        assertEquals(DrawableIds.pin_gas_big_bookmark_price, GasStationMarkerData(true, price, false, true).pinResource)
        assertEquals(DrawableIds.pin_gas_small_price, GasStationMarkerData(false, price, false, false).pinResource)
        val selected = GasStationMarkerData(true, null, false, false)
        assertEquals(DrawableIds.pin_gas_big_bookmark, selected.withFavorited(true).pinResource)
        // The original still shows the plain big pin, so withFavorited did not change it in place.
        assertEquals(DrawableIds.pin_gas_big, selected.pinResource)
    }
}

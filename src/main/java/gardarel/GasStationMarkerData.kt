/*
 * Immutable marker state for a gas station pin. It picks one of eight pin drawables from three
 * flags: selected, favorited, and whether a price value exists.
 */
package gardarel

import de.renmeno.mobile.navigation_shared.logic.gasStation.model.GasStationPriceData
import app.di3.DrawableIds

data class GasStationMarkerData(
    private val isSelected: Boolean,
    private val price: GasStationPriceData?,
    private val discount: Boolean,
    override val isFavorited: Boolean
) : PoiMarkerData {

    fun isSelected() = isSelected

    fun getPrice() = price

    /**
     * Returns a copy, so the original marker data never changes.
     */
    override fun withFavorited(favorite: Boolean): PoiMarkerData {
        return copy(isFavorited = favorite)
    }

    /**
     * The price check picks between the price and plain drawable families. Selection then picks
     * big over small, and favoriting picks bookmark. For example, selected, not favorited and no
     * price value gives pin_gas_big.
     */
    override val pinResource get() = if (price?.value != null) {
        if (isSelected() && isFavorited) {
            DrawableIds.pin_gas_big_bookmark_price
        } else if (isSelected() && !isFavorited) {
            DrawableIds.pin_gas_big_gas_price
        } else if (!isSelected() && isFavorited) {
            DrawableIds.pin_gas_small_bookmark_price
        } else {
            DrawableIds.pin_gas_small_price
        }
    } else {
        if (isSelected() && isFavorited) {
            DrawableIds.pin_gas_big_bookmark
        } else if (isSelected() && !isFavorited) {
            DrawableIds.pin_gas_big
        } else if (!isSelected() && isFavorited) {
            DrawableIds.pin_gas_small_bookmark
        } else {
            DrawableIds.pin_gas_small
        }
    }
}

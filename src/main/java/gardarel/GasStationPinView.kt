/*
 * Renders a gas station pin from an inflated binding. It shows the pin icon and, when a price
 * exists, the formatted price and a provider logo. The price row's height becomes the extra bottom
 * margin reported to the layout code.
 */
package gardarel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import app.common.hide
import app.ext.DimensionUtils
import formatting.DateFormatter
import fuel.FuelPrice
import app.di3.DrawableIds
import app.ui.binding.GasStationMarkerBinding

class GasStationPinView(
    context: Context,
    set: AttributeSet? = null
) : PinMarkerLayout(context, set) {

    private val binding = GasStationMarkerBinding.inflate(LayoutInflater.from(context), this)

    var priceHolderHeight = 0

    override val additionalBottomMargin: Int
        get() = priceHolderHeight

    /**
     * Calls the superclass's setData first, then fills the icon, the price and the logo.
     */
    fun setData(data: GasStationMarkerData) {
        super.setData(data)
        binding.uiGasStationPinIcon.setImageDrawable(ContextCompat.getDrawable(context, data.pinResource))
        val fuelPrice = data.getPrice()
        if (fuelPrice?.value != null) {
            // Pins with a price report 26 dp of extra bottom margin for the price holder.
            priceHolderHeight = DimensionUtils.dpToPx(26)
            binding.uiMarkerPrice.text = DateFormatter.format(context, fuelPrice.value).getText()
            // A provider other than these two returns from setData before any logo is set.
            val logo = when (fuelPrice.provider) {
                FuelPrice.GIBGAS -> DrawableIds.ic_logos_fuel_source_gibgas
                FuelPrice.MTSK -> DrawableIds.ic_logos_fuel_scource_mtsk
                else -> return
            }
            binding.uiGasProviderLogo.setImageDrawable(ContextCompat.getDrawable(context, logo))
        } else {
            // Without a price value, both the price text and the logo are hidden.
            binding.uiMarkerPrice.hide()
            binding.uiGasProviderLogo.hide()
        }
    }

    override val pinIconImageView: View get() = binding.uiGasStationPinIcon

    /**
     * Overload resolution sends this to the GasStationMarkerData overload, so there is no
     * recursion. Any other PoiMarkerData throws ClassCastException.
     */
    override fun setData(data: PoiMarkerData) {
        setData(data as GasStationMarkerData)
    }
}

package de.renmeno.mobile.navigation_shared.ui.gasStation

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.resources.DrawableResources
import app.resources.StringResources
import fuel.FuelPrice
import fuel.FuelType
import dp.GasStationPriceBinding
import de.renmeno.mobile.navigation_shared.logic.gasStation.model.GasStationPriceData
import app.ext.hide
import app.ext.show
import app.utils.viewToBitmap
import app.di3.ColorResources
import formatting.DateFormatter

/**
 * A custom view that displays gas station price information.
 */
internal class GasStationPriceView(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {
    private val binding: GasStationPriceBinding = GasStationPriceBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Renders the gas station price view as a bitmap.
     *
     * @param darkmode          Flag indicating whether dark mode should be applied.
     * @param widthMeasureSpec  Optional width measure spec for the bitmap.
     * @param heightMeasureSpec Optional height measure spec for the bitmap.
     * @return The rendered bitmap.
     */
    fun renderBitmap(darkmode: Boolean, widthMeasureSpec: Int? = null, heightMeasureSpec: Int? = null): Bitmap {
        // Dark mode swaps to dark text on a white background. When the flag is false, no colors
        // are set, so whatever the view already has stays.
        if (darkmode) {
            val textColor = context.getColor(ColorResources.black_primary)
            binding.primaryPrice.setTextColor(textColor)
            binding.secondaryPrice.setTextColor(textColor)
            binding.container.setBackgroundColor(context.getColor(ColorResources.white))
            binding.bioPercentage.setTextColor(context.getColor(ColorResources.gray_black8))
        }
        // A null spec becomes 0, which as a MeasureSpec is UNSPECIFIED with size 0, so the view is
        // measured at its content size.
        this.measure(widthMeasureSpec ?: 0, heightMeasureSpec ?: 0)
        return viewToBitmap(this)
    }

    /**
     * Binds the gas station price data to the view.
     *
     * @param priceData        The gas station price data.
     * @param selectedFuelType The selected fuel type.
     * @param bioAdditive      The gas station bio additive.
     */
    fun bindPriceData(priceData: GasStationPriceData, selectedFuelType: FuelType, bioAdditive: String? = null) {
        // The bio label appears only for ERDGAS with a known additive. It is hidden otherwise, so
        // a rebind never keeps an earlier label.
        if (bioAdditive != null && selectedFuelType == FuelType.ERDGAS) {
            binding.bioPercentage.text = context.getString(StringResources.gasStations_bio_percentage_format, bioAdditive)
            binding.bioPercentage.show()
        } else {
            binding.bioPercentage.hide()
        }
        // Providers other than these two leave the logo as it was.
        when (priceData.provider) {
            FuelPrice.GIBGAS -> binding.fuelLogo.setImageDrawable(ContextCompat.getDrawable(context, DrawableResources.ic_logos_fuel_source_gibgas))
            FuelPrice.MTSK -> binding.fuelLogo.setImageDrawable(ContextCompat.getDrawable(context, DrawableResources.ic_logos_fuel_scource_mtsk))
            else -> {}
        }

        // The formatted price comes back as two parts, shown in the primary and secondary text
        // views.
        val priceFormatted = DateFormatter.format(context, priceData.value)
        binding.primaryPrice.text = priceFormatted.primary
        binding.secondaryPrice.text = priceFormatted.secondary
    }
}

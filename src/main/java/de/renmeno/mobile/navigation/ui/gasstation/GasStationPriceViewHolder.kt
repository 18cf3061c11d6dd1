/*
 * Binds one fuel price row of a list: a price split into two text parts, a source logo, the fuel
 * type label and the time of the last price change.
 */
package de.renmeno.mobile.navigation.ui.gasstation

import androidx.core.content.ContextCompat
import app.ui.binding.GasPriceItemBinding
import formatting.DateFormatter
import org.threeten.bp.DateTimeUtils
import fuel.FuelPrice
import fuel.FuelType
import gasstation.injection.GasStationPriceVHItem as GasStationPriceItem
import app.ui.holder.BindingViewHolder
import app.di3.DrawableIds
import app.di3.StringResources

class GasStationPriceViewHolder(binding: GasPriceItemBinding) :
    BindingViewHolder<GasPriceItemBinding>(binding) {
    /**
     * Throws ClassCastException if the adapter passes anything other than a GasStationPriceVHItem.
     */
    override fun bind(data: Any) = bindDataItem(data as GasStationPriceItem)
    fun bindDataItem(dataItem: GasStationPriceItem) {
        val data = dataItem.gasGasStationPriceData
        val formattedPrice = DateFormatter.formatPrice(context, data.value)
        binding.gasPricePrimary.text = formattedPrice.primary
        binding.gasPriceSecondary.text = formattedPrice.secondary

        // Only GIBGAS and MTSK set a source icon; any other provider clears the icon.
        when (data.provider) {
            FuelPrice.GIBGAS -> {
                binding.gasSourceIcon.setImageDrawable(
                    ContextCompat.getDrawable(context, DrawableIds.ic_logos_fuel_source_gibgas)
                )
            }
            FuelPrice.MTSK -> {
                binding.gasSourceIcon.setImageDrawable(
                    ContextCompat.getDrawable(context, DrawableIds.ic_logos_fuel_scource_mtsk)
                )
            }
            else -> {
                binding.gasSourceIcon.setImageDrawable(null)
            }
        }

        // The label parts are joined with " · "; for example, an ERDGAS price whose info has
        // quality "H" and no percentage gives the type's display name followed by " · H".
        val gasTypeParts = mutableListOf<String>()
        gasTypeParts.add(data.type.displayName(context))
        // Add additional info
        val info = dataItem.additionalPriceInfo
        // Extra info is used only when the fuel type is ERDGAS and the info has the matching type;
        // null quality or percentage values are skipped one by one.
        if (data.type == FuelType.ERDGAS && info is GasPriceInfo.ErdgasGasPriceInfo) {
            info.quality?.let { gasTypeParts.add(it) }
            info.percentage?.let { gasTypeParts.add(context.getString(StringResources.gasStations_bio_percentage_format, it)) }
        }
        binding.gasType.text = gasTypeParts.joinToString(separator = " · ")

        // The price date is turned into a ZonedDateTime through a GregorianCalendar before
        // formatting, then inserted into the change-date string.
        val time = DateFormatter.formatTime(context, DateTimeUtils.toGregorianCalendar(data.date).toZonedDateTime())
        binding.priceTime.text = context.getString(StringResources.gasStations_price_date_changeFormat, time)
    }
}

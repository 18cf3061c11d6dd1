/*
 * A list item for a gas station that binds a GasStationItem onto the name, distance, opening
 * status, price, fuel line, address and pay-at-pump views. XML attributes are read once in init to
 * choose separator visibility and a DetailLevel. bindDataItem can be called again with new data,
 * so it sets the visibility of each dependent view on both the price and no-price paths.
 */
package de.renmeno.mobile.navigation.ui.shared

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.GasStationItemBinding2
import app.common.hide
import app.common.makeInvisible
import app.common.setVisible
import app.common.show
import formatting.DateFormatter
import org.threeten.bp.DateTimeUtils
import distance.DistanceDisplayOptions
import fuel.FuelType
import app.gasstation.GasStationItem
import app.gasstation.ui.OpeningStatusFormatter
import app.di3.OpeningHoursStyleable
import app.di3.StringResources

class BaseGasStationView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private val binding: GasStationItemBinding2

    init {
        val inflater = LayoutInflater.from(context)
        binding = GasStationItemBinding2.inflate(inflater, this, true)

        if (attrs != null) {
            val styledAttributes = context.obtainStyledAttributes(attrs, OpeningHoursStyleable.BaseGasStationView)
            binding.separator.setVisible(styledAttributes.getBoolean(OpeningHoursStyleable.BaseGasStationView_showSeparator, true))

            // The attribute is used directly as an index into DetailLevel.values(), with 0 (the
            // first constant) as the default. An index outside the array throws.
            val format = DetailLevel.values()[styledAttributes.getInt(OpeningHoursStyleable.BaseGasStationView_gasStationViewFormat, 0)]
            applyFormat(format)
            styledAttributes.recycle()
        }
    }

    /**
     * Only COMPACT changes anything: it hides the opening label and limits address and fuel type
     * to one line. Other levels keep the layout defaults.
     */
    private fun applyFormat(detailLevel: DetailLevel) {
        when (detailLevel) {
            DetailLevel.COMPACT -> {
                binding.openingLabel.hide()
                binding.addressLabel.maxLines = 1
                binding.fuelType.maxLines = 1
            }
            else -> {}
        }
    }

    fun bindDataItem(dataItem: GasStationItem) {
        val address = dataItem.getListItemFormattedAddress(context)
        binding.stationName.text = address.title

        // A route distance is shown when routing data exists, and the straight-line format is used
        // otherwise.
        val distanceDisplayOptions = when {
            dataItem.distanceInfo?.routingDistanceData != null -> {
                DistanceDisplayOptions.RouteShortFormat
            }
            else -> {
                DistanceDisplayOptions.LinearShortFormat
            }
        }
        // When no distance data is returned, setData is not called and the distance view keeps its
        // previous content.
        dataItem.getDistanceViewData(context, distanceDisplayOptions)?.let {
            binding.distance.setData(it)
        }

        val openState = SpannableStringBuilder()
        // The opening status text is appended only when the formatter returns one.
        OpeningStatusFormatter.openingStatusText(context, dataItem.open)?.run(openState::append)

        val priceData = dataItem.gasStationPriceData
        // The dot separator is added only if a status is already present. For example, a status
        // text becomes "status · not available", while a missing status gives just "not
        // available".
        if (priceData == null) {
            if (openState.isNotEmpty())
                openState.append(context.getText(StringResources.separator_dot))
            openState.append(context.getText(StringResources.gasStations_price_notAvailable))
            binding.priceContainer.makeInvisible()
            binding.gasStationPlaceholder.show()
            binding.fuelType.hide()
        } else {
            binding.gasStationPlaceholder.makeInvisible()
            binding.fuelType.show()
            binding.priceContainer.show()
            binding.priceContainer.bindPriceData(priceData, dataItem.selectedFuelType, dataItem.bioPercentage)

            // The fuel line is built as name · date, and natural gas inserts its quality in the
            // middle when that quality is non-null.
            mutableListOf<String>().apply {
                add(dataItem.selectedFuelType.displayName(context))
                if (dataItem.selectedFuelType == FuelType.ERDGAS) {
                    dataItem.quality?.let {
                        add(it)
                    }
                }
                add(DateFormatter.formatDate(context, DateTimeUtils.toGregorianCalendar(priceData.date).toZonedDateTime()))
            }.let {
                binding.fuelType.text = it.joinToString(" \u00b7 ")
            }

        }

        binding.openingLabel.text = openState

        // The address label is shown only when the formatted address has a subtitle.
        address.subtitle?.let {
            binding.addressLabel.show()
            binding.addressLabel.text = it
        } ?: run {
            binding.addressLabel.hide()
        }

        binding.payAtPumpLabel.setVisible(dataItem.payAtPumpId != null)
    }
}

/*
 * Shows one charging plug in detail as a horizontal, vertically centred row built from an inflated
 * ChargerPlugDetailBinding. bind sets the icon, the plug text and the power text, and can be
 * called again to show another plug.
 */
package app.charging

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import app.charging.plug.ChargingPlugType
import app.ui.binding.ChargerPlugDetailBinding
import formatting.DateFormatter
import app.di3.AppDimens
import app.di3.StringResources

/**
 * Detailansicht für einen einzelnen Ladestecker
 */
class ChargingPlugView(context: Context) : LinearLayoutCompat(context) {

    private val binding: ChargerPlugDetailBinding

    init {
        binding = ChargerPlugDetailBinding.inflate(LayoutInflater.from(context), this)
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val margin = context.resources.getDimension(AppDimens.margin_default).toInt()
        val marginL = context.resources.getDimension(AppDimens.margin_large).toInt()
        // Horizontal padding is margin_large on both sides and vertical padding is margin_default,
        // unlike the compact row's wider left inset.
        setPadding(marginL, margin, marginL, margin)
    }

    fun bind(plugType: ChargingPlugType, availability: Int, power: Int?) {
        binding.icon.setImageResource(plugType.drawableRes)
        binding.plugInfo.text = DateFormatter.formatPlugText(context, plugType, availability)
        // power is passed to the format string as given, including when it is null.
        binding.power.text = context.getString(StringResources.charging_detail_power_format, power)
    }
}

/*
 * Shows one charging plug as a horizontal, vertically centred row whose child views come from a
 * ChargerPlugListBinding inflated into this layout. The row is built once in init. bind then fills
 * the icon from the plug type, the plug text from the plug type and availability, and the power
 * text from power. Calling bind again overwrites all three.
 */
package app.charging

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import app.charging.plug.ChargingPlugType
import app.ui.binding.ChargerPlugListBinding
import formatting.DateFormatter
import app.di3.AppDimens
import app.di3.StringResources

/**
 * Kompakte Anzeige für einen Ladestecker
 */
class ChargingPlugCompactView(context: Context) : LinearLayoutCompat(context) {

    private val binding: ChargerPlugListBinding

    init {
        binding = ChargerPlugListBinding.inflate(LayoutInflater.from(context), this)
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val marginM = context.resources.getDimension(AppDimens.margin_small).toInt()
        val marginL = context.resources.getDimension(AppDimens.margin_large).toInt()
        val marginXL = context.resources.getDimension(AppDimens.margin_gigantic).toInt()
        // Padding order is left, top, right, bottom: margin_gigantic on the left, margin_large on
        // the right, and margin_small above and below.
        setPadding(marginXL, marginM, marginL, marginM)
    }

    fun bind(plugType: ChargingPlugType, availability: Int, power: Int?) {
        binding.icon.setImageResource(plugType.drawableRes)
        binding.plugInfo.text = DateFormatter.formatPlugText(context, plugType, availability)
        binding.power.text = context.getString(StringResources.charging_detail_power_format, power)
    }
}

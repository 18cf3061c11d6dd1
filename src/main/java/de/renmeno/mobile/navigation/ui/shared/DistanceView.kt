/*
 * A distance row that shows an optional location pin, an optional travel-mode icon and a distance
 * text, all set from a DistanceViewData.
 */
package de.renmeno.mobile.navigation.ui.shared

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.DistanceElementBinding
import app.common.hide
import app.common.show
import distance.DistanceBaseType
import distance.DistanceViewData

class DistanceView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val binding: DistanceElementBinding

    init {
        val inflater = LayoutInflater.from(context)
        binding = DistanceElementBinding.inflate(inflater, this, true)
    }

    fun setData(distanceUiModel: DistanceViewData) {
        // A USER base type hides the pin and LOCATION shows it. Other base types leave the pin as
        // it was.
        when (distanceUiModel.distanceBaseType) {
            DistanceBaseType.USER -> {
                binding.locationPinIcon.hide()
            }
            DistanceBaseType.LOCATION -> {
                binding.locationPinIcon.show()
            }
            else -> {}
        }

        // Only route data shows the costing icon, using the costing's icon resource. For a subtype
        // not listed here the method returns early and the old text stays.
        when (distanceUiModel) {
            is DistanceViewData.LinearDistanceOnly -> {
                binding.costingIcon.hide()
            }
            is DistanceViewData.Route -> {
                binding.costingIcon.show()
                binding.costingIcon.setImageResource(distanceUiModel.costing.getIconResId())
            }
            is DistanceViewData.LinearFormatted -> {
                binding.costingIcon.hide()
            }
            else -> return
        }

        binding.distanceText.setText(distanceUiModel.text)
    }
}

/*
 * Shows an icon, a title and a subtitle taken from a RouteInfoData, with the icon given as a
 * drawable resource id.
 */
package de.renmeno.mobile.navigation.ui.route

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.ui.binding.RouteInfoBinding
import app.routetime.RouteInfoData

class RouteInfoView(context: Context, attributeSet: AttributeSet?) : ConstraintLayout(context, attributeSet) {
    private val binding = RouteInfoBinding.inflate(LayoutInflater.from(context), this, true)

    fun setData(routeInfoData: RouteInfoData) {
        binding.infoIcon.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                routeInfoData.icon
            )
        )
        binding.subtitle.text = routeInfoData.description
        binding.title.text = routeInfoData.title
    }
}

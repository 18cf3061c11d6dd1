/*
 * Shows a hint count and a title that setData writes as text, and calls onClicked, if one is set,
 * when the view is tapped.
 */
package de.renmeno.mobile.navigation.ui.route

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.RouteHintsItemBinding
import app.routetime.RouteHintsData

class RouteHintsView(context: Context, attributeSet: AttributeSet?) : ConstraintLayout(context, attributeSet) {
    private val binding = RouteHintsItemBinding.inflate(LayoutInflater.from(context), this, true)
    var onClicked:(()->Unit)? = null

    init {
        // While the constructor runs the view has no parent yet, so rootView resolves to this view
        // itself.
        rootView.setOnClickListener { onRootClick(it) }
    }

    private fun onRootClick(it: View) {
        onClicked?.invoke()
    }

    fun setData(routeInfoData: RouteHintsData) {
        binding.hintsCount.text = routeInfoData.count.toString()
        binding.hintsTitle.text = routeInfoData.title
    }
}

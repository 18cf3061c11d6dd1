/*
 * Tab item that shows an icon and an optional title from XML attributes and restyles itself
 * between an active and an inactive look. The active flag, set only through setActive, decides on
 * each tap whether onReselected or onSelected is called, so callers must keep it in step with the
 * selected tab.
 */
package de.renmeno.mobile.navigation.ui.shared

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import app.common.hide
import app.ext.setImage
import app.di3.ColorResources
import app.di3.OpeningHoursStyleable
import app.di3.TextAppearances as StyleResources
import app.ui.binding.HomeTabBinding

class HomeTabView(context: Context, attributeSet: AttributeSet?) : ConstraintLayout(context, attributeSet) {

    private val binding: HomeTabBinding = HomeTabBinding.inflate(LayoutInflater.from(context), this, true)
    var onReselected : (() -> Unit)? = null
    var onSelected : (() ->  Unit)? = null

    /**
     * Starts false, so a tap before any setActive call goes to onSelected.
     */
    private var active = false

    init {
        if (attributeSet != null) {
            val ta = context.obtainStyledAttributes(attributeSet, OpeningHoursStyleable.HomeTabView)
            val iconRes = ta.getDrawable(OpeningHoursStyleable.HomeTabView_icon)
            val title = ta.getString(OpeningHoursStyleable.HomeTabView_title)
            binding.icon.setImage(iconRes)
            if (title.isNullOrEmpty()) {
                binding.title.hide()
            } else {
                binding.title.text = title
            }
            ta.recycle()
        }
        binding.content.setOnClickListener(this::onTabClick)
    }

    private fun onTabClick(view : View) {
        if (active) {
            onReselected?.invoke()
        } else {
            onSelected?.invoke()
        }
    }

    /**
     * Only records the flag and restyles the view; it does not invoke either callback.
     */
    fun setActive(active : Boolean) {
        this.active = active
        if (active) {
            binding.content.backgroundTintList = ContextCompat.getColorStateList(context, ColorResources.color_primary)
            // In both branches the text appearance is applied before setTextColor, because the
            // appearance can carry its own color that would otherwise replace the explicit one.
            TextViewCompat.setTextAppearance(binding.title, StyleResources.Subtitle2Primary)
            binding.title.setTextColor(ContextCompat.getColor(context, ColorResources.adac_dark_on_brand))
            binding.icon.alpha = 0.9f
            // Clearing the tint shows the drawable's own colors at 0.9 alpha, while the inactive
            // branch applies a day/night tint at 0.6 alpha.
            binding.icon.imageTintList = null
        } else {
            binding.content.backgroundTintList = ContextCompat.getColorStateList(context, ColorResources.color_surface_4)
            TextViewCompat.setTextAppearance(binding.title, StyleResources.Subtitle2Secondary)
            binding.icon.alpha = 0.6f
            binding.title.setTextColor(ContextCompat.getColor(context, ColorResources.color_on_surface_secondary))
            binding.icon.imageTintList = ContextCompat.getColorStateList(context, ColorResources.tint_daynight_icon)
        }
    }

}

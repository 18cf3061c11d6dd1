package de.renmeno.mobile.navigation.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import de.renmeno.mobile.navigation.R
import app.ui.binding.PoiFeatureBinding
import app.ext.hide
import app.ext.setImage
import app.ext.show

class PoiFeatureView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {
    private val binding = PoiFeatureBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Shows the check icon and hides the value text, the reverse of setFeatureValue. Green means
     * enabled; any other value shows red.
     */
    fun setFeatureIsEnabled(isEnabled: Boolean) {
        hide(binding.valueText)
        binding.checkmarkIcon.show()
        binding.checkmarkIcon.setImageResource(
            when {
                isEnabled -> R.drawable.ic_check_24dp_green
                else -> R.drawable.ic_close_24dp_red
            }
        )
    }

    fun setFeatureValue(featureValue: String) {
        hide(binding.checkmarkIcon)
        binding.valueText.show()
        binding.valueText.text = featureValue
    }

    init {
        // attrs is null when built from code. The title and icon then keep their inflated layout
        // state.
        attrs?.let {
            val attributes = context.obtainStyledAttributes(it, R.styleable.PoiFeatureView)

            attributes.getString(R.styleable.PoiFeatureView_title)?.let {
                binding.titleText.text = it
            }

            // Without an icon attribute, the icon view is hidden so it leaves no empty space.
            attributes.getDrawable(R.styleable.PoiFeatureView_icon)?.let {
                binding.featureIcon.show()
                binding.featureIcon.setImage(it)
            } ?: run {
                hide(binding.featureIcon)
            }

            // The TypedArray is recycled only after every attribute is read.
            attributes.recycle()
        }

    }

}

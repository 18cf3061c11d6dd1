/*
 * Shows a charger count beside an icon and can render itself to a Bitmap. The layout is inflated
 * into the view when it is built. setChargerCount sets the text, and toBitmap optionally scales
 * the text and icon, measures the view, tints both for dark or light mode, then draws the view
 * into a Bitmap.
 */
package de.renmeno.mobile.navigation_shared.ui.charging

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import dp.TotalChargerCountBinding
import app.ext.setHeight
import app.ext.setTint
import app.ext.setWidth
import app.utils.renderToBitmap
import de.renmeno.mobile.navigation.R

class TotalChargerCountView(
  context: Context,
  attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

  private val binding: TotalChargerCountBinding =
    TotalChargerCountBinding.inflate(LayoutInflater.from(context), this)

  fun toBitmap(
    darkmode: Boolean,
    widthMeasureSpec: Int? = null,
    heightMeasureSpec: Int? = null,
    sizeScale: Float? = null,
  ): Bitmap {
    sizeScale?.let {
      // The scale multiplies the current text size, so repeated calls compound: two calls with 2
      // give four times the first size. The icon size is set outright from the base of 14, so a
      // scale of 1.5 gives 21.
      binding.chargerCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, binding.chargerCount.textSize * it)
      binding.uiIcon.setWidth((14 * it).toInt())
      binding.uiIcon.setHeight((14 * it).toInt())
    }
    // Without given specs both sides are UNSPECIFIED, so the view takes the size of its content.
    measure(widthMeasureSpec ?: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        heightMeasureSpec ?: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))

    // Dark mode uses the white colour and light mode the black one, for both the icon tint and the
    // text.
    val colorId = if (darkmode) R.color.white_primary else R.color.black_primary
    val color = context.getColor(colorId)
    binding.uiIcon.setTint(color)
    binding.chargerCount.setTextColor(color)
    return this.renderToBitmap()
  }

  fun setChargerCount(count: Int) {
    binding.chargerCount.text = "$count"
  }

  companion object
}

/*
 * Shows a two-option sort toggle for a pair of SortType values and reports taps through onClick.
 * setOptions must come first: it stores the pair, sets both labels and click listeners, and
 * resizes one label. setSortType then highlights whichever option matches. A tap highlights its
 * option before invoking the callback, while calling setSortType directly changes only the
 * highlight.
 */
package de.renmeno.mobile.navigation.ui.shared

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.SortSwitchBinding
import app.di3.AppDimens
import app.di3.ColorResources
import app.di3.DrawableIds
import app.di3.StringResources
import sorting.SortType

class SortSwitchView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private val binding: SortSwitchBinding =
        SortSwitchBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Stays null until setOptions runs; setSortType reads it to decide which side to highlight.
     */
    private var sortTypes: Pair<SortType, SortType>? = null
    var onClick: ((SortType) -> Unit)? = null

    /**
     * Measures the price string with the first label's paint and the distance string with the
     * second label's paint. If the distance string is wider, the first label gets that width plus
     * the large margin; otherwise the second label gets the price width plus the margin. For
     * example, with price 120 px, distance 150 px and margin 24 px, the first label becomes 174 px
     * and the second keeps its width. Equal widths take the else branch.
     */
    private fun updateColumnWidths(context: Context) {
        val r = Rect()
        val paint = binding.firstText.paint
        val text = context.getString(StringResources.sorting_price)
        paint.getTextBounds(text, 0, text.length, r)
        val textWidth1 = r.width()

        val r2 = Rect()
        val paint2 = binding.secondText.paint
        val text2 = context.getString(StringResources.sorting_distance)
        paint2.getTextBounds(text2, 0, text2.length, r2)
        val textWidth2 = r2.width()
        val margin = context.resources.getDimensionPixelSize(AppDimens.margin_large)

        if (textWidth2 > textWidth1) {
            binding.firstText.layoutParams.apply {
                width = textWidth2 + margin
                binding.firstText.layoutParams = this
            }
        } else {
            binding.secondText.layoutParams.apply {
                width = textWidth1 + margin
                binding.secondText.layoutParams = this
            }
        }
    }

    fun setOptions(sortTypes: Pair<SortType, SortType>) {
        this.sortTypes = sortTypes

        binding.firstText.setText(sortTypes.first.labelRes)
        binding.secondText.setText(sortTypes.second.labelRes)

        binding.firstText.setOnClickListener {
            setSortType(sortTypes.first)
            onClick?.invoke(sortTypes.first)
        }

        binding.secondText.setOnClickListener {
            setSortType(sortTypes.second)
            onClick?.invoke(sortTypes.second)
        }

        // widen one option to fit the wider of the price and distance labels
        updateColumnWidths(context)
    }

    fun setSortType(sortType: SortType) {
        // Before setOptions, or for a value that matches neither option, this is false and the
        // first option is highlighted.
        val isSecondOption = sortType == sortTypes?.second

        if (isSecondOption) {
            binding.secondText.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorResources.adac_dark_on_brand))
            binding.firstText.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorResources.color_on_surface))

            binding.secondText.background = androidx.core.content.ContextCompat.getDrawable(context, DrawableIds.drawable_rounded_yellow)
            binding.firstText.background = null
        } else {
            binding.firstText.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorResources.adac_dark_on_brand))
            binding.secondText.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorResources.color_on_surface))

            binding.firstText.background = androidx.core.content.ContextCompat.getDrawable(context, DrawableIds.drawable_rounded_yellow)
            binding.secondText.background = null
        }
    }
}

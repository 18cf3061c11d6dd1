/*
 * Shows the current corridor search sort as a label and builds an action sheet for picking
 * another. A tap on the container only forwards to onClick, so the view never opens the sheet
 * itself. showSortDialog reports the chosen sort through its callback but does not change the
 * label. The caller must pass the choice back through setSortType, which updates the text and the
 * item marked in later sheets.
 */
package de.renmeno.mobile.navigation.ui.corridorSearch

import app.actionsheet.ActionSheetFragment
import app.actionsheet.ActionSheetSelectorItem
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import de.renmeno.mobile.navigation.business.corridorSearch.CorridorSearchSort
import app.ui.binding.CorridorSearchSortBinding
import app.di3.StringResources
import ui.text.TextHolders

class CorridorSearchSortView : ConstraintLayout {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val inflater = LayoutInflater.from(context)
        binding = CorridorSearchSortBinding.inflate(inflater, this, true)
        // The sort starts as FROM_ORIGIN until setSortType is called.
        sortType = CorridorSearchSort.FROM_ORIGIN
        binding.sortTypeText.text = sortType.getLabel(context)
        binding.container.setOnClickListener { invokeOnClick(it) }
    }


    private var sortType: CorridorSearchSort
    var onClick: (() -> Unit)? = null

    private val binding: CorridorSearchSortBinding
    private fun invokeOnClick(view: View) {
        onClick?.invoke()
    }

    private fun getSortTypes(): List<ActionSheetSelectorItem> {
        return CorridorSearchSort.values().map {
            // Item ids are enum ordinals, and only the current sort is marked as selected.
            ActionSheetSelectorItem(it.ordinal, TextHolders.resText(it.stringRes), it == sortType)
        }
    }

    private fun setSelectedSortType(value: CorridorSearchSort) {
        sortType = value
        binding.sortTypeText.text = value.getLabel(context)
    }

    fun showSortDialog(callback: (CorridorSearchSort) -> Unit): ActionSheetFragment {
        val data = getSortTypes()
        val frag = ActionSheetFragment.create(
                data,
                context.getString(StringResources.route_corridorSearch_sort_title)
        ) { action ->
            val type = CorridorSearchSort.values().firstOrNull { it.ordinal == action.itemId }
            if (type != null) callback(type)
        }
        return frag
    }

    fun setSortType(sortType: CorridorSearchSort) {
        setSelectedSortType(sortType)
    }

}

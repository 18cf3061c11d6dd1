/*
 * Header bar for the gas station list that holds a sort control and the fuel filter switch from
 * its inflated binding. Clicks on either control go to optional callbacks that the caller assigns
 * later, and the filter settings and sort state are passed straight to the child views.
 */
package de.renmeno.mobile.navigation.ui.gasstation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.GasStationHeaderBinding
import app.ext.setPaddingTop
import app.gasstation.filter.ResolvedGasStationFilterSettings
import gasstation.GasStationSortType
import sorting.SortType

class GasStationHeaderView(context: Context, attributeSet: AttributeSet) : ConstraintLayout(context, attributeSet) {

    private val binding = GasStationHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    private var sortCallback: ((SortType) -> Unit)? = null

    private var filterCallback: (() -> Unit)? = null

    var onGasStationSortClicked: ((SortType) -> Unit)?
        get() = sortCallback
        set(value) {
            sortCallback = value
        }

    var onGasStationFilterClicked: (() -> Unit)?
        get() = filterCallback
        set(value) {
            filterCallback = value
        }

    init {
        // The lambdas read the properties at click time, so callbacks set after construction still
        // take effect.
        binding.fuelSort.onClick = {
            onGasStationSortClicked?.invoke(it)
        }
        binding.gasStationFilter.onClick = {
            onGasStationFilterClicked?.invoke()
        }
    }

    /**
     * Returns the filter sheet created by the switch; the callback gets the confirmed settings.
     */
    fun observeSettings(callback: (ResolvedGasStationFilterSettings) -> Unit) = binding.gasStationFilter.observe(callback)

    fun setTopPadding(size: Int) {
        binding.gasStationFilter.setPaddingTop(size)
    }

    fun setFilterSetting(gasStationFilterSettings: ResolvedGasStationFilterSettings) {
        // Gives the switch its own copy, separate from the caller's settings instance.
        binding.gasStationFilter.settings = gasStationFilterSettings.copy()
    }

    fun setSortType(fuelSortType: GasStationSortType) {
        binding.fuelSort.setSortType(fuelSortType)
    }

    fun setSortOptions(pair: Pair<SortType, SortType>) {
        binding.fuelSort.setOptions(pair)
    }
}

/*
 * Implements the gas station filter screen: it reads its PoiFilterArgument from the navigation
 * arguments and remembers the fuel type that is currently selected. It installs a list transform
 * that watches the fuel type block. When the fuel type changes, the transform clears the
 * selections of the gas station filter block's picker item with id 1 and enables that item's
 * change indicator only if the new fuel type supports operator filtering. It then publishes the
 * resulting blocks as a fragment result under fragmentTag and returns them to the presenter.
 */
package de.renmeno.mobile.navigation.ui.corridorSearch.filter

import app.common.findSelectedItem
import app.common.updateBlockItems
import app.actionsheet.ActionSheetPickerItem
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.navArgs
import app.actionsheet2.ActionSheetPresenter
import fuel.FuelType
import app.corridor.GasStationPoiFilterFragmentArgs
import app.di3.ViewIds

class GasStationPoiFilterFragment : GasStationPoiFilterBaseFragment(ActionSheetPresenter()) {

    override val filterArgument: PoiFilterArgument
        get() {
            // The navArgs delegate is declared inside the getter, so the arguments are resolved
            // again on each read.
            val args: GasStationPoiFilterFragmentArgs by navArgs()
            return args.filterArg
        }

    private var fuelType: FuelType? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The selected item's itemId is used as an index into FuelType.values(); for example,
        // itemId 2 gives the third declared constant.
        fuelType = blocks?.findSelectedItem(ViewIds.actionsheet_fuelType_block)?.let { FuelType.values()[it.itemId!!] }

        setResultCallback {
            val fuelTypeBlock = it.findSelectedItem(ViewIds.actionsheet_fuelType_block)
            var blocks = it
            if (fuelTypeBlock != null) {
                val newFuelType = FuelType.values()[fuelTypeBlock.itemId!!]
                // An unchanged fuel type leaves the blocks as they are, which keeps any operator
                // choices already made.
                if (newFuelType != fuelType) {
                    fuelType = newFuelType
                    // A changed fuel type resets the picker item of the gas station filter block
                    blocks = blocks.updateBlockItems(ViewIds.actionsheet_gasStationFilter_block) { items ->
                        items.mapNotNull { item ->
                            if (item.itemId == 1) {
                                (item as? ActionSheetPickerItem)?.copy(
                                    changeIndicatorEnabled = newFuelType.supportsOperatorFilter,
                                    selectedItems = emptyList()
                                )
                            } else {
                                // Items other than id 1 pass through unchanged, but mapNotNull
                                // drops an item with id 1 that is not an ActionSheetPickerItem,
                                // because the safe cast yields null.
                                item
                            }
                        }
                    } ?: blocks
                }
            }
            // The result is published on every run of the transform, whether or not the fuel type
            // changed.
            setFragmentResult(fragmentTag, bundleOf("result" to PoiFilterArgument(blocks)))
            // The lambda's last expression is the transformed list that the presenter uses.
            blocks
        }
    }

    companion object {
        /**
         * A listener must register under this same key to receive the results set above.
         */
        val fragmentTag: String = "gas_station_poi_filter"
    }
}

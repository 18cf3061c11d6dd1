/*
 * Charging station variant of the corridor POI filter screen, which takes its filter argument from
 * navigation args.
 */
package de.renmeno.mobile.navigation.ui.corridorSearch.filter

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import app.corridor.ChargingStationPoiFilterFragmentArgs
import app.actionsheet2.ActionSheetPresenter

class ChargingStationPoiFilterFragment : CorridorPoiFilterFragment(ActionSheetPresenter()) {

    fun createBinding(): ViewBinding {
        throw AbstractMethodError()
    }

    override val filterArgument: PoiFilterArgument
        get() = navArgs<ChargingStationPoiFilterFragmentArgs>().value.filterArg

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sends the selection, wrapped in PoiFilterArgument, under key
        // charging_station_poi_filter, bundle entry result, and returns it unchanged to the base
        // fragment.
        setResultCallback {
            val arg = PoiFilterArgument(it)
            setFragmentResult("charging_station_poi_filter", bundleOf("result" to arg))
            it
        }
    }

    companion object
}

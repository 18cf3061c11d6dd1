/*
 * Camping variant of the corridor POI filter screen, which reads its filter argument from
 * navigation args.
 */
package de.renmeno.mobile.navigation.ui.corridorSearch.filter

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import app.corridor.CampingPoiFilterFragmentArgs
import app.actionsheet2.ActionSheetPresenter
import app.actionsheet2.CampingActionSheetMapper

class CampingPoiFilterFragment : CorridorPoiFilterFragment(ActionSheetPresenter()) {

    fun createBinding(): ViewBinding {
        throw AbstractMethodError()
    }

    override val filterArgument: PoiFilterArgument
        get() = navArgs<CampingPoiFilterFragmentArgs>().value.filterArg

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Publishes the raw selection to the parent under key camping_poi_filter, bundle entry
        // result. It returns the output of CampingActionSheetMapper.applyFilterSelection instead,
        // so the value handed back to the base fragment and the published result can differ.
        setResultCallback {
            val mapped = CampingActionSheetMapper.applyFilterSelection(it)
            val arg = PoiFilterArgument(it)
            setFragmentResult("camping_poi_filter", bundleOf("result" to arg))
            mapped
        }
    }

    companion object
}

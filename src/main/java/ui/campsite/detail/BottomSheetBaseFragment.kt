package ui.campsite.detail

import android.content.Context
import androidx.viewbinding.ViewBinding
import analytics.tracking.WaypointActionListener
import app.charging.HiltSheet
import app.charging.SheetInjection
import app.location.LocationItem
import app.navigation.ui.DeeplinkBottomSheetFragment
import de.renmeno.mobile.navigation.ui.shared.KnownLocationDetailViewModel
import ui.camping.pitchdetail.TorsaVelDetailFragment

/**
 * Hilt base of the camping detail sheets (campsite and pitch): a location detail sheet on [VM] with
 * its binding [B], injected through the app graph's fragment component ([CampingDetailInjector]) once
 * attached. The sheet's footer is its routing listener; the details it is handed go to [bindLocation].
 */
abstract class BottomSheetBaseFragment<VM : KnownLocationDetailViewModel<*>, B : ViewBinding>(layoutId: Int) :
    DeeplinkBottomSheetFragment(layoutId), HiltSheet {
    override val sheetInjection = SheetInjection(this)

    abstract override val binding: B

    abstract override val viewModel: VM

    abstract val bottomSheetFooter: WaypointActionListener?

    override val sheetController: WaypointActionListener? get() = bottomSheetFooter

    /** The share of the screen the half-expanded sheet takes. */
    var peekRatio: Float = 0f
        set(value) {
            field = value
            sheetBehavior?.setHalfExpandedRatio(value)
        }

    fun setDraggable(draggable: Boolean) {
        sheetBehavior?.draggable = draggable
    }

    fun getBottomSheetBehavior() = sheetBehavior

    fun openOptions() = initMenu()

    fun hideBottomSheet() {
        sheetBehavior?.hideSheet()
    }

    abstract fun bindLocation(location: LocationItem?)

    override fun displayDetails(result: LocationItem?) = bindLocation(result)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        sheetInjection.once {
            val injector = it as CampingDetailInjector
            when (this) {
                is CampsiteDetailFragment -> injector.inject(this)
                is TorsaVelDetailFragment -> injector.inject(this)
            }
        }
    }
}

/** Injects the camping detail sheets; the app graph's fragment component implements it. */
interface CampingDetailInjector {
    fun inject(sheet: CampsiteDetailFragment)

    fun inject(sheet: TorsaVelDetailFragment)
}

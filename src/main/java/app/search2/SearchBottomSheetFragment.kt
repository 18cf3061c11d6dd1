package app.search2

import androidx.viewbinding.ViewBinding
import app.di3.LayoutIds
import app.di3.ViewIds
import app.ext.withArguments
import app.home2.HomeTabBottomSheetFragment
import app.route.state2.NavigationScreenState
import app.route.state2.SheetMode
import app.search.SearchBottomSheetFragment as SearchFragment
import app.search.SearchIconBehaviour
import app.state.SnappingPoint
import app.ui.binding.FragmentHolderBinding
import de.renmeno.mobile.navigation.base.binding.FragmentViewBindingProperty
import de.renmeno.mobile.navigation.uxarchpoc.bottomsheet.BottomSheetFragment
import java.lang.ref.WeakReference

/**
 * Holds either the home tab sheet or the search sheet in uiFragmentHolder and switches between
 * them from HomeState.mode. currentMode stops the same child from being added twice. The children
 * live in this sheet's own fragment manager, so one still pending when the sheet is replaced goes with it.
 */
class SearchBottomSheetFragment : HiltBottomSheetFragment(LayoutIds.home_search_container_fragment_bottom_sheet) {

    private var currentMode: SheetMode? = null
    /**
     * Weak, so every forwarding call below does nothing once the child is gone.
     */
    private var sheetFragmentRef: WeakReference<BottomSheetFragment>? = null

    override val binding: ViewBinding by FragmentViewBindingProperty { FragmentHolderBinding.bind(it.requireView()) }

    private fun showBottomSheet() {

        // Any mode other than HOME, including null on the first state, installs a new home tab
        // sheet.
        if (currentMode != SheetMode.HOME) {
            val homeTabFragment: BottomSheetFragment = HomeTabBottomSheetFragment()
            // Put the home tab sheet into the fragment holder
            childFragmentManager.beginTransaction().let {
                it.replace(ViewIds.uiFragmentHolder, homeTabFragment)
                it.commit()
            }
            // Observing with viewLifecycleOwner ties the picker updates to this fragment's view.
            homeTabFragment.pickerValues.removeObservers(viewLifecycleOwner)
            homeTabFragment.pickerValues.observe(viewLifecycleOwner, ::notifyPosition)

            currentMode = SheetMode.HOME
            sheetFragmentRef = WeakReference(homeTabFragment)
        }

    }

    private fun notifyPosition(integer: Int) {
        pickerValueSource.value = integer
    }

    private fun showSearchFragment() {
        if (currentMode == SheetMode.SEARCH) {
            return
        }

        // Without an activity nothing changes and currentMode stays as it was, so a later SEARCH
        // state tries again.
        if (activity == null) {
            return
        }

        // Tracked only on a switch into search, not on every state.
        trackScreen("Search")

        val fragment = SearchFragment().withArguments(
            "SEARCH_ICON_BEHAVIOUR" to SearchIconBehaviour.GO_TO_ROUTE_PLANNING
        )

        // Put the search sheet into the fragment holder
        childFragmentManager.beginTransaction().let {
            it.replace(ViewIds.uiFragmentHolder, fragment)
            it.commit()
        }
        currentMode = SheetMode.SEARCH
        sheetFragmentRef = WeakReference(fragment)
    }

    override fun dismissActiveSheet() {
        // The child is dismissed before the host.
        sheetFragmentRef?.get()?.dismissActiveSheet()
        super.dismissActiveSheet()
    }

    override fun onOriginalSnappingPoint(originalSnappingPoint: SnappingPoint) {
        // Here the host handles it first and the child second.
        super.onOriginalSnappingPoint(originalSnappingPoint)
        sheetFragmentRef?.get()?.onOriginalSnappingPoint(originalSnappingPoint)
    }

    override fun onSnappingPointChanged(snappingPoint: SnappingPoint) {
        super.onSnappingPointChanged(snappingPoint)

        sheetFragmentRef?.get()?.onSnappingPointChanged(snappingPoint)
    }

    override fun onSheetStateChanged(state: NavigationScreenState) {
        super.onSheetStateChanged(state)
        // Applied again on every state emission.
        observeHalfHeightRatio(0.5f)

        // A state that is not a HomeState gives null, which falls through to the home tab sheet.
        val mode = (state as? NavigationScreenState.HomeState)?.mode
        if (mode == SheetMode.SEARCH) {
            showSearchFragment()
        } else {
            showBottomSheet()
        }
    }

    override fun onSheetReset() {
        super.onSheetReset()
        sheetFragmentRef?.get()?.onSheetReset()
    }

    override fun setupSheet() {
        // There is no super call; only the child is set up.
        sheetFragmentRef?.get()?.setupSheet()
    }

    override fun onDestroyView() {
        // Take the current sheet out of the fragment holder
        sheetFragmentRef?.get()?.let {
            // The child is removed before super.onDestroyView runs; a closing screen (its state saved) takes it along.
            childFragmentManager.takeUnless { manager -> manager.isStateSaved }?.beginTransaction()?.remove(it)?.commit()
        }
        currentMode = null
        super.onDestroyView()
    }
}

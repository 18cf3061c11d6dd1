/*
 * Shows a bottom sheet for editing a search location on the map. The initial
 * NavigationScreenState.SearchEdit is read from saved state or arguments and applied to the route
 * button and the map. Later states arrive through the activity-scoped SearchEditViewModel. Each
 * camera move reverse-geocodes the map center, and the loading, result and error states fill the
 * result box. mapCoordinator and locationPermissionManager must be assigned before the view is
 * created.
 */
package app.search

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.common.setVisible
import app.di3.LayoutIds
import app.ext.withArguments
import app.geo.MapModel
import app.permission2.LocationPermissionHelper
import app.route.state2.NavigationScreenState
import async.state.Failed
import async.state.Loaded
import async.state.Loading
import de.renmeno.mobile.maputils.MapView2
import de.renmeno.mobile.navigation.base.binding.FragmentViewBindingProperty
import de.renmeno.mobile.navigation.business.search.SearchEditViewModel
import app.ui.binding.LocationDetailBinding
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import de.renmeno.mobile.navigation.uxarchpoc.bottomsheet.BottomSheetFragment

class SearchEditDrawerFragment : BottomSheetFragment(
    LayoutIds.search_fragment_edit_drawer
) {

    companion object {
        /**
         * Stores the state under ARG_STATE, the key that onViewCreated reads.
         */
        fun newInstance(searchEditState: NavigationScreenState.SearchEdit): SearchEditDrawerFragment {
            return SearchEditDrawerFragment().withArguments("ARG_STATE" to searchEditState)
        }
    }

    /**
     * Bound through requireView, so it is only usable while the fragment's view exists.
     */
    override val binding: LocationDetailBinding by FragmentViewBindingProperty { fragment ->
        LocationDetailBinding.bind(fragment.requireView())
    }

    private val viewModel: SearchEditViewModel by activityViewModels()

    lateinit var mapCoordinator: MapView2
    lateinit var locationPermissionManager: LocationPermissionHelper

    /**
     * Kept so that onStop can unregister exactly the lambda added in observeMapModels.
     */
    private var mapModelListener: ((model: MapModel) -> Unit)? = null

    fun getRouteButton(): ConstraintLayout {
        return binding.routeButton
    }

    override fun setupSheet() {
    }

    override fun onStop() {
        super.onStop()
        mapModelListener?.let { mapCoordinator.removeMapModelListener(it) }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Saved-instance state takes precedence over the creation arguments. If neither holds
        // ARG_STATE, the map is left untouched and only the listeners and observers are set up.
        val initialState = savedInstanceState?.getParcelable<NavigationScreenState.SearchEdit>("ARG_STATE")
            ?: arguments?.getParcelable<NavigationScreenState.SearchEdit>("ARG_STATE")
        if (initialState != null) {
            applyStateToMap(initialState)
        }
        bindClickListeners()
        observeLiveData()
        observeMapModels()
    }

    private fun bindClickListeners() {
        binding.icon.setOnClickListener { viewModel.retry() }
    }
    private fun observeLiveData() {
        // Loading, Loaded and Failed drive the result box; any other loadable state is ignored.
        viewModel.events
            .observe(viewLifecycleOwner, Observer { loadable ->
                when (loadable) {
                    is Loaded -> binding.resultBox.setData(loadable.data)
                    is Loading -> binding.resultBox.showAlternateState()
                    is Failed -> binding.resultBox.setError(loadable.exception.viewData)
                    else -> {}
                }
            })
        // The state is asserted non-null, so a null emission throws.
        viewModel.state.observe(viewLifecycleOwner, Observer { state ->
            bindSearchState(state!!)
        })
    }

    private fun bindSearchState(state: NavigationScreenState.SearchEdit) {
        binding.routeButtonIcon.setVisible(state.mode != SearchMode.CHANGE_WAYPOINT)
        binding.routeButtonText.setText(state.mode.textResId)
        // The listener is replaced on every state emission, so it always captures the latest mode.
        binding.routeButton.setOnClickListener {
            handleRouteAction(state.mode)
        }
    }

    /**
     * Repeats the button setup from bindSearchState so the button is right before the view model
     * emits. The map is only moved when the state carries a starting location.
     */
    private fun applyStateToMap(state: NavigationScreenState.SearchEdit) {
        binding.routeButtonIcon.setVisible(state.mode != SearchMode.CHANGE_WAYPOINT)
        binding.routeButtonText.setText(state.mode.textResId)
        state.startingLocation?.location?.let { location ->
            mapCoordinator.setSelectedLocation(location.toGeoPoint())
            mapCoordinator.setZoom(16.0)
            mapCoordinator.updateMap(true)
        }
    }
    private fun observeMapModels() {
        // Every map model update sends the camera center to reverse geocoding, so each camera move
        // requests the address under the center.
        val listener: (MapModel) -> Unit = { model ->
            viewModel.reverseGeocodeLocation(LocationWrapper.fromGeoPoint(model.cameraState.center))
        }

        mapCoordinator.addMapModelListener(listener)
        mapModelListener = listener
    }

    private fun handleRouteAction(mode: SearchMode) {
        when {
            // isCurrentLocation is false only when the mode is not NEW_ROUTE and accuracy
            // permission is missing. For example, CHANGE_WAYPOINT without accuracy gives false,
            // and NEW_ROUTE gives true regardless of the permission.
            mode != SearchMode.NEW_ROUTE && locationPermissionManager.isAccuracyGranted().not() ->
                viewModel.onCurrentLocationRequested(isCurrentLocation = false)
            else -> viewModel.onCurrentLocationRequested(isCurrentLocation = true)
        }
    }

    /**
     * Reuses the sheet for a new state: it passes the state under ARG_STATE, updates the view
     * model and moves the map. It uses binding, so the view must already exist.
     */
    fun showWithState(searchEditState: NavigationScreenState.SearchEdit) {
        withArguments("ARG_STATE" to searchEditState)
        viewModel.updateState(searchEditState)
        applyStateToMap(searchEditState)
    }
}

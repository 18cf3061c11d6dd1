/*
 * Shows the saved favorite routes in a list and handles actions on them. Route state comes from
 * the activity-scoped view model's routesLiveData, observed from onViewCreated, which toggles the
 * loading bar and empty view and passes the list to the adapter. Tapping a row opens the route,
 * after a confirm dialog when a route state is already active; the options control opens an action
 * sheet for rename, delete and report. Whichever sheet or alert is currently showing is held in
 * bottomSheet and cleared by its dismiss callback.
 */
package app.ixraria.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.tracking.FavoritesScreen
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import app.actionsheet.ActionSheetFragment
import app.charging.SheetInjection
import app.common.hide
import app.common.show
import app.common.sortByComparators
import app.di3.LayoutIds
import app.di3.StringResources
import app.maps.model.DeeplinkManager
import app.permission2.LocationPermissionHelper
import app.route.state2.StateStackStore
import app.ui.binding.FavoriteListBinding
import app.ui.binding.FavoriteRouteBinding
import app.ui.style.AlertDialogHelper
import ui.BaseFragment
import async.state.Loaded
import async.state.Loading
import de.renmeno.mobile.navigation.base.binding.FragmentViewBindingProperty
import de.renmeno.mobile.navigation.business.favorite.IxraRiaDrawerViewModel
import de.renmeno.mobile.navigation.uxarchpoc.bottomsheet.SheetHolder
import de.renmeno.mobile.navigation_shared.logic.couchbase.datasources.CouchbaseFavoriteRoute
import ralvivio.FavoriteDialogs
import feedback.reportproblem.ReportProblemHelper
import recycler.BaseViewHolder
import recycler.ItemsAdapter
import recycler.ViewHolderFactory

class IxraRiaFragment : BaseFragment(LayoutIds.fragment_favorite_routes) {

    /**
     * These are filled by the injector in onAttach; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appStateManager: StateStackStore
    lateinit var favoriteIssueHelper: ReportProblemHelper
    lateinit var deeplinkManager: DeeplinkManager
    lateinit var routeStore: LocationPermissionHelper

    /**
     * Resolved through requireView, so it is usable only while the fragment has a view; outside
     * that, requireView throws IllegalStateException.
     */
    override val binding: FavoriteListBinding by FragmentViewBindingProperty {
        FavoriteListBinding.bind(it.requireView())
    }

    /**
     * Scoped to the activity, so the same view model instance outlives this fragment's view and
     * can be shared with other fragments of that activity.
     */
    private val viewModel: IxraRiaDrawerViewModel by activityViewModels()

    private val sheetInjection = SheetInjection(this)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The object handed to the lambda must implement IxraRiaFragmentInjector, or the cast
        // throws ClassCastException.
        sheetInjection.once { (it as IxraRiaFragmentInjector).inject(this) }
    }

    /**
     * Set by showBottomSheet and showAlert and reset to null on dismiss; opening a second sheet or
     * alert simply overwrites the reference.
     */
    private var bottomSheet: SheetHolder? = null

    /**
     * Created once per fragment instance, not per view, so it outlives a destroyed view;
     * onDestroyView detaches it for that reason. Its single factory handles CouchbaseFavoriteRoute
     * items.
     */
    private val routeAdapter =
        ItemsAdapter.Builder()
            .addFactory(FavoriteRouteViewHolderFactory(CouchbaseFavoriteRoute::class.java))
            .build()

    /**
     * Inner so the click lambdas can reach appStateManager, viewModel, requireContext and
     * showAlert of the enclosing fragment.
     */
    inner class FavoriteRouteViewHolderFactory(clazz: Class<*>) : ViewHolderFactory(clazz) {
        override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
            // attachToParent is false because the RecyclerView adds the row view itself.
            val binding = FavoriteRouteBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )
            return FavoriteRouteViewHolder(
                binding = binding,
                onItemClick = { favoriteRoute ->
                    // Ask before replacing a route that is already active
                    if (appStateManager.hasRouteState()) {
                        // The context is fetched at click time, when the fragment is attached.
                        val dialogBuilder = AlertDialog.Builder(requireContext())
                        dialogBuilder.apply {
                            setTitle(StringResources.route_alert_replace_title)
                            setMessage(StringResources.route_alert_replace_message)
                            setPositiveButton(StringResources.route_alert_replace_confirm) { dialog, which ->
                                viewModel.openRoute(favoriteRoute)
                            }
                            setNegativeButton(StringResources.route_alert_replace_cancel) { dialog, which ->
                                // Cancel only dismisses the dialog
                            }
                        }
                        val dialog: AlertDialog = dialogBuilder.create()
                        // Going through showAlert keeps the dialog tracked in bottomSheet like the
                        // other popups.
                        showAlert(AlertDialogHelper(dialog))
                    } else {
                        viewModel.openRoute(favoriteRoute)
                    }
                },
                onOptionsClick = { favoriteRoute ->
                    showRouteOptions(favoriteRoute)
                }
            )
        }
    }


    private fun setupRecycler() {
        binding.favoriteRecyclerView.adapter = routeAdapter
    }

    private fun observeRoutes() {
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, and
        // onViewCreated registers a new one for each new view.
        viewModel.routesLiveData.observe(viewLifecycleOwner) { state ->
            when {
                // Loaded with rows hides both the loading bar and the empty view; any state other
                // than Loaded or Loading matches no branch and changes nothing.
                state is Loaded && state.data.isNotEmpty() -> {
                    binding.loadingBar.hide()
                    binding.emptyView.hide()
                    routeAdapter.sortByComparators(state.data)
                }

                state is Loaded && state.data.isEmpty() -> {
                    binding.loadingBar.hide()
                    binding.emptyView.show()
                    // The empty list still goes to the adapter, exactly as in the non-empty
                    // branch; only the empty view's visibility differs.
                    routeAdapter.sortByComparators(state.data)
                }

                // No adapter call here, so whatever rows the adapter already holds stay in it
                // while the loading bar shows.
                state is Loading -> {
                    binding.loadingBar.show()
                    binding.emptyView.hide()
                }
            }
        }
    }

    private fun showBottomSheet(sheet: ActionSheetFragment) {
        bottomSheet = SheetHolder.BottomSheetDialogHolder(sheet)
        // Clearing on dismiss keeps bottomSheet from pointing at a closed sheet.
        sheet.addDismissCallback {
            bottomSheet = null
        }
        sheet.show(parentFragmentManager, "bottomSheet")
    }

    private fun showAlert(alert: AlertDialogHelper) {
        bottomSheet = SheetHolder.AlertDialogHolder(alert)
        alert.addDismissCallback {
            bottomSheet = null
        }
        alert.show()
    }

    private fun showRouteOptions(
        route: CouchbaseFavoriteRoute,
    ) {

        // Three callbacks are passed: rename opens a rename prompt, delete shows the delete
        // confirmation, and report tracks the event and opens the report dialog. Since the report
        // callback is non-null, the report item is always listed.
        val sheet = RouteDialogFactory.createMenu(
            route,
            { r ->
                val alert = RouteDialogFactory.createRenameDialog(
                    requireContext(),
                    r,
                    deeplinkManager,
                    { s, route ->
                        viewModel.renameRoute(route, s)
                    }
                )
                // The prompt replaces the action sheet as the tracked popup in bottomSheet.
                showAlert(alert)
            },
            { route ->
                FavoriteDialogs.showDeleteDialog(
                    baseActivity,
                    route.name,
                    { viewModel.deleteRoute(route) }
                )
            },
            {
                // The open event is tracked before the report dialog is shown.
                FavoritesScreen.trackReportProblemOpen()
                favoriteIssueHelper.showReportDialog(
                    baseActivity,
                    FavoritesScreen
                )
            }
        )

        showBottomSheet(sheet)
    }

    override fun onDestroyView() {
        // Both run before super while binding can still resolve the view; nulling the adapter lets
        // the RecyclerView unregister from the longer-lived adapter so the old view is not kept
        // reachable.
        binding.emptyView.detachBottomSheetCallback()
        binding.favoriteRecyclerView.adapter = null
        super.onDestroyView()
    }

    override fun onPause() {
        // Called on every pause, before super.onPause; onResume pairs it with refreshIfDisposed
        // after super.onResume.
        viewModel.refreshRoutes()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.refreshIfDisposed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached before the observer starts feeding it data.
        setupRecycler()
        observeRoutes()
    }
}

/** Injects the routes tab; the app graph's fragment component implements it. */
interface IxraRiaFragmentInjector {
    fun inject(fragment: IxraRiaFragment)
}

/*
 * Shows and edits route options. The fragment observes an activity-scoped view model, copies each
 * emitted option set into its switches and subtitles, and sends user switch changes and reset
 * clicks back to the view model, logging analytics on the way. The vignette, melleVan and tunnel
 * rows open separate selection activities instead of editing in place. previousState keeps the
 * last bound options, so each new emission logs only newly added vignette countries and changed
 * tunnel limits. Observers and listeners are wired from onActivityCreated.
 */
package app.pager

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.di3.LayoutIds
import app.di3.StringResources
import analytics.tracking.RoutePlanningScreen
import navigation.tunnel.TunnelAvoidance
import app.ui.binding.RouteOptionsBinding
import de.renmeno.mobile.navigation.base.binding.FragmentViewBindingProperty
import de.renmeno.mobile.navigation.ui.route.MelleVanSelectionActivity
import de.renmeno.mobile.navigation.ui.route.TunnelAvoidanceSelectionActivity
import de.renmeno.mobile.navigation.ui.route.VignetteCountrySelectionActivity
import de.renmeno.mobile.navigation.uxarchpoc.route.RouteSettingViewModel
import de.renmeno.mobile.navigationcomponent.NavigationRouter

class RouteSettingsFragment :
    HiltFragment(LayoutIds.fragment_route_settings) {

    /**
     * Bound to requireView(), which throws if the binding is used while the fragment has no view.
     */
    override val binding: RouteOptionsBinding by FragmentViewBindingProperty { fragment: Fragment ->
        RouteOptionsBinding.bind(fragment.requireView())
    }

    /**
     * Scoped to the host activity, so the same instance outlives this fragment's view.
     */
    private val viewModel by activityViewModels<RouteSettingViewModel>()

    // Last applied options, used to track what changed
    private var previousState: NavigationRouter.RouteOptions? = null

    private fun updateResetVisibility(visible: Boolean) {
        binding.resetButton.setVisibility(visible)
    }

    private fun bindListeners() {
        // Only changes flagged as user-triggered are tracked and forwarded; the switch value goes
        // to setHighwaysAllowed unchanged.
        binding.motorwaySwitch.onCheckedChange = { value, userTriggered ->
            if (userTriggered) {
                RoutePlanningScreen.trackAvoidHighway(value)

                viewModel.setHighwaysAllowed(value)
            }
        }

        binding.resetButton.onClick = {
            RoutePlanningScreen.trackRouteSettingsReset()

            viewModel.resetRouteOptions()
        }

        binding.tollSwitch.onCheckedChange = { value, userTriggered ->
            if (userTriggered) {
                RoutePlanningScreen.trackAvoidTolls(value)

                viewModel.setTollsAllowed(value)
            }
        }

        binding.ferrySwitch.onCheckedChange = { value, userTriggered ->
            if (userTriggered) {
                RoutePlanningScreen.trackAvoidFerries(value)

                viewModel.setFerriesAllowed(value)
            }
        }

        // activity is null while the fragment is detached, in which case the click does nothing.
        binding.vignettes.onClick = {
            RoutePlanningScreen.trackVignetteOpen()

            activity?.let {
                val intent = Intent(it, VignetteCountrySelectionActivity::class.java)
                it.startActivity(intent)
            }
        }

        binding.melleVan.onClick = {
            activity?.let {
                val intent = Intent(it, MelleVanSelectionActivity::class.java)
                it.startActivity(intent)
            }
        }

        binding.tunnel.onClick = {
            RoutePlanningScreen.trackTunnelAvoidanceOpen()

            activity?.let {
                val intent = Intent(it, TunnelAvoidanceSelectionActivity::class.java)
                it.startActivity(intent)
            }
        }
    }

    private fun bindRouteState(routeOptions: NavigationRouter.RouteOptions) {
        // Options left null show as unchecked switches.
        binding.motorwaySwitch.isChecked = routeOptions.avoidMotorways ?: false
        binding.tollSwitch.isChecked = routeOptions.avoidAllTolls ?: false
        binding.ferrySwitch.isChecked = routeOptions.avoidFerries ?: false

        val vignetteSubtitleRes =
            if (!routeOptions.avoidVignetteCountries.isNullOrEmpty()) StringResources.route_settings_on else StringResources.route_settings_off
        binding.vignettes.subtitle = getString(vignetteSubtitleRes)

        // Shows the label of the TunnelAvoidance entry whose lengthMeters equals maxTunnelLength;
        // with no matching entry, the subtitle reads off.
        TunnelAvoidance.values().find { it.lengthMeters == routeOptions.maxTunnelLength }
            ?.let { tunnelOfSize ->
                binding.tunnel.subtitle = tunnelOfSize.formatLabel(requireContext())
            } ?: let {
            binding.tunnel.subtitle = getString(StringResources.route_settings_off)
        }
        val melleVanRes =
            when {
                routeOptions.avoidCountries.isNullOrEmpty() -> StringResources.route_settings_off
                else -> StringResources.route_settings_on
            }
        binding.melleVan.subtitle = getString(melleVanRes)

        // Nothing is tracked on the first binding, since previousState is still null. After that,
        // only countries added since the previous emission are tracked. Example: previous [AT],
        // now [AT, CH] gives one event for CH; removed countries log nothing.
        this.previousState?.let { previous ->
            val vignetteCountries =
                routeOptions.avoidVignetteCountries?.toSet()?.minus(previous.avoidVignetteCountries?.toSet()
                    ?: emptySet())
            vignetteCountries?.forEach { vignetteCountry ->
                RoutePlanningScreen.trackVignetteAvoidance(vignetteCountry)
            }

            // A changed tunnel length is tracked only if the new value matches a TunnelAvoidance
            // entry.
            if (routeOptions.maxTunnelLength != previous.maxTunnelLength) {
                TunnelAvoidance.values().find { it.lengthMeters == routeOptions.maxTunnelLength }
                    ?.let {
                        RoutePlanningScreen.trackTunnelAvoidance(it)
                    }
            }
        }

        // Stored after the comparison, so the next emission is diffed against this one.
        previousState = routeOptions
    }

    private fun observeViewModel() {
        // Observers tied to viewLifecycleOwner stop when the view is destroyed, so they never
        // touch a stale binding.
        viewModel.flagView.observe(viewLifecycleOwner) {
            updateResetVisibility(it)
        }

        viewModel.routeOptionsView.observe(viewLifecycleOwner) { routeOptions ->
            bindRouteState(routeOptions)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        observeViewModel()
        bindListeners()
    }
}

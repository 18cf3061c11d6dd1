/*
 * Owns one NavigationView, forwards the fragment lifecycle to it and starts navigation once the
 * view reports it is ready. setupNavigation builds options from the stored route and the
 * arguments, then starts navigation. It also relays the activity-scoped forceDarkMode value to the
 * parent NavigationHostFragment. When navigation finishes, the parent's listener is called at once
 * if this fragment is resumed, and otherwise on the next onResume.
 */
package de.renmeno.mobile.navigationcomponent

import de.renmeno.mobile.navigation.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProviders
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.services.android.navigation.ui.v5.NavigationView
import com.mapbox.services.android.navigation.ui.v5.NavigationViewModel
import com.mapbox.services.android.navigation.v5.navigation.MapboxNavigationOptions
import com.mapbox.services.android.navigation.ui.v5.listeners.NavigationListener
import com.mapbox.services.android.navigation.ui.v5.NavigationViewOptions
import com.mapbox.services.android.navigation.ui.v5.OnNavigationReadyCallback

/**
 * A fragment which hosts a [NavigationView] and forwards the fragment lifecycle methods
 * (onStart, onResume, etc) to it.
 */
class NavigationViewFragment : Fragment() {

    private var navigationView: NavigationView? = null
    /**
     * Set by saveFragmentState and passed to NavigationView.onDestroy, so a fragment replaced with
     * saved state destroys its view with this flag true.
     */
    private var retainState = false
    /**
     * True when navigation finished while this fragment was below RESUMED; onResume then delivers
     * the parent callback once.
     */
    private var pendingCallback = false

    private fun startNavigation() {
        // When the arguments carry a camera position the view starts there; otherwise the
        // initialize overload without one is used.
        val initialPosition: CameraPosition? = arguments?.getParcelable("navigation_view_initial_map_position")
        val cb = OnNavigationReadyCallback { canRetry ->
            setupNavigation(this@NavigationViewFragment, canRetry)
        }

        if (initialPosition != null) {
            navigationView?.initialize(cb, initialPosition)
        } else {
            navigationView?.initialize(cb)
        }
    }

    fun saveFragmentState(): Fragment.SavedState? {
        retainState = true
        // Returns null when the fragment has no FragmentManager, though retainState is set either
        // way.
        return fragmentManager?.saveFragmentInstanceState(this)
    }

    fun releaseNavigationView() {
        navigationView?.stopNavigation()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val context = requireContext()
        val fragmentArguments = requireArguments()

        // Runs before the layout is inflated, writing this child's resolved theme and style to
        // preferences.
        NavigationOptionsHelper.saveThemePreferences(context, fragmentArguments)

        val rootView = inflater.inflate(R.layout.navigation_activity_navigation, container, false)
        val view: NavigationView = rootView.findViewById<NavigationView>(R.id.navigationView)!!
        navigationView = view
        view.onCreate(savedInstanceState)
        startNavigation()
        // Saved view state is restored only after onCreate and initialize have both been called on
        // the view.
        savedInstanceState?.let {
            view.onRestoreInstanceState(it)
        }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()

        navigationView?.onDestroy(retainState)
        navigationView = null
    }

    override fun onLowMemory() {
        super.onLowMemory()

        navigationView?.onLowMemory()
    }

    override fun onPause() {
        super.onPause()

        navigationView?.onPause()
    }

    override fun onResume() {
        super.onResume()

        navigationView?.onResume()
        if (pendingCallback) {
            pendingCallback = false
            (parentFragment as? NavigationHostFragment)?.navigationListener?.invoke()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The view writes its state into the bundle before the superclass saves the fragment's own
        // state.
        navigationView?.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        navigationView?.onStart()
    }

    override fun onStop() {
        super.onStop()

        navigationView?.onStop()
    }

    private fun setupNavigation(fragment: NavigationViewFragment, canRetry: Boolean) {
        val navigationOptions = MapboxNavigationOptions.builder()
        val options = NavigationViewOptions.builder()
        options.featureEnabled(false)
        options.navigationListener(object : NavigationListener {

            override fun onCancelNavigation() {

            }

            override fun onNavigationFinished() {
                // The view stays referenced, so its lifecycle forwards still run until it is destroyed.
                fragment.releaseNavigationView()
                // For example, finishing while paused sets pendingCallback, and the next onResume
                // clears it and invokes the parent listener once.
                if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    (fragment.parentFragment as? NavigationHostFragment)?.navigationListener?.invoke()
                } else {
                    fragment.pendingCallback = true
                }
            }

            override fun onNavigationRunning() {

            }

        })

        // The route comes from preferences, while fcdUrl, route simulation and faster-route
        // detection come from the arguments.
        NavigationOptionsHelper.loadRouteJson(fragment.requireContext(), options)
        NavigationOptionsHelper.readNavigationOptions(fragment.requireArguments(), options, navigationOptions)
        options.navigationOptions(navigationOptions.build())
        fragment.navigationView?.startNavigation(options.build())

        // This is scoped to the activity, so it is the same NavigationViewModel the host reads
        // telemetry from. Each emitted value calls setForceDarkMode on the host, which may
        // recreate this fragment with the other theme.
        val live = ViewModelProviders.of(fragment.context as FragmentActivity).get(NavigationViewModel::class.java).forceDarkMode
        // The observer is tied to this fragment's lifecycle, not the activity's.
        live.observe(fragment) { force_dark ->
            val hostFragment = fragment.parentFragment
            if (hostFragment is NavigationHostFragment) {
                hostFragment.setForceDarkMode(force_dark)
            }
        }
    }
}

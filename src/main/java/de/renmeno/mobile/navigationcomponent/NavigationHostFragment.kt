/*
 * Hosts one child NavigationViewFragment and switches it between a light and a dark theme and map
 * style, both read from this fragment's arguments. updateInternalFragment is the single path that
 * picks the pair and compares it with the child's current arguments. On a mismatch it replaces the
 * child with a new one that carries cloned arguments, the chosen pair and the old child's saved
 * state. setUseDarkMode and setForceDarkMode both feed into it, and both flags and fcdSettings
 * round-trip through the instance state bundle.
 */
package de.renmeno.mobile.navigationcomponent

import de.renmeno.mobile.navigation.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.mapbox.mapboxsdk.storage.FileSource
import com.mapbox.services.android.navigation.ui.v5.NavigationViewModel
import app.geo.MapApiKey
import mapinit.MapInitializer

/**
 * A fragment wrapping [NavigationViewFragment] exposing all of it's functionality with the
 * addition of light/dark mode. If [useDarkMode] then dark mode will be shown, otherwise light
 * mode will be shown.
 */
class NavigationHostFragment : Fragment() {
    private var internalFragment: NavigationViewFragment? = null

    private fun updateInternalFragment() {
        val arguments = requireArguments()

        val theme: Int
        val style: String

        // Dark wins if either flag is true: useDarkMode false with forceDarkMode true still reads
        // the dark keys.
        if (getIsDarkMode() || forceDarkMode) {
            theme = arguments.getInt("navigation_view_dark_theme")
            style = arguments.getString("navigation_view_dark_map_style", null)
        } else {
            theme = arguments.getInt("navigation_view_light_theme")
            style = arguments.getString("navigation_view_light_map_style", null)
        }

        var savedState: Fragment.SavedState? = null
        val existingFragment = internalFragment

        if (existingFragment != null) {
            // We must recreate fragment if the style changes
            val existingArguments = existingFragment.requireArguments()
            val existingTheme = existingArguments.getInt("navigation_view_theme")
            val existingStyle = existingArguments.getString("navigation_view_map_style", null)
            // Saving the old child's state first lets the replacement restore it through
            // setInitialSavedState. It also marks the old child so that its NavigationView is
            // destroyed with retained state.
            if (existingTheme != theme || existingStyle != style) {
                savedState = existingFragment.saveFragmentState()
                internalFragment = null
            }
        }

        if (internalFragment == null) {
            val fragment = NavigationViewFragment()
            this.internalFragment = fragment

            // The clone keeps every caller-supplied key, such as the simulation and route options,
            // and adds the resolved theme and style under the keys the child reads.
            val internalArguments = arguments.clone() as Bundle
            internalArguments.putInt("navigation_view_theme", theme)
            internalArguments.putString("navigation_view_map_style", style)
            fragment.arguments = internalArguments
            fragment.setInitialSavedState(savedState)

            childFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, fragment)
                .commit()
        }
    }

    private var forceDarkMode = false

    fun setForceDarkMode(forceDarkMode: Boolean) {
        // Only a real change triggers work, and no child is created here before the first update.
        if (this.forceDarkMode != forceDarkMode) {
            this.forceDarkMode = forceDarkMode
            if (internalFragment != null) {
                updateInternalFragment()
            }
        }
    }

    private var useDarkMode = false
    private var darkModePreferenceSet = false

    /**
     * If [useDarkMode] is true, then dark mode will be enabled, otherwise light mode will be
     * enabled.
     *
     * @param useDarkMode If dark mode should be used
     */
    fun setUseDarkMode(useDarkMode: Boolean) {
        this.useDarkMode = useDarkMode
        if (internalFragment != null) {
            updateInternalFragment()
        }
        // The flag is set after the update, so a later restore from saved state does not overwrite
        // a value the caller already chose.
        darkModePreferenceSet = true
    }

    fun getIsDarkMode(): Boolean {
        return useDarkMode
    }

    val fcdSettings = FcdSettings()
    var navigationListener: Callback? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.navigation_fragment_container_layout, container, false).also {
        MapInitializer.initialize(requireContext())
        FileSource.getInstance(context).setApimKey(MapApiKey.secondaryApiKey)
        NavigationViewModel.apiKey = MapApiKey.apiKey
        NavigationViewModel.secondaryApiKey = MapApiKey.secondaryApiKey

        if (savedInstanceState == null) {
            updateInternalFragment()
        } else {
            // If internalFragment is still null, as in a freshly created instance, these setters
            // only record the flags. The child is then looked up in the container, and
            // onViewStateRestored reconciles its theme.
            if (!darkModePreferenceSet) {
                setUseDarkMode(savedInstanceState.getBoolean("useDarkMode"))
            }
            setForceDarkMode(savedInstanceState.getBoolean("forceDarkMode"))
            internalFragment = childFragmentManager.findFragmentById(R.id.fragmentContainer) as? NavigationViewFragment
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("useDarkMode", getIsDarkMode())
        outState.putBoolean("forceDarkMode", forceDarkMode)

        fcdSettings.saveState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // This runs after onCreateView with the restored flags in place, so a child whose theme or
        // style no longer matches is replaced. When the values match, nothing changes.
        updateInternalFragment()
        if (savedInstanceState != null) {
            fcdSettings.restoreState(savedInstanceState)
        }

        // The activity-scoped NavigationViewModel is the same instance the child observes. The
        // context must be a FragmentActivity, or the cast throws.
        fcdSettings.setConfig(ViewModelProviders.of(context as FragmentActivity).get(NavigationViewModel::class.java).retrieveLocationTelemetry())
    }
}

/*
 * Moves navigation settings between argument bundles, default shared preferences and the
 * navigation option builders.
 */
package de.renmeno.mobile.navigationcomponent

import android.content.Context
import android.os.Bundle
import android.preference.PreferenceManager
import androidx.core.content.edit
import com.mapbox.api.directions.v5.models.DirectionsRoute
import com.mapbox.services.android.navigation.v5.navigation.MapboxNavigationOptions
import com.mapbox.services.android.navigation.ui.v5.NavigationViewOptions

object NavigationOptionsHelper {
    /**
     * Copies three argument values into the builders; a missing key gives null for the URL and
     * false for both flags.
     */
    fun readNavigationOptions(
        arguments: Bundle,
        optionsBuilder: NavigationViewOptions.Builder,
        navigationOptions: MapboxNavigationOptions.Builder
    ) {
        optionsBuilder.fcdUrl(arguments.getString("navigation_view_fcd_url"))
        optionsBuilder.shouldSimulateRoute(arguments.getBoolean("navigation_view_simulate_route"))
        navigationOptions.enableFasterRouteDetection(arguments.getBoolean("navigation_view_enable_faster_route_detection"))
    }

    /**
     * Reads the route JSON stored under navigation_view_route_json in default shared preferences
     * and sets it as the directions route.
     */
    fun loadRouteJson(context: Context, optionsBuilder: NavigationViewOptions.Builder) {
        optionsBuilder.directionsRoute(
            DirectionsRoute.fromJson(
                PreferenceManager.getDefaultSharedPreferences(context).getString("navigation_view_route_json", "")
            )
        )
    }

    /**
     * Takes the single resolved theme and style that NavigationHostFragment puts into the child's
     * arguments. The core-ktx edit block applies these writes asynchronously.
     */
    fun saveThemePreferences(context: Context, arguments: Bundle) {
        val theme = arguments.getInt("navigation_view_theme")
        val style = arguments.getString("navigation_view_map_style")
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        // Overwrite the theme preferences for dark and light mode with the passed in theme.
        preferences.edit {
            putBoolean("navigation_view_theme_preference", true)
            putInt("navigation_view_light_theme", theme)
            putInt("navigation_view_dark_theme", theme)
            putString("navigation_view_light_map_style", style)
            putString("navigation_view_dark_map_style", style)
        }
    }
}

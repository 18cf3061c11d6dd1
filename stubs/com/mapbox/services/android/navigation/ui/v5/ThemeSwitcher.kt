// Stand-in for the Mapbox navigation UI's theme switcher (not served here): reads the light or dark
// navigation theme and map style that the app stores in the default shared preferences.
package com.mapbox.services.android.navigation.ui.v5

import android.content.Context
import android.content.res.Configuration
import android.preference.PreferenceManager
import android.util.AttributeSet

object ThemeSwitcher {
    private fun isDark(context: Context) =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    /** Applies the stored light or dark theme to the context, when one is stored. */
    @JvmStatic
    fun setTheme(context: Context, attrs: AttributeSet?) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        if (!preferences.getBoolean("navigation_view_theme_preference", false)) return
        val theme = preferences.getInt(if (isDark(context)) "navigation_view_dark_theme" else "navigation_view_light_theme", 0)
        if (theme != 0) context.setTheme(theme)
    }

    /** The stored map style URL for the current light or dark mode, or null. */
    @JvmStatic
    fun retrieveMapStyle(context: Context): String? =
        PreferenceManager.getDefaultSharedPreferences(context)
            .getString(if (isDark(context)) "navigation_view_dark_map_style" else "navigation_view_light_map_style", null)
}

package app.di2

import android.content.Context

/**
 * The file name packageName_preferences matches the one Android uses for default preferences.
 */
class PreferencesProvider {

    companion object

    /**
     * Default shared preferences of the package
     */
    fun defaultPreferences(context: Context) =
        context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE)
}

/*
 * Keeps app-open counters and click and shown flags in a key-value store and uses them to decide
 * whether a given coachmark may appear. recordAppOpen advances a lifetime count and a count that
 * restarts at 1 whenever the stored version code differs from CURRENT_VERSION_CODE.
 * shouldShowCoachmark reads these counters, while markCoachmarkShown and the click markers stop
 * later showings. showCoachmarks starts the coachmark screen only for the activity that was last
 * started.
 */
package app.usage

import android.app.Activity
import app.common.runFullscreen
import app.coachmark.MapLayerOption
import storage.KeyValueStore
import storage.getBoolean
import storage.getInt
import storage.putBoolean
import storage.putInt
import app.support.ActivityTracker
import de.renmeno.coreui.coachmarks.CoachmarkActivity

/**
 * Counts app opens and remembers button clicks and shown coachmarks to decide
 * when a coachmark should be shown.
 */
class AppUsageTracker(
    private val sharedPreferences: KeyValueStore,
    private val lastStartedActivityTracker: ActivityTracker,
) {

    fun recordAppOpen() {
        val currentCount = openCount
        sharedPreferences.putInt(Pair(KEY_APP_OPEN_COUNT, currentCount + 1))

        // The default is the current code, so a first-ever launch counts as unchanged and the
        // since-update count goes from 0 to 1; a stored 110000 instead counts as an update and
        // resets the count to 1.
        val currentVersion = sharedPreferences.getInt(
            KEY_APP_OPEN_COUNT_CURRENT_VERSION, CURRENT_VERSION_CODE
        )
        val versionChanged = currentVersion != CURRENT_VERSION_CODE
        val updatedCount = if (versionChanged) 1 else openCountSinceUpdate + 1

        // The version is written on every open, so the next launch of the same build keeps
        // counting up instead of resetting.
        sharedPreferences.putInt(Pair(KEY_APP_OPEN_COUNT_CURRENT_VERSION, CURRENT_VERSION_CODE))
        sharedPreferences.putInt(Pair(KEY_APP_OPEN_COUNT_SINCE_UPDATE, updatedCount))
    }

    /**
     * The coachmark keys also name the stored shown flags that markCoachmarkShown sets. For
     * example, on the second open after an update the menu coachmark qualifies unless its flag is
     * set. An unknown key only checks its own flag.
     */
    fun shouldShowCoachmark(key: String): Boolean = when (key) {
        KEY_COACHMARK_MENU_BUTTON_SHOWN -> openCountSinceUpdate >= 2 && !isCoachmarkShown(key)
        KEY_COACHMARK_ROUTE_BUTTON_SHOWN ->
            openCountSinceUpdate >= 1 && !isRouteButtonClicked && !isCoachmarkShown(key)
        KEY_COACHMARK_FAVORITES_BUTTON_SHOWN ->
            openCountSinceUpdate >= 2 && !isFavoritesButtonClicked && !isCoachmarkShown(key)
        // Unlike the others, this check uses the lifetime count, so it stays true across updates
        // once five opens are reached.
        KEY_COACHMARK_LOCATION_FAB_SHOWN ->
            openCount >= 5 && !isLocationButtonClicked && !isCoachmarkShown(key)
        else -> !isCoachmarkShown(key)
    }

    fun showCoachmarks(activity: Activity, coachmarks: List<MapLayerOption>): Boolean {
        var shown = false
        // shown is true only if this block has run and started the coachmarks before the method
        // returns.
        activity.runFullscreen {
            // Only start the coachmarks while this activity is still the last started one.
            if (lastStartedActivityTracker.currentActivity == activity) {
                CoachmarkActivity.start(activity, coachmarks)
                shown = true
            }
        }
        return shown
    }

    fun markLocationButtonClick() = sharedPreferences.putBoolean(Pair(KEY_LOCATION_BUTTON_CLICK, true))

    fun markRouteButtonClick() = sharedPreferences.putBoolean(Pair(KEY_ROUTE_BUTTON_CLICK, true))

    fun markFavoritesButtonClick() = sharedPreferences.putBoolean(Pair(KEY_FAVORITES_BUTTON_CLICK, true))

    fun markCoachmarkShown(key: String) {
        sharedPreferences.putBoolean(Pair(key, true))
    }

    /**
     * Both counters read 0 until recordAppOpen has stored a value.
     */
    private val openCount: Int
        get() = sharedPreferences.getInt(KEY_APP_OPEN_COUNT, 0)

    private val openCountSinceUpdate: Int
        get() = sharedPreferences.getInt(KEY_APP_OPEN_COUNT_SINCE_UPDATE, 0)

    private fun isCoachmarkShown(key: String): Boolean = sharedPreferences.getBoolean(key, false)

    private val isRouteButtonClicked: Boolean
        get() = sharedPreferences.getBoolean(KEY_ROUTE_BUTTON_CLICK, false)

    private val isFavoritesButtonClicked: Boolean
        get() = sharedPreferences.getBoolean(KEY_FAVORITES_BUTTON_CLICK, false)

    private val isLocationButtonClicked: Boolean
        get() = sharedPreferences.getBoolean(KEY_LOCATION_BUTTON_CLICK, false)

    private companion object {
        const val CURRENT_VERSION_CODE = 110337
        const val KEY_APP_OPEN_COUNT = "KEY_APP_OPEN_COUNT"
        const val KEY_APP_OPEN_COUNT_CURRENT_VERSION = "KEY_APP_OPEN_COUNT_CURRENT_VERSION"
        const val KEY_APP_OPEN_COUNT_SINCE_UPDATE = "KEY_APP_OPEN_COUNT_SINCE_UPDATE"
        const val KEY_COACHMARK_MENU_BUTTON_SHOWN = "KEY_COACHMARK_MENU_BUTTON_SHOWN"
        const val KEY_COACHMARK_ROUTE_BUTTON_SHOWN = "KEY_COACHMARK_ROUTE_BUTTON_SHOWN"
        const val KEY_COACHMARK_LOCATION_FAB_SHOWN = "KEY_COACHMARK_LOCATION_FAB_SHOWN"
        const val KEY_COACHMARK_FAVORITES_BUTTON_SHOWN = "KEY_COACHMARK_FAVORITES_BUTTON_SHOWN"
        const val KEY_ROUTE_BUTTON_CLICK = "KEY_ROUTE_BUTTON_CLICK"
        const val KEY_FAVORITES_BUTTON_CLICK = "KEY_FAVORITES_BUTTON_CLICK"
        const val KEY_LOCATION_BUTTON_CLICK = "KEY_LOCATION_BUTTON_CLICK"
    }
}

/*
 * Builds TrafficMapOptions over a new activity and a TrafficPreferences whose stored flag and
 * override the test sets, then compares the style URL. The los style appears with the setting on,
 * or with only the override on; night mode swaps bright for dark.
 */
package traffic.map

import android.app.Activity
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import settings.traffic.TrafficPreferences

/** The map style follows the traffic layer toggle (setting or override) and night mode. */
@RunWith(RobolectricTestRunner::class)
class TrafficMapOptionsTest {
    private val base = "https://geoservices-a.tiles.example/map/styles/spritpreise-"

    private fun style(trafficOn: Boolean, override: Boolean = false): String? {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("traffic", Context.MODE_PRIVATE)
        // commit writes synchronously, so the flag is stored before TrafficPreferences reads it.
        prefs.edit().putBoolean("nav_traffic_enabled", trafficOn).commit()
        val traffic = TrafficPreferences(prefs).apply { setTrafficOverride(override) }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        return TrafficMapOptions(activity, traffic).createMapOptions().styleUrl
    }

    @Test
    fun styleFollowsTrafficToggleAndNightMode() {
        assertEquals(base + "bright/style.json", style(false))
        assertEquals(base + "bright-los/style.json", style(true))
        assertEquals(base + "bright-los/style.json", style(false, override = true))
        // Each call to style builds a new activity, so the night qualifier added here reaches the
        // following two checks.
        RuntimeEnvironment.setQualifiers("+night")
        assertEquals(base + "dark-los/style.json", style(true))
        assertEquals(base + "dark/style.json", style(false))
    }
}

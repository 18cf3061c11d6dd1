package androidauto2

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.car.dataStoreAuto
import io.DataStoreBooleanStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The car app's settings: the head unit's auto-drive simulates for the session only; the settings switch and debug mode are stored. */
@RunWith(RobolectricTestRunner::class)
class AndroidAutoSettingsTest {
    @Test
    fun autoDriveLastsTheSessionWhileStoredSettingsStay() = runBlocking {
        val store = DataStoreBooleanStore(ApplicationProvider.getApplicationContext<Context>().dataStoreAuto)
        val toggle = AndroidAutoToggleUseCase(store)
        val snapshot = GetAndroidAutoSettingsSnapshotUseCase(GetAndroidAutoSettingsUseCase(store))

        toggle.applyPreference(true, false) // the session's onAutoDriveEnabled
        assertTrue(snapshot.getSettings().simulateRoutes)
        toggle.applyPreference(false, false) // the session's shutdown
        assertFalse(snapshot.getSettings().simulateRoutes)
        toggle.applyPreference(true, false)
        AndroidAutoSettingsUpdater(store).resetSettings() // the version row tapped during an auto-drive
        toggle.applyPreference(false, false)
        assertFalse(snapshot.getSettings().simulateRoutes) // the auto-drive was not stored

        toggle.applyPreference(true) // the simulation switch of the settings screen
        AndroidAutoSettingsUpdater(store).resetSettings() // seventh tap on the version row
        toggle.applyPreference(false, false)
        assertEquals(io.AndroidAutoSettings(simulateRoutes = true, debugModeEnabled = true), snapshot.getSettings())
    }
}

/*
 * Checks two filter selection screens with real SharedPreferences and Rx work forced onto the
 * calling thread. The charging operator screen reads a stored choice, marks its operators
 * selected, and saves an added operator while keeping the other stored setting. The settings
 * stream then resolves the stored ids to operator names. The campsite feature screen lists one
 * item per amenity and saves the picked ones, and a fresh repository on the same preferences reads
 * them back.
 */
package de.renmeno.mobile.navigation.business.charging

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.settings2.FilterOptionsLoader
import camping.equipment.Amenity
import com.squareup.moshi.Moshi
import de.renmeno.mobile.navigation.business.camping.filter.CampsiteFeatureSelectionViewModel
import de.renmeno.mobile.navigation_shared.logic.camping.filter.CampingSettingsRepository
import de.renmeno.mobile.navigation_shared.ui.filters.charging.ChargingFilterRepository
import de.renmeno.mobile.navigation_shared.ui.filters.charging.ChargingFilterSettings
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The charging operator and campsite feature screens: they show the stored choice and store a new one in the list's filter. */
@RunWith(RobolectricTestRunner::class)
class PoiFilterSelectionTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val moshi = Moshi.Builder().build()

    /**
     * With the io and main schedulers replaced by trampoline, loading and saving finish before
     * each call returns, so itemsLiveData.value can be read at once.
     */
    @Before
    fun runOnTheCallingThread() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun reset() {
        // Restores the default schedulers so later tests do not inherit the trampoline.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    @Test
    fun chargingOperatorChoiceIsStoredAndShownSelected() {
        val filter = ChargingFilterRepository(FilterOptionsLoader(moshi, app), moshi, app.getSharedPreferences("charging_operators", Context.MODE_PRIVATE))
        // minimumPower is stored as well, so the later check can show that saving the operator
        // choice keeps it at 50.
        filter.saveSettings(ChargingFilterSettings(minimumPower = 50, selectedOperatorsIds = setOf("enbw")))

        val screen = ChargingOperatorsSelectionViewModel(app, filter)
        screen.loadItemsWithSelection(true, null)
        // Stored ids are lower case ("enbw") while the screen shows names ("EnBW").
        assertEquals(listOf("EnBW"), screen.itemsLiveData.value!!.filter { it.isSelected }.map { it.name })

        screen.updateItem(screen.getAllItems().first { it.name == "Vattenfall" }.copy(isSelected = true))
        // blockingAwait lets the assertions below run only after the save has completed.
        screen.createSaveRequest(screen.getAllItems()).blockingAwait()
        assertEquals(ChargingFilterSettings(minimumPower = 50, selectedOperatorsIds = setOf("enbw", "vattenfall")), filter.settings)
        assertEquals(listOf("EnBW", "Vattenfall"), filter.observeSettings().blockingFirst().operatorFilters.map { it.name }.sorted())
    }

    @Test
    fun campsiteFeatureChoiceIsStored() {
        val settings = CampingSettingsRepository(moshi, app.getSharedPreferences("camping", Context.MODE_PRIVATE))
        val screen = CampsiteFeatureSelectionViewModel(app, settings)
        val items = screen.loadItems(null).blockingGet()
        // The screen offers one item for each Amenity value.
        assertEquals(Amenity.values().size, items.size)

        // Marks exactly two amenities selected and all others unselected before saving.
        screen.createSaveRequest(items.map { it.copy(isSelected = it.data == Amenity.HasWifi || it.data == Amenity.PetsAreAllowed) }).blockingAwait()
        assertEquals(setOf(Amenity.HasWifi, Amenity.PetsAreAllowed), settings.settings.campsiteSettings.selectedFeatures)
        // A new repository on the same preferences file reads the same set, so the choice was
        // written to storage and not only held in memory.
        assertEquals(setOf(Amenity.HasWifi, Amenity.PetsAreAllowed),
            CampingSettingsRepository(moshi, app.getSharedPreferences("camping", Context.MODE_PRIVATE)).settings.campsiteSettings.selectedFeatures)
    }
}

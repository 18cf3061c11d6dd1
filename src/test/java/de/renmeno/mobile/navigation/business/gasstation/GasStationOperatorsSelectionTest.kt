/*
 * Checks the gas station operator selection screen against a filter repository stored in
 * SharedPreferences, with all Rx schedulers running on the calling thread. The stored choice of
 * diesel and Shell must be listed first and marked selected. Selecting a further operator on the
 * screen writes it to the filter straight away, with no separate save call. The resolved filter
 * stream then lists both operators by name.
 */
package de.renmeno.mobile.navigation.business.gasstation

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.gasstation.filter.GasStationFilterLocalDataSource
import app.gasstation.filter.GasStationFilterRepository
import app.gasstation.filter.GasStationFilterSettings
import app.settings2.FilterOptionsLoader
import com.squareup.moshi.Moshi
import fuel.FuelType
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The operator filter screen: it shows the stored choice first and stores a new one by operator name. */
@RunWith(RobolectricTestRunner::class)
class GasStationOperatorsSelectionTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val moshi = Moshi.Builder().build()

    @Before
    fun runOnTheCallingThread() {
        // The io, computation and main schedulers all run on the calling thread, so the screen's
        // items and the stored settings are ready as soon as each call returns.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun reset() {
        // Restores the default schedulers so later tests are unaffected.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    @Test
    fun storedOperatorsShownFirstAndNewChoiceFiltersTheList() {
        val filter = GasStationFilterRepository(FilterOptionsLoader(moshi, app),
            GasStationFilterLocalDataSource(app.getSharedPreferences("gas_operators", Context.MODE_PRIVATE), moshi))
        filter.updateFilter(GasStationFilterSettings(FuelType.DIESEL, setOf("Shell")))

        val screen = GasStationOperatorsSelectionViewModel(app, filter)
        screen.loadItemsWithSelection(true, null)
        val items = screen.itemsLiveData.value!!
        assertEquals("Shell" to true, items[0].name to items[0].isSelected)
        // Of all operators listed, only the stored Shell is selected.
        assertEquals(1, items.count { it.isSelected })

        // updateItem alone stores the choice, so the check below needs no save request.
        screen.updateItem(items.first { it.name == "Jet" }.copy(isSelected = true))
        // The fuel type stays DIESEL; the operators are compared as a set, so their order does not
        // matter.
        assertEquals(GasStationFilterSettings(FuelType.DIESEL, setOf("Jet", "Shell")), filter.getSettings())
        // Names from the resolved stream are sorted before comparing, because their order is not
        // fixed.
        assertEquals(listOf("Jet", "Shell"), filter.getResolvedFilterObservable().blockingFirst().selectedOperators.map { it.name }.sorted())
    }
}

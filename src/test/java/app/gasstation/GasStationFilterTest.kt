package app.gasstation

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.gasstation.filter.GasStationFilterLocalDataSource
import app.gasstation.filter.GasStationFilterRepository
import app.gasstation.filter.GasStationFilterSettings
import app.settings2.FilterOptionsLoader
import com.squareup.moshi.Moshi
import fuel.FuelType
import gasstation.GasStationSortType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The gas station filter: operators chosen by name resolve to the app's operator list; choices survive a restart. */
@RunWith(RobolectricTestRunner::class)
class GasStationFilterTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val moshi = Moshi.Builder().build()

    private fun repository() = GasStationFilterRepository(
        FilterOptionsLoader(moshi, app),
        GasStationFilterLocalDataSource(app.getSharedPreferences("gas", Context.MODE_PRIVATE), moshi),
    )

    @Test
    fun chosenOperatorsResolveToKnownOptions() {
        val repository = repository()
        repository.updateFilter(GasStationFilterSettings(FuelType.DIESEL, setOf("Shell", "Nobody"), true))
        val resolved = repository.getResolvedFilterObservable().blockingFirst()
        assertEquals(listOf("Shell"), resolved.selectedOperators.map { it.name })
        assertEquals(FuelType.DIESEL, resolved.selectedFuelType)
    }

    @Test
    fun filterAndSortAreKeptAcrossRestarts() {
        repository().apply {
            updateFilter(GasStationFilterSettings(FuelType.SUPER, setOf("Aral"), false))
            updateFuelSort(GasStationSortType.DISTANCE)
        }
        val restarted = repository()
        assertEquals(GasStationFilterSettings(FuelType.SUPER, setOf("Aral"), false), restarted.getSettings())
        assertEquals(GasStationSortType.DISTANCE, restarted.getFuelSort())
    }
}

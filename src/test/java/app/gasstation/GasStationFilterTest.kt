/*
 * Writes a gas station filter and sort order through one GasStationFilterRepository, then reads
 * them through a second one over the same "gas" preferences file, which stands for the restart.
 * The repository takes its option lists from FilterOptionsLoader and keeps the settings in
 * GasStationFilterLocalDataSource.
 */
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

/** The gas station filter: the chosen fuel, operators, open-only switch and sort survive a restart. */
@RunWith(RobolectricTestRunner::class)
class GasStationFilterTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val moshi = Moshi.Builder().build()

    /**
     * Each call builds a new repository over the same preferences file, so whatever it reads must
     * have been stored there.
     */
    private fun repository() = GasStationFilterRepository(
        FilterOptionsLoader(moshi, app),
        GasStationFilterLocalDataSource(app.getSharedPreferences("gas", Context.MODE_PRIVATE), moshi),
    )

    @Test
    fun filterAndSortAreKeptAcrossRestarts() {
        repository().apply {
            updateFilter(GasStationFilterSettings(FuelType.SUPER, setOf("Aral"), true))
            updateFuelSort(GasStationSortType.DISTANCE)
        }
        val restarted = repository()
        // The settings read back must equal the saved ones in full, including the open-only flag.
        assertEquals(GasStationFilterSettings(FuelType.SUPER, setOf("Aral"), true), restarted.getSettings())
        assertEquals(GasStationSortType.DISTANCE, restarted.getFuelSort())
    }
}

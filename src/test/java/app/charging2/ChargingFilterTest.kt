/*
 * Saves a charging filter through ChargingFilterRepository, reads it back as a resolved filter and
 * applies it to chargers. Saved operator and payment ids are looked up in the option lists that
 * FilterOptionsLoader reads, so an id with no entry, like "nobody", is dropped. The settings live
 * in the "charging" preferences file, which a second repository over the same file reads back
 * unchanged.
 */
package app.charging2

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.charging.plug.ChargingPlugType
import app.settings2.FilterOptionsLoader
import com.squareup.moshi.Moshi
import de.renmeno.mobile.navigation_shared.ui.filters.charging.ChargingFilterRepository
import de.renmeno.mobile.navigation_shared.ui.filters.charging.ChargingFilterSettings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The charging filter: chosen operators and payment types resolve to the app's lists; plugs and power pick the chargers. */
@RunWith(RobolectricTestRunner::class)
class ChargingFilterTest {
    @Test
    fun savedChoicesResolveAndSelectChargers() {
        val app: Application = ApplicationProvider.getApplicationContext()
        val moshi = Moshi.Builder().build()
        val repository = ChargingFilterRepository(FilterOptionsLoader(moshi, app), moshi, app.getSharedPreferences("charging", Context.MODE_PRIVATE))
        repository.saveSettings(ChargingFilterSettings(50, setOf(ChargingPlugType.CCS), setOf("enbw", "nobody"), setOf("app")))

        // blockingFirst takes the first resolved filter that the settings stream emits, which
        // reflects the save above.
        val filter = repository.observeSettings().blockingFirst()
        assertEquals(listOf("EnBW"), filter.operatorFilters.map { it.name })
        assertEquals(listOf("App"), filter.paymentFilters.map { it.name })
        // With 50 as minimum and only CCS chosen, a 150 CCS charger passes, a 22 CCS charger fails
        // on power and a 150 TYP_2 charger fails on plug.
        assertEquals(
            listOf(true, false, false),
            listOf(Charger(null, ChargingPlugType.CCS, 150f), Charger(null, ChargingPlugType.CCS, 22f), Charger(null, ChargingPlugType.TYP_2, 150f))
                .map(filter::matchesCharger),
        )
        // the choice is kept for the next start
        assertEquals(repository.settings, ChargingFilterRepository(FilterOptionsLoader(moshi, app), moshi, app.getSharedPreferences("charging", Context.MODE_PRIVATE)).settings)
    }
}

/*
 * Runs the gas station list and its list row against a local backend server that answers station
 * searches for a box over Munich. The list test wires the view model to the filter repository, a
 * map area publisher and a favorites stub. It records each loaded list of ids and, after every
 * filter or sort change, polls until the expected order appears. The row test loads one station
 * straight from the repository and binds it into the inflated row layout.
 */
package gasstation.search

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.favorites2.FavoriteRepository
import app.filter.MapSearchAreaPublisher
import app.gasstation.GasStationRepository
import app.gasstation.filter.GasStationFilterLocalDataSource
import app.gasstation.filter.GasStationFilterRepository
import app.gasstation.filter.GasStationFilterSettings
import app.geo.BoundingBox
import app.geo.LatLon
import app.settings2.FilterOptionsLoader
import async.state.Loaded
import backend.BackendServer
import backend.serviceLocator
import com.squareup.moshi.Moshi
import de.renmeno.mobile.maputils.MapStateHolder
import de.renmeno.mobile.navigation.net.ZonedDateTimeAdapter
import de.renmeno.mobile.navigation_shared.logic.couchbase.datasources.CouchbaseFavorite
import de.renmeno.mobile.navigation_shared.net.adapters.LatLonJsonAdapter
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import distance.DistanceBaseLocation
import distance.DistanceBaseType
import fuel.FuelType
import gasstation.GasStationSortType
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import location.LocationManager2
import location.LocationManagerProvider
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.ui.binding.GasStationItemBinding
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList

/** The gas station list of the map area: the backend replacement's stations, sorted and filtered as the user chooses. */
@RunWith(RobolectricTestRunner::class)
class GasStationSearchViewModelTest {
    private val server = BackendServer.start()

    @Before
    fun mainThread() = RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }

    @After
    fun stop() {
        server.stop()
        RxAndroidPlugins.reset()
    }

    @Test
    fun listOfMapAreaSortsByPriceOrDistanceAndFiltersOperators() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val moshi = Moshi.Builder().add(LatLonJsonAdapter()).add(ZonedDateTimeAdapter()).build()
        val filter = GasStationFilterRepository(FilterOptionsLoader(Moshi.Builder().build(), app),
            GasStationFilterLocalDataSource(app.getSharedPreferences("gas", Context.MODE_PRIVATE), Moshi.Builder().build()))
        // Chooses E10 before the view model exists, so its first search already asks for that
        // fuel.
        filter.updateFilter(GasStationFilterSettings(FuelType.SUPER_E10))
        // no favorites stored for this user
        val favorites = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FavoriteRepository::class.java)) { _, method, _ ->
            if (method.name == "observeFavorites") Flowable.just(emptyList<CouchbaseFavorite>()) else throw UnsupportedOperationException(method.name)
        } as FavoriteRepository
        val publisher = MapSearchAreaPublisher()
        val viewModel = GasStationSearchViewModel(app, LocationManager2(LocationManagerProvider(app)), publisher,
            GasStationRepository(emptyMap(), server.serviceLocator(app, moshi)), favorites, filter)
        val lists = CopyOnWriteArrayList<List<String>>()
        // Only Loaded states are recorded, as lists of station ids. The thread-safe list lets
        // results arrive from other threads while awaitList reads it.
        viewModel.debouncedResults.subscribe { if (it is Loaded) lists.add(it.data.map { item -> item.id }) }
        viewModel.refresh()

        // the map rests over Munich, centred on station 1001
        val center = LatLon(48.1372, 11.5755)
        // Publishing the idle map at these bounds triggers the search for that area. The distance
        // base is the centre itself, so sorting by distance measures from station 1001.
        val mapState = MapStateHolder(app).apply { bounds = BoundingBox(48.20, 11.50, 48.10, 11.65); location = center; zoom = 14.0 }
        publisher.publishMapIdle(mapState, DistanceBaseLocation(DistanceBaseType.LOCATION, LocationWrapper.fromLatLon(center)))
        // cheapest E10 first, the station without an E10 price last
        assertEquals(listOf("1002", "1003", "1001", "1004"), awaitList(lists, listOf("1002", "1003", "1001", "1004")))

        filter.updateFuelSort(GasStationSortType.DISTANCE)
        // By distance, 1001 comes first because the map centre sits on it.
        assertEquals(listOf("1001", "1004", "1002", "1003"), awaitList(lists, listOf("1001", "1004", "1002", "1003")))

        filter.updateFuelSort(GasStationSortType.PRICE)
        // Restricting the filter to two operators leaves 1002 and 1003, still in price order.
        filter.updateFilter(GasStationFilterSettings(FuelType.SUPER_E10, setOf("Shell", "Jet")))
        assertEquals(listOf("1002", "1003"), awaitList(lists, listOf("1002", "1003")))
    }

    @Test
    fun rowShowsStationPriceOfChosenFuel() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val moshi = Moshi.Builder().add(LatLonJsonAdapter()).add(ZonedDateTimeAdapter()).build()
        val station = GasStationRepository(emptyMap(), server.serviceLocator(app, moshi))
            .loadGasStationList(BoundingBox(48.20, 11.50, 48.10, 11.65), FuelType.SUPER_E10).blockingGet()
            .first { it.id == "1002" }.toStationDetails(null, false, FuelType.SUPER_E10)
        val row = GasStationItemBinding.inflate(LayoutInflater.from(app), FrameLayout(app), false)
        row.stationInfo.bindDataItem(station)
        val texts = row.root.allTexts()
        // Either decimal separator is accepted, so the check does not depend on how the price is
        // formatted for the locale.
        assertTrue(texts.toString(), texts.any { it.startsWith("1,75") || it.startsWith("1.75") } && texts.any { it.startsWith("Super E10") })
    }

    /**
     * Collects the text of visible TextViews depth first; hidden views and views without text add
     * nothing.
     */
    private fun View.allTexts(): List<String> = when (this) {
        is TextView -> if (visibility == View.VISIBLE) listOf(text.toString()) else emptyList()
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).allTexts() }
        else -> emptyList()
    }

    /** The last list shown once [expected] arrived, or after five seconds. */
    private fun awaitList(lists: List<List<String>>, expected: List<String>): List<String>? {
        val end = System.currentTimeMillis() + 5000
        // Polls every 20 ms. It returns the latest list even if that never matched, so
        // assertEquals shows what actually arrived.
        while (lists.lastOrNull() != expected && System.currentTimeMillis() < end) Thread.sleep(20)
        return lists.lastOrNull()
    }
}

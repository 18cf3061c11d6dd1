/*
 * Exercises the route-option pickers against a real options repository backed by private shared
 * preferences and Moshi. The Rx io and main-thread schedulers are swapped to trampoline before
 * each test and reset after it. Writes and emissions therefore run on the calling thread. Each
 * test picks an item on one screen, then opens a new RouteOptionsRepository2 on the same
 * preferences to show that the choice was stored into the route options.
 */
package de.renmeno.mobile.navigation.business.route

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.squareup.moshi.Moshi
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import navigation.tunnel.RouteOptionsRepository2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The option screens of the route settings: a choice is stored and reaches the route request. */
@RunWith(RobolectricTestRunner::class)
class RouteOptionsSelectionTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val preferences = app.getSharedPreferences("route_options_test", Context.MODE_PRIVATE)
    private val moshi = Moshi.Builder().build()

    @Before
    fun runOnTheCallingThread() {
        // Trampoline runs scheduled work at once on the subscribing thread, so these streams need
        // no waiting.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun reset() {
        // Restores the default schedulers so the trampoline handlers do not carry into other test
        // classes.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    /**
     * Each call builds a new repository over the same preferences; loadItems has filled items by
     * the time it returns because of the trampoline schedulers.
     */
    private fun screen() = TunnelAvoidanceSelectionViewModel(app, RouteOptionsRepository2(preferences, moshi, app)).apply { loadItems() }

    @Test
    fun chosenTunnelOptionIsStoredAndRequested() {
        val screen = screen()
        val items = screen.items.value!!
        assertEquals(listOf("Off", "Longer than 5000 m", "Longer than 1000 m", "Longer than 500 m", "Avoid all"), items.map { it.name })
        // Picks the fourth entry, "Longer than 500 m"; afterwards only that item is selected, so
        // the list is single-choice.
        screen.toggleItem(items[3])
        assertEquals(listOf(false, false, false, true, false), screen.items.value!!.map { it.isSelected })

        val repository = RouteOptionsRepository2(preferences, moshi, app)
        // The stored option reads back as exactly 500.0, with zero tolerance, matching the picked
        // label.
        assertEquals(500.0, repository.observeRouteOptions().blockingFirst().maxTunnelLength!!, 0.0)
        // a screen opened later shows the stored choice
        assertEquals(3, screen().items.value!!.indexOfFirst { it.isSelected })
    }

    @Test
    fun chosenVignetteCountryIsStoredAndRequested() {
        val screen = VignetteCountrySelectionViewModel(app, RouteOptionsRepository2(preferences, moshi, app))
        // Loads the countries with an empty set of already selected ids.
        screen.loadItemsWithSelection(true, emptySet())
        val items = screen.itemsLiveData.value!!
        // sorted by name
        assertEquals(listOf("Austria", "Bulgaria", "Czechia", "Hungary", "Romania", "Slovakia", "Slovenia", "Switzerland"), items.map { it.name })
        // The row with id CH is passed back as a copy with isSelected set; the view model must
        // write it through to the stored options.
        screen.updateItem(items.first { it.id == "CH" }.copy(isSelected = true))

        val request = RouteOptionsRepository2(preferences, moshi, app).observeRouteOptions().blockingFirst()
        assertEquals(listOf("CH"), request.avoidVignetteCountries!!.toList())
        // hasSelection is read only after the main looper is idled, since it can be set by posted
        // work.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, screen.hasSelection.value)
    }

    @Test
    fun countrySearchListsNameStartsFirstAndResetClearsTheAvoidedCountries() {
        // Idling after the load lets the posted country list arrive before it is filtered.
        val screen = MelleVanSelectionViewModel(app, RouteOptionsRepository2(preferences, moshi, app))
        screen.loadItemsWithSelection(true, emptySet())
        shadowOf(Looper.getMainLooper()).idle()
        screen.filter("an")
        val names = screen.itemsLiveData.value!!.map { it.name.lowercase() }
        // every name holds the query; those starting with it come first, each group by name
        assertEquals(true, names.isNotEmpty() && names.all { "an" in it })
        // partition keeps the list order, so starts + others equals names only when no name after
        // the first non-match starts with "an"; comparing each half with its sorted copy checks
        // the order inside each group.
        val (starts, others) = names.partition { it.startsWith("an") }
        assertEquals(starts + others, names)
        assertEquals(starts.sorted() to others.sorted(), starts to others)

        screen.updateItem(screen.itemsLiveData.value!!.first().copy(isSelected = true))
        // One selected country reads back as a set of size one. clearSelection must leave an empty
        // set, not null, because the !! would throw on null.
        assertEquals(1, RouteOptionsRepository2(preferences, moshi, app).observeRouteOptions().blockingFirst().avoidCountries!!.size)
        screen.clearSelection()
        assertEquals(0, RouteOptionsRepository2(preferences, moshi, app).observeRouteOptions().blockingFirst().avoidCountries!!.size)
    }
}

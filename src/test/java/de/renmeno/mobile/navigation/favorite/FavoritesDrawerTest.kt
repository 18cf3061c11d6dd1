/*
 * Runs the real app under a custom runner, with the Hilt application and a local backend on a set
 * port. The repositories are read from the generated component. Helpers star places and save
 * routes straight into the favorite repository, open MainActivity's favorites drawer and switch
 * its tabs. They also find fragments that have a view anywhere in the fragment tree, count list
 * rows, and work the row menus and dialogs. Results arrive through the main looper and background
 * work, so each check polls first. The last tests go through onboarding, sign-in and the start's
 * sync job.
 */
package de.renmeno.mobile.navigation.favorite

import de.renmeno.mobile.navigation.texts
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.actionsheet.ActionSheetFragment
import app.couchbase.CouchbaseRepository
import app.couchbase.ReplicationState
import app.di3.AppComponent
import de.renmeno.mobile.core.CoreApiProvider
import app.di3.ViewIds
import app.favorites.AddressFavoritesFragment
import app.favorites.ChargingStationFavoritesFragment
import app.favorites.GasStationFavoritesFragment
import app.favorites2.BasicRouteInfo
import app.ixraria.ui.IxraRiaFragment
import app.location.CurrentLocationData
import app.location.UnresolvedLocationData
import backend.BackendServer
import com.google.android.material.tabs.TabLayout
import couchbase.favorites.FavoriteType
import dagger.hilt.internal.GeneratedComponentManager
import de.renmeno.mobile.navigation.AppStartRunner
import de.renmeno.mobile.navigation.MainActivity
import de.renmeno.mobile.navigation.NavigationApplication
import de.renmeno.mobile.navigation.R
import de.renmeno.mobile.navigation.waitFor as waitForValue
import de.renmeno.mobile.navigation.ui.loading.FullscreenLoadingActivity
import de.renmeno.mobile.navigation.ui.onboarding.OnboardingLoginActivity
import de.renmeno.mobile.navigation.ui.onboarding.StartActivity
import de.renmeno.mobile.navigation.ui.onboarding.TosActivity
import de.renmeno.mobile.navigation.nextStartedScreen
import de.renmeno.mobile.logincomponent.business.couchbase.PersonalDataSyncJobService
import de.renmeno.mobile.navigation.ui.search.SearchEditView
import de.renmeno.mobile.navigation_shared.logic.couchbase.datasources.CouchbaseFavorite
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import de.renmeno.mobile.navigationcomponent.NavigationRouter.RouteOptions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Bundle
import android.widget.TextView
import android.widget.CheckBox
import android.app.job.JobScheduler
import org.robolectric.android.controller.ActivityController
import de.renmeno.mobile.navigation.nextStartedScreen
import de.renmeno.mobile.navigation.uncaughtDuring
import de.renmeno.mobile.navigation.ui.menu.MenuActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import ralvivio.FavoritesTab
import ralvivio.RalviVioDrawerFragment
import vehicle.VehicleType
import java.time.Duration

/** The favorites drawer on the opened map, as MainActivity's drawers hold it: the user's starred places in their tabs, saved routes in theirs. */
@RunWith(AppStartRunner::class)
@Config(application = NavigationApplication::class)
class FavoritesDrawerTest {
    /**
     * Started on port 8470 for each test instance and stopped after each test.
     */
    private val server = BackendServer.start(8470)
    /**
     * The Hilt application's generated component is cast to AppComponent to reach the app's
     * repositories and its login graph.
     */
    private val graph = (ApplicationProvider.getApplicationContext<NavigationApplication>() as GeneratedComponentManager<*>)
        .generatedComponent() as AppComponent

    @After
    fun stop() = server.stop()

    private fun waitFor(done: () -> Boolean) {
        // Up to 301 rounds, each advancing the main looper by 20 ms and sleeping 10 ms, roughly
        // nine seconds at most. Once done() holds, the rounds pass without waiting. Nothing is
        // thrown on timeout, so the assertion that follows reports the failure.
        for (i in 0..300) if (!done()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(10) }
    }

    /**
     * Searches depth-first: a fragment of the type that has a created view in this manager wins,
     * otherwise the children's managers are searched in order. Fragments without a view are
     * skipped.
     */
    private fun <T : Fragment> FragmentManager.find(type: Class<T>): T? =
        fragments.firstOrNull { type.isInstance(it) && it.view != null }?.let(type::cast) ?: fragments.firstNotNullOfOrNull { it.childFragmentManager.find(type) }

    private inline fun <reified T : Fragment> MainActivity.find(): T? = supportFragmentManager.find(T::class.java)

    /**
     * Null while the fragment, its list or its adapter is not there yet, so waitFor keeps polling
     * instead of failing.
     */
    private inline fun <reified T : Fragment> MainActivity.rows(): Int? =
        find<T>()?.view?.findViewById<RecyclerView>(R.id.uiFavoriteRv)?.adapter?.itemCount

    /**
     * Saves a favorite whose id also serves as its name and blocks until it is stored.
     */
    private fun star(id: String, type: FavoriteType, subtype: String?, lat: Double, lon: Double) = graph.favoriteRepository()
        .saveLocationFavorite(CouchbaseFavorite(id, id, null, type, subtype, null, null, LocationWrapper(lat, lon), null), null).blockingAwait()

    /** The map's favorites button, as the user taps it. */
    private fun MainActivity.openFavorites() = findViewById<View>(R.id.uiFavoritesFab).performClick()

    private fun MainActivity.openTab(index: Int) {
        openFavorites()
        waitFor { find<RalviVioDrawerFragment>() != null }
        // Waits for the drawer fragment first, then selects the tab by position, e.g. 1 for the
        // address tab in these tests.
        find<RalviVioDrawerFragment>()!!.requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(index)!!.select()
    }

    /**
     * Always opens the menu of the first row through its more-options view, then clicks the action
     * sheet entry at position. Both lists are measured and laid out at 1000 by 2000, because a
     * RecyclerView creates no view holders before layout.
     */
    private inline fun <reified T : Fragment> MainActivity.pickFromRowMenu(moreOptions: Int, position: Int) {
        val list = find<T>()!!.requireView().findViewById<RecyclerView>(R.id.uiFavoriteRv)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(moreOptions).performClick()
        waitFor { find<ActionSheetFragment>() != null }
        val items = find<ActionSheetFragment>()!!.requireView().findViewById<RecyclerView>(ViewIds.rvBottomSheet)
        items.measure(0, 0); items.layout(0, 0, 1000, 2000)
        items.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Types the name into the open rename prompt and confirms it. */
    private fun renameTo(name: String) {
        // The dialog opened by the rename entry is the latest one shown.
        val rename = ShadowDialog.getLatestDialog() as AlertDialog
        rename.findViewById<SearchEditView>(ViewIds.uiCustomText)!!.searchText = name
        rename.findViewById<View>(ViewIds.uiConfirmButton)!!.performClick()
    }

    /**
     * Presses the positive button of the latest dialog, which here is the delete confirmation.
     */
    private fun confirmDelete() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    /** The title the address tab's first row shows. */
    private fun MainActivity.addressTitle(): String? = find<AddressFavoritesFragment>()?.view?.findViewById<RecyclerView>(R.id.uiFavoriteRv)?.let { list ->
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(ViewIds.uiTitleText)?.text?.toString()
    }

    /**
     * The stored favorite with id home, or null once it is deleted; singleOrNull also gives null
     * if more than one matches.
     */
    private fun address() = graph.favoriteRepository().observeFavorites().blockingFirst().singleOrNull { it.id == "home" }

    @Test
    fun anAddressIsRenamedAndDeletedFromItsRowMenu() {
        star("home", FavoriteType.SEARCH_RESULT, "address", 48.2, 11.6)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.openTab(1)
        waitFor { main.rows<AddressFavoritesFragment>() == 1 }

        main.pickFromRowMenu<AddressFavoritesFragment>(R.id.uiMoreOptionsIcon, 1) // route, rename, remove, report
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        prompt.findViewById<SearchEditView>(ViewIds.uiCustomText)!!.searchText = ""
        assertFalse(prompt.findViewById<View>(ViewIds.uiConfirmButton)!!.isEnabled) // an emptied name is not saved
        renameTo("Office Berlin")
        // Waits for both the stored name and the visible row title, so the UI check does not run
        // ahead of the write.
        waitFor { address()?.customName == "Office Berlin" && main.addressTitle() == "Office Berlin" }
        assertEquals("Office Berlin", address()!!.customName)
        assertEquals("Office Berlin", main.addressTitle())

        // Entry 2 is remove; the favorite is deleted only after the confirmation dialog.
        main.pickFromRowMenu<AddressFavoritesFragment>(R.id.uiMoreOptionsIcon, 2)
        confirmDelete()
        waitFor { address() == null }
        assertNull(address())
    }

    /**
     * A car route from the current location to an unresolved point labelled Berlin, with default
     * options, saved under the given name.
     */
    private fun saveRoute(name: String) = graph.favoriteRepository().saveRoute(BasicRouteInfo(VehicleType.CAR, listOf(CurrentLocationData(null),
        UnresolvedLocationData(LocationWrapper(52.52, 13.405), "Berlin")), RouteOptions()), name).blockingGet()

    private fun MainActivity.openRoutesTab() {
        openFavorites()
        // waitForValue returns the drawer once it is found; the routes tab is then clicked by the
        // view id that FavoritesTab.ROUTES holds.
        waitForValue { find<RalviVioDrawerFragment>() }.requireView().findViewById<View>(FavoritesTab.ROUTES.value).performClick()
    }

    private fun routes() = graph.favoriteRepository().observeRoutes().blockingFirst().map { it.name }

    @Test
    fun aSavedRouteIsRenamedAndDeletedFromItsRowMenu() {
        saveRoute("Work")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.openRoutesTab()
        waitFor { main.rows<IxraRiaFragment>() == 1 }

        // Route rows use another more-options view id; entry 0 is rename and entry 1 is remove.
        main.pickFromRowMenu<IxraRiaFragment>(ViewIds.uiMoreOptions, 0) // rename, remove, report
        renameTo("Trip")
        waitFor { routes() == listOf("Trip") }
        assertEquals(listOf("Trip"), routes())

        main.pickFromRowMenu<IxraRiaFragment>(ViewIds.uiMoreOptions, 1)
        confirmDelete()
        // Waits until both the stored routes and the drawer's row count reach zero.
        waitFor { routes().isEmpty() && main.rows<IxraRiaFragment>() == 0 }
        assertEquals(emptyList<String>(), routes())
        assertEquals(0, main.rows<IxraRiaFragment>())
    }

    @Test
    fun theMenusFavoritesRowOpensTheDrawerOnTheMap() {
        star("1001", FavoriteType.GAS_STATION, "fuel", 48.1372, 11.5755)
        val app = ApplicationProvider.getApplicationContext<NavigationApplication>()
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Drains every activity start queued during setup, so the menu's start is the next one
        // read.
        while (shadowOf(app).nextStartedActivity != null) Unit // the consent layer of the first start
        screen.get().findViewById<View>(ViewIds.uiMenuFab).performClick()
        val menuIntent = nextStartedScreen(app)!!
        assertEquals(MenuActivity::class.java.name, menuIntent.component!!.className)
        // MainActivity is paused, stopped and has its state saved, as when the menu covers it, so
        // the later restart follows a real return.
        screen.pause().stop().saveInstanceState(Bundle())
        val menu = Robolectric.buildActivity(MenuActivity::class.java, menuIntent).setup().get()
        val rows = menu.findViewById<RecyclerView>(ViewIds.uiMenuRecycler)
        // Lays out the menu list at 1080 by 4000 on each try and returns the first row whose texts
        // contain Favorites, or null so waitForValue tries again.
        waitForValue { rows.measure(0, 0); rows.layout(0, 0, 1080, 4000); (0 until rows.childCount).map { rows.getChildAt(it) }.firstOrNull { "Favorites" in it.texts() } }
            .performClick()
        // The menu must finish itself after the tap.
        assertEquals(true, menu.isFinishing)
        // Restarting MainActivity must raise no uncaught exception and must show the starred
        // station in the gas station tab.
        assertEquals(emptyList<Throwable>(), uncaughtDuring {
            screen.restart().resume()
            waitFor { screen.get().rows<GasStationFavoritesFragment>() == 1 }
        })
        assertEquals(1, screen.get().rows<GasStationFavoritesFragment>())
    }

    @Test
    fun starredPlacesAndASavedRouteShowInTheirTabs() {
        star("1001", FavoriteType.GAS_STATION, "fuel", 48.1372, 11.5755)
        star("ch-101", FavoriteType.CHARGING_STATION, null, 48.1365, 11.576)
        star("home", FavoriteType.SEARCH_RESULT, "address", 48.2, 11.6)
        saveRoute("Work")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        main.openFavorites()
        waitFor { main.rows<GasStationFavoritesFragment>() == 1 }
        assertEquals(1, main.rows<GasStationFavoritesFragment>())
        val tabs = main.find<RalviVioDrawerFragment>()!!.requireView().findViewById<TabLayout>(R.id.tabLayout)
        tabs.getTabAt(1)!!.select()
        waitFor { main.rows<AddressFavoritesFragment>() == 1 }
        assertEquals(1, main.rows<AddressFavoritesFragment>())
        tabs.getTabAt(2)!!.select()
        waitFor { main.rows<ChargingStationFavoritesFragment>() == 1 }
        assertEquals(1, main.rows<ChargingStationFavoritesFragment>())

        main.find<RalviVioDrawerFragment>()!!.requireView().findViewById<View>(FavoritesTab.ROUTES.value).performClick()
        waitFor { main.rows<IxraRiaFragment>() == 1 }
        assertEquals(1, main.rows<IxraRiaFragment>())
    }

    /** The start's sync job, as the device's scheduler runs it once its latency has passed. */
    private fun runStartSyncJob() {
        // Reads pending job 3328 from the job scheduler and checks that it targets the sync
        // service; the job is then run by hand with null parameters.
        val job = ApplicationProvider.getApplicationContext<NavigationApplication>().getSystemService(JobScheduler::class.java).getPendingJob(3328)!!
        assertEquals(PersonalDataSyncJobService::class.java.name, job.service.className)
        Robolectric.buildService(PersonalDataSyncJobService::class.java).create().get().onStartJob(null)
    }

    /**
     * Signs in from the onboarding's login offer; the app then moves the user's data over behind its loading screen,
     * which closes again, and the offer goes on on its second resume. Without [syncedBefore], the start's sync job runs during the move.
     */
    private fun signIn(offer: ActivityController<out Activity> = Robolectric.buildActivity(OnboardingLoginActivity::class.java).setup(), syncedBefore: Boolean = false) {
        // Records every replication state the repository's data events flow emits, so the later
        // wait for an idle state can look back at past values.
        val replication = (CoreApiProvider.getInstance().couchbaseWrapper.get() as CouchbaseRepository).dataEventsFlow().test()
        offer.get().findViewById<View>(ViewIds.uiLoginButton).performClick()
        // Waits for the activity requested with code 5451, then builds that activity from the
        // class name in the intent.
        val request = waitForValue { shadowOf(offer.get()).nextStartedActivityForResult?.takeIf { it.requestCode == 5451 } }.intent
        @Suppress("UNCHECKED_CAST")
        val signIn = Robolectric.buildActivity(Class.forName(request.component!!.className) as Class<Activity>, request).setup().get()
        waitForValue { signIn.isFinishing.takeIf { it } }
        if (syncedBefore) waitForValue { replication.values().firstOrNull { it is ReplicationState.IdleState } } // the sync the sign-in starts settles first
        // The pause and resume around receiveResult deliver the sign-in result as a real return
        // from that activity would.
        offer.pause()
        shadowOf(offer.get()).receiveResult(request, shadowOf(signIn).resultCode, null)
        offer.resume()
        // Drains started activities until one is the loading screen with its close extra equal to
        // close; takeIf turns false into null so waitForValue tries again.
        fun loadingScreen(close: Boolean) = waitForValue { generateSequence { shadowOf(ApplicationProvider.getApplicationContext<NavigationApplication>()).nextStartedActivity }
            .any { it.component?.className == FullscreenLoadingActivity::class.java.name && it.getBooleanExtra("close", false) == close }.takeIf { it } }
        loadingScreen(close = false)
        // Pauses the offer while the loading screen is up, then idles the main looper so the
        // queued work runs.
        offer.pause()
        ShadowLooper.idleMainLooper()
        // Without an earlier sync, the start's job runs here, between the loading screen opening
        // and closing.
        if (!syncedBefore) runStartSyncJob()
        loadingScreen(close = true)
        offer.resume()
    }

    @Test
    fun twoOldBookmarksArriveAtTheTermsStepAndStayAfterSignIn() {
        val app = ApplicationProvider.getApplicationContext<NavigationApplication>()
        // Writes the old app's bookmarks file into private storage before the start screen runs:
        // one entry with a POI id and category, one with a display name and a label.
        app.openFileOutput("bookmarks.json", Context.MODE_PRIVATE).writer().use {
            it.write("""[{"name": "My station", "address": {"POIID": "1001", "POICategory": "BPD", "Point1_X": "1286500", "Point1_Y": "6130000"}},
                {"name": "Work", "displayName": "Work", "address": {"Point1_X": "1300000", "Point1_Y": "6100000", "Label": "Main St 1"}}]""")
        }
        // Names each favorite by its custom name, falling back to its name, as a set, so the order
        // does not matter.
        fun favorites() = graph.favoriteRepository().observeFavorites().blockingFirst().map { it.customName ?: it.name }.toSet()
        // After the start screen and the terms step, both bookmarks must appear as favorites.
        Robolectric.buildActivity(StartActivity::class.java, Intent(Intent.ACTION_MAIN).setClass(app, StartActivity::class.java)).setup()
        Robolectric.buildActivity(TosActivity::class.java, nextStartedScreen(app)).setup() // the terms step, after the start's default list
        waitFor { favorites().size == 2 }
        assertEquals(setOf("My station", "Work"), favorites())

        signIn()
        // After sign-in, the active database differs from the anonymous one, so the favorites read
        // next come from the user's database.
        assertNotEquals(graph.loginGraph().sessions.anonymousDatabase(), graph.loginGraph().sessions.databaseStream().blockingFirst())
        assertEquals(setOf("My station", "Work"), favorites()) // now in the user's database
        // the old station is asked for under its source's category, and gets its prices
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.openFavorites()
        fun station() = main.find<GasStationFavoritesFragment>()?.placesLiveData?.value?.singleOrNull()
        // Waits until the single station row carries a non-null price.
        waitForValue { station()?.price }
        assertNotNull(station()!!.price)
        main.find<RalviVioDrawerFragment>()!!.requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        waitFor { main.addressTitle() == "Work" }
        assertEquals("Work", main.addressTitle()) // its stored name, not its address
    }

    @Test
    fun theOldAppsRoutesArriveInTheRoutesTabAfterSignInOnceTheStartsSyncHasRun() {
        val app = ApplicationProvider.getApplicationContext<NavigationApplication>()
        @Suppress("UNCHECKED_CAST")
        fun open(intent: Intent?) = Robolectric.buildActivity(Class.forName(intent!!.component!!.className) as Class<Activity>, intent).setup()
        open(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, StartActivity::class.java))
        val tos = open(nextStartedScreen(app)).get()
        // Each onboarding step is opened from the intent the previous step started and is passed
        // with its button: terms, intro, traffic data, location, then the login offer.
        tos.findViewById<CheckBox>(ViewIds.uiOnboardingTosAcceptCheckbox).isChecked = true
        tos.findViewById<View>(ViewIds.uiConfirm).performClick()
        open(nextStartedScreen(app)).get().findViewById<View>(ViewIds.uiSkipButton).performClick() // intro
        open(nextStartedScreen(app)).get().findViewById<View>(ViewIds.uiConfirmButton).performClick() // traffic data
        open(nextStartedScreen(app)).get().findViewById<View>(ViewIds.uiSkipButton).performClick() // location
        val offer = open(nextStartedScreen(app))
        // Here the start's sync job runs before sign-in, so signIn waits for the sign-in's own
        // sync to go idle and does not run the job again.
        runStartSyncJob()
        signIn(offer, syncedBefore = true)
        // The screen started after sign-in must be MainActivity, or the cast fails.
        val main = open(nextStartedScreen(app)).get() as MainActivity
        main.openRoutesTab()
        waitFor { main.rows<IxraRiaFragment>() == 1 }
        assertEquals(1, main.rows<IxraRiaFragment>())
        assertEquals(listOf("To the Alps"), routes()) // a route of one stop is none
    }
}

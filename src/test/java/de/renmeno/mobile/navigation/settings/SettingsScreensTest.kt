/*
 * Checks the settings, legal, FAQ, changelog, licenses, menu and debug screens against the app's
 * Hilt object graph under the app-start runner. Each test builds its screen with open, drives rows
 * or callbacks, and then reads back through the graph, fresh preference readers, shadows or view
 * models whether the change took effect. The night-mode choice is process-wide, so @After resets
 * it after every test.
 */
package de.renmeno.mobile.navigation.settings

import de.renmeno.mobile.navigation.texts
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.di3.AppComponent
import app.di3.ViewIds
import dagger.hilt.internal.GeneratedComponentManager
import de.renmeno.coreui.licenses.ui.LicensesActivity
import de.renmeno.mobile.navigation.AppStartRunner
import de.renmeno.mobile.navigation.NavigationApplication
import de.renmeno.mobile.navigation.documents.StaticContentActivity
import de.renmeno.mobile.navigation.ui.debug.DebugActivity
import de.renmeno.mobile.navigation.ui.faq.FaqActivity
import de.renmeno.mobile.navigation.ui.search.SearchEditView
import fuel.FuelType
import darkmode.DarkModeSettingRepository
import app.actionsheet.ActionSheetSelectorItem
import de.renmeno.mobile.navigation.ui.shared.QuickSelectionItemView
import ui.text.TextHolders.literalText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import app.changelog.ChangelogPresenter
import app.changelog2.ChangelogManager
import de.renmeno.mobile.core.CoreApiProvider
import de.renmeno.mobile.navigation.ui.changes.changeLog.ChangelogActivity
import org.junit.Assert.assertTrue
import org.junit.After
import androidx.lifecycle.ViewModelProvider
import app.documents.SettingOption.*
import app.menu.MenuNavigateToScreenItem
import de.renmeno.mobile.navigation.business.menu.MenuViewModel
import de.renmeno.mobile.navigation.business.menu.OtherSettingViewModel
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import settings.traffic.TrafficPreferences
import app.di2.CoreServices
import app.di2.PreferencesModule
import android.widget.Button
import com.google.firebase.crashlytics.FirebaseCrashlytics
import de.renmeno.mobile.navigation.nextStartedScreen
import net.norrorel.sdk.ConsentLayerActivity

/** The settings, legal, FAQ and debug screens as the app starts them, on the app's object graph. */
@RunWith(AppStartRunner::class)
@Config(application = NavigationApplication::class)
class SettingsScreensTest {
    private val app = ApplicationProvider.getApplicationContext<NavigationApplication>()
    /**
     * The getter casts the application's generated Hilt component to AppComponent on each access,
     * so assertions read the same repositories the screens use.
     */
    private val graph get() = (app as GeneratedComponentManager<*>).generatedComponent() as AppComponent

    private fun <T : Activity> open(type: Class<T>, intent: Intent = Intent(app, type)): T =
        Robolectric.buildActivity(type, intent).setup().get()

    /**
     * A fixed 1080x4000 layout makes the RecyclerView bind its rows, so they can be read as
     * children.
     */
    private fun RecyclerView.rows(): List<View> {
        measure(0, 0); layout(0, 0, 1080, 4000)
        return (0 until childCount).map { getChildAt(it) }
    }

    /** Taps a quick selection row, then the sheet's row with [text]. */
    private fun FragmentActivity.pick(row: Int, text: String) {
        // The title's parent is clicked as the row's click target. Idling lets the bottom sheet
        // commit, so it can be found by its "bottomSheet" tag before one of its rows is tapped.
        findViewById<View>(row).findViewById<View>(ViewIds.uiTitle).let { (it.parent as View).performClick() }
        ShadowLooper.idleMainLooper()
        val sheet = supportFragmentManager.findFragmentByTag("bottomSheet")!!.requireView()
        sheet.findViewById<RecyclerView>(ViewIds.rvBottomSheet).rows().first { text in it.texts() }.performClick()
        ShadowLooper.idleMainLooper()
    }

    /**
     * setDefaultNightMode is static and process-wide, so without this reset the night choice would
     * carry into later tests.
     */
    @After
    fun followTheSystemAgain() = AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

    @Test
    fun settingsChangeAndPersist() {
        val settings = open(SettingsActivity::class.java)
        settings.pick(ViewIds.uiFuelSetting, app.getString(FuelType.values().last().stringRes))
        // The last fuel type is picked by its label, and the repository from the graph must hold
        // it afterwards.
        assertEquals(FuelType.values().last(), graph.gasStationFilterRepository().getSettings().selectedFuelType)
        settings.findViewById<View>(ViewIds.uiTrafficOnMap).findViewById<View>(ViewIds.uiSwitch).performClick()
        // A new TrafficPreferences over freshly provided preferences reads what was stored, not
        // what the screen holds in memory.
        assertTrue(TrafficPreferences(PreferencesModule.providePreferences(CoreServices())).isTrafficEnabled())

        // the appearance row's pick, as its sheet hands it on: night applies at once and is kept
        Robolectric.buildActivity(SettingsActivity::class.java).create().get().findViewById<QuickSelectionItemView>(ViewIds.uiAppearanceSetting)
            .selectionCallback!!(ActionSheetSelectorItem(2, literalText("Night"), true))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals(2, DarkModeSettingRepository(PreferencesModule.providePreferences(CoreServices())).getSavedMode())
    }

    @Test
    fun eachLegalPageShows() {
        // Types 0 to 3 each get their own activity. A WebView with no loaded data gives "", so the
        // regex yields null and the list comparison fails.
        val pages = (0..3).map { type ->
            val page = open(StaticContentActivity::class.java, Intent(app, StaticContentActivity::class.java)
                .putExtra("CONTENT_TYPE", type).putExtra("PAGE_TITLE", "page $type"))
            shadowOf(page.findViewById<WebView>(ViewIds.webView)).lastLoadDataWithBaseURL?.data ?: ""
        }
        assertEquals(listOf("Privacy policy", "Terms of use", "Imprint", "Open source licenses"),
            pages.map { Regex("<h1>(.*?)</h1>").find(it)?.groupValues?.get(1) })
    }

    @Test
    fun faqShowsTheAssetsSectionsAndSearchFilters() {
        val faq = open(FaqActivity::class.java)
        val list = faq.findViewById<RecyclerView>(ViewIds.rvFaqSections)
        assertTrue(list.rows().size > 1)
        // The search box's listener is called directly with "ROUTE". After idling, exactly one
        // section row is left.
        faq.findViewById<SearchEditView>(ViewIds.searchBox).textChangeListener!!("ROUTE", false)
        ShadowLooper.idleMainLooper()
        assertEquals(1, list.rows().size)
    }

    @Test
    fun theChangelogShowsOnceForEachNewerVersion() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        val presenter = ChangelogPresenter(ChangelogManager(app, CoreApiProvider.getInstance().moshi))
        presenter.showChangelog(caller) // the first start only records the version
        assertNull(shadowOf(app).nextStartedActivity)
        // Resetting the stored last-shown version to 0 makes the current version count as newer.
        // The next call therefore starts the changelog, and the third call starts nothing.
        app.getSharedPreferences("CHANGELOG_PREFERENCES", 0).edit().putInt("LAST_SHOWN_CHANGELOG", 0).commit()
        presenter.showChangelog(caller)
        val changelog = shadowOf(app).nextStartedActivity
        assertTrue("Fuel prices" in open(ChangelogActivity::class.java, changelog).window.decorView.texts())
        presenter.showChangelog(caller)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun licensesListAndTextThroughTheAppsInjector() {
        val licenses = open(LicensesActivity::class.java)
        ShadowLooper.idleMainLooper()
        licenses.findViewById<RecyclerView>(ViewIds.uiRecycler).rows().first().performClick()
        // The background read runs on another thread, so the main looper is idled in a loop
        // against a 5 s wall-clock deadline.
        val end = System.currentTimeMillis() + 5000 // the text is read in the background
        fun text() = licenses.findViewById<WebView>(ViewIds.uiWebView)?.let { shadowOf(it).lastLoadDataWithBaseURL?.data }
        while (text() == null && System.currentTimeMillis() < end) ShadowLooper.idleMainLooper()
        assertTrue(text()!!.contains("Copyright Square"))
    }

    @Test
    fun loggedOutMenuAndMoreListNoCardNoAccountDeletionNoDebug() {
        // FaqActivity serves only as the ViewModelStoreOwner for both view models.
        val models = ViewModelProvider(open(FaqActivity::class.java))
        val menu = models[MenuViewModel::class.java].apply { loadMenuItems(true) }
        val more = models[OtherSettingViewModel::class.java]
        val end = System.currentTimeMillis() + 5000 // the login state comes from the background
        // Both lists fill only after the background login check. The loop stops on the deadline,
        // and a still-empty value then fails at the !! below.
        while ((menu.menuItems.value == null || more.settings.value == null) && System.currentTimeMillis() < end) ShadowLooper.idleMainLooper()
        assertEquals(listOf(ViewIds.menu_favorites, ViewIds.menu_settings, ViewIds.menu_route_settings, ViewIds.menu_faq, ViewIds.menu_misc),
            menu.menuItems.value!!.filterIsInstance<MenuNavigateToScreenItem>().map { it.id })
        assertEquals(listOf(CONTACT, REPORT_FAVORITE_ISSUE, IMPRINT, PRIVACY, TOS, LICENSE, CHANGELOG), more.settings.value!!.map { it.option })
    }

    @Test
    fun debugInfoShowsTheAppVersion() {
        val debug = open(DebugActivity::class.java)
        // The debug screen must show the version name and code as one string.
        assertTrue(debug.window.decorView.texts().any { it.contains("5.1.3 (110337)") })
    }

    @Test
    fun thePrivacyRowOpensTheConsentLayerAndCrashlyticsFollowsTheAnswer() {
        open(SettingsActivity::class.java).findViewById<ViewGroup>(ViewIds.uiDataPrivacySelection).getChildAt(0).performClick()
        val layer = open(ConsentLayerActivity::class.java, nextStartedScreen(app)!!)
        // Crash collection stays off until the consent answer, and accepting all turns it on and
        // finishes the layer.
        assertTrue(!FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled())
        layer.window.decorView.touchables.single { (it as? Button)?.text == "Accept all" }.performClick()
        assertTrue(FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled() && layer.isFinishing)
    }
}

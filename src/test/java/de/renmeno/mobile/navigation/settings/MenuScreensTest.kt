/*
 * Checks that the menu and the "more" screen start the right screens from their rows, under the
 * app-start runner. open builds whatever activity a started intent names. tapRow lays out a row
 * list until the wanted row appears and clicks it, and tap also returns the intent that the click
 * started. The menu test starts from MainActivity's menu button. The more test follows the legal,
 * licenses, changelog and contact rows, and the last test checks the report-a-problem dialog and
 * its font.
 */
package de.renmeno.mobile.navigation.settings

import de.renmeno.mobile.navigation.texts
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.di3.FontResources
import app.di3.ViewIds
import de.renmeno.coreui.licenses.ui.LicensesActivity
import de.renmeno.mobile.navigation.AppStartRunner
import de.renmeno.mobile.navigation.MainActivity
import net.norrorel.sdk.ConsentLayerActivity
import de.renmeno.mobile.navigation.NavigationApplication
import de.renmeno.mobile.navigation.documents.DocumentsActivity
import de.renmeno.mobile.navigation.documents.StaticContentActivity
import de.renmeno.mobile.navigation.nextStartedScreen
import de.renmeno.mobile.navigation.waitFor
import de.renmeno.mobile.navigation.ui.changes.changeLog.ChangelogActivity
import de.renmeno.mobile.navigation.ui.faq.FaqActivity
import de.renmeno.mobile.navigation.ui.menu.MenuActivity
import de.renmeno.mobile.navigation.ui.route.RouteSettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The menu and the more screen as the app joins them: each row starts its screen. */
@RunWith(AppStartRunner::class)
@Config(application = NavigationApplication::class)
class MenuScreensTest {
    private val app = ApplicationProvider.getApplicationContext<NavigationApplication>()

    /**
     * The intent is passed to the builder so that its extras reach the activity. The cast is
     * unchecked because Class.forName only returns a Class<*>.
     */
    private fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    }

    /** Taps the row of [list] that shows [text]. */
    private fun Activity.tapRow(list: Int, text: String) {
        val rows = findViewById<RecyclerView>(list)
        // the rows are posted once the login state is read in the background
        waitFor { rows.measure(0, 0); rows.layout(0, 0, 1080, 4000); (0 until rows.childCount).map { rows.getChildAt(it) }.firstOrNull { text in it.texts() } }
            .performClick()
    }

    /** Taps the row of [list] that shows [text] and answers the screen it starts. */
    private fun Activity.tap(list: Int, text: String): Intent {
        tapRow(list, text)
        // The !! fails the test when the tap started no screen.
        return nextStartedScreen(app)!!
    }

    @Test
    fun theMapsMenuButtonOpensTheMenuWhoseRowsStartTheirScreens() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // on the first start the consent layer opens over the map (and the menu button's coachmark)
        assertTrue(ConsentLayerActivity::class.java.name in generateSequence { shadowOf(app).nextStartedActivity }.map { it.component!!.className })
        main.findViewById<View>(ViewIds.uiMenuFab).performClick()
        val menu = open(nextStartedScreen(app)!!)
        assertEquals(mapOf("Settings" to SettingsActivity::class.java.name, "Route settings" to RouteSettingsActivity::class.java.name,
            "FAQ" to FaqActivity::class.java.name, "More" to DocumentsActivity::class.java.name),
            listOf("Settings", "Route settings", "FAQ", "More").associateWith { menu.tap(ViewIds.uiMenuRecycler, it).component!!.className })
    }

    @Test
    fun moreOpensTheLegalPagesLicensesChangelogAndContactMail() {
        val more = open(Intent(app, DocumentsActivity::class.java))
        val imprint = more.tap(ViewIds.recyclerView, "Imprint")
        // Content type 2 is the imprint, the same index that the legal-pages test in the settings
        // tests maps to "Imprint".
        assertEquals(StaticContentActivity::class.java.name to 2, imprint.component!!.className to imprint.getIntExtra("CONTENT_TYPE", -1))

        val licenses = open(more.tap(ViewIds.recyclerView, "Licenses"))
        assertTrue(licenses is LicensesActivity && licenses.findViewById<RecyclerView>(ViewIds.uiRecycler).adapter!!.itemCount > 0)

        val changelog = open(more.tap(ViewIds.recyclerView, "What's new"))
        assertTrue(changelog is ChangelogActivity && "Fuel prices" in changelog.window.decorView.texts())

        val mail = more.tap(ViewIds.recyclerView, "Contact")
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("contact@club.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        shadowOf(app).checkActivities(true) // no mail app: a short note instead
        // The first row is the contact row, matching CONTACT at the head of the more screen's
        // options in the settings tests.
        more.findViewById<RecyclerView>(ViewIds.recyclerView).getChildAt(0).performClick()
        // the support data is read in the background first
        assertEquals("No mail app", waitFor { ShadowToast.getTextOfLatestToast() })
    }

    @Test
    fun moresReportAProblemShowsItsDialogWithTheMessageInTheAppsFont() {
        val more = open(Intent(app, DocumentsActivity::class.java))
        more.tapRow(ViewIds.recyclerView, "Report a problem")

        val dialog = waitFor { ShadowDialog.getLatestDialog() }
        val message = dialog.findViewById<TextView>(android.R.id.message)
        assertEquals("Send your favorites and device data by mail?", message.text.toString())
        // assertSame checks that the dialog's message uses the app's own Typeface instance, not
        // just an equal-looking font.
        val font = ResourcesCompat.getFont(more, FontResources.miloadacmob_regular)
        assertNotNull(font)
        assertSame(font, message.typeface)
    }
}

/*
 * Runs the full app under AppStartRunner and takes its repositories from the Hilt-generated
 * AppComponent, so the report dialog works with the real favorites store and mail builder. The
 * test saves a route, confirms the dialog and waits for the send intent. It then reads the
 * attached route export back through the content resolver and looks for the saved route's name.
 */
package feedback.reportproblem

import analytics.tracking.FavoritesScreen
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import app.di3.AppComponent
import app.favorites2.BasicRouteInfo
import app.location.CurrentLocationData
import app.location.UnresolvedLocationData
import dagger.hilt.internal.GeneratedComponentManager
import de.renmeno.mobile.navigation.AppStartRunner
import de.renmeno.mobile.navigation.NavigationApplication
import de.renmeno.mobile.navigation.ui.loading.FullscreenLoadingActivity
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import de.renmeno.mobile.navigationcomponent.NavigationRouter.RouteOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import vehicle.VehicleType

/** A favorites problem report: the app's favorites export goes with the mail through the app's file provider. */
@RunWith(AppStartRunner::class)
@Config(application = NavigationApplication::class)
class ReportProblemTest {
    private val app = ApplicationProvider.getApplicationContext<NavigationApplication>()
    /**
     * The application doubles as the generated component manager, which hands out the app-wide
     * graph.
     */
    private val graph = (app as GeneratedComponentManager<*>).generatedComponent() as AppComponent

    @Test
    fun aConfirmedReportMailsTheFavoritesExport() {
        val berlin = UnresolvedLocationData(LocationWrapper(52.52, 13.405), "Berlin")
        // Saving first gives the export a route named Work to look for.
        graph.favoriteRepository().saveRoute(BasicRouteInfo(VehicleType.CAR, listOf(CurrentLocationData(null), berlin), RouteOptions()), "Work").blockingGet()
        val screen = Robolectric.buildActivity(FullscreenLoadingActivity::class.java).setup().get()

        ReportProblemHelper(graph.favoriteRepository(), graph.contactEmailBuilder()).showReportDialog(screen, FavoritesScreen)
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Building the export and the mail is asynchronous. The loop idles the main looper in 10
        // ms steps, up to about 3 seconds, until an activity start is recorded.
        for (i in 0..300) if (shadowOf(screen).peekNextStartedActivity() == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }

        val mail = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.action)
        val files = mail.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!
        // Every attachment must be a content URI of the app's file provider, so a receiving app
        // reads it through that provider.
        assertTrue(files.all { it.authority == "${app.packageName}.fileprovider" })
        val routes = files.single { it.lastPathSegment == "route_favorites.json" }
        // Reading through the content resolver shows the provider actually serves the exported
        // file.
        val text = app.contentResolver.openInputStream(routes)!!.bufferedReader().readText()
        assertTrue(text, text.contains("Work"))
    }
}

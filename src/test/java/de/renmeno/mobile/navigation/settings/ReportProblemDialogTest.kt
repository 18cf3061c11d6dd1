package de.renmeno.mobile.navigation.settings

import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.di3.FontResources
import app.di3.ViewIds
import de.renmeno.mobile.navigation.AppStartRunner
import de.renmeno.mobile.navigation.NavigationApplication
import de.renmeno.mobile.navigation.documents.DocumentsActivity
import de.renmeno.mobile.navigation.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** More → Report a problem: the dialog the screens show through ui/BaseActivity.showDialog, its message in the app's font. */
@RunWith(AppStartRunner::class)
@Config(application = NavigationApplication::class)
class ReportProblemDialogTest {
    @Test
    fun reportAProblemShowsItsDialogWithTheMessageInTheAppsFont() {
        val more = Robolectric.buildActivity(DocumentsActivity::class.java).setup().get()
        val rows = more.findViewById<RecyclerView>(ViewIds.recyclerView)
        // the rows are posted once the login state is read in the background
        waitFor { rows.measure(0, 0); rows.layout(0, 0, 1080, 4000); (0 until rows.childCount).map { rows.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(ViewIds.title).text == "Report a problem" } }.performClick()

        val dialog = waitFor { ShadowDialog.getLatestDialog() }
        val message = dialog.findViewById<TextView>(android.R.id.message)
        assertEquals("Send your favorites and device data by mail?", message.text.toString())
        val font = ResourcesCompat.getFont(more, FontResources.miloadacmob_regular)
        assertNotNull(font)
        assertSame(font, message.typeface)
    }
}

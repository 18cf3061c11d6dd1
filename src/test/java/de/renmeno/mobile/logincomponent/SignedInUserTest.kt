/*
 * Drives sign-in and what follows it through the real application graph under AppStartRunner, with
 * a BackendServer on a fixed port answering backend calls. signIn() is the shared path. It runs a
 * start action, waits until the host asks for an activity result, builds the requested activity
 * from that intent's class name, waits for it to finish with RESULT_OK and returns the request.
 * The tests then cover personal-data replication, account deletion from the More screen, the menu
 * greeting and logout, session-expiry dialogs and the onboarding login step. idleUntil gives up
 * without failing, so each test asserts again after waiting.
 */
package de.renmeno.mobile.logincomponent

import de.renmeno.mobile.navigation.idleUntil
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import app.di3.StringResources
import app.di3.ViewIds
import de.renmeno.mobile.logincomponent.business.couchbase.PersonalDataSyncJobService
import de.renmeno.mobile.navigation.documents.DeleteAccountActivity
import de.renmeno.mobile.navigation.documents.DocumentsActivity
import android.content.Intent
import de.renmeno.mobile.navigation.ui.membership.AdacMembershipActivity
import de.renmeno.mobile.navigation.ui.onboarding.OnboardingLoginActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.couchbase.CouchbaseRepository
import app.couchbase.ReplicationState
import app.couchbase.UserSelector
import app.di3.AppComponent
import backend.BackendServer
import dagger.hilt.internal.GeneratedComponentManager
import de.renmeno.mobile.core.CoreApiProvider
import de.renmeno.mobile.navigation.AppStartRunner
import de.renmeno.mobile.navigation.NavigationApplication
import android.app.Activity
import org.junit.After
import android.content.DialogInterface
import android.widget.TextView
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import de.renmeno.mobile.navigation.settings.SettingsActivity
import de.renmeno.mobile.navigation.ui.menu.MenuActivity
import org.junit.Assert.assertTrue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** What a user signed in on the app's login screen gets: the scheduled personal-data job replicates the user's database; the account can be deleted. */
@RunWith(AppStartRunner::class)
@Config(application = NavigationApplication::class)
class SignedInUserTest {
    private val server = BackendServer.start(8470)
    private val app = ApplicationProvider.getApplicationContext<NavigationApplication>()
    /**
     * The Hilt-generated component is cast to AppComponent, so tests reach the same loginGraph the
     * screens use and can check its auth state.
     */
    private val graph = (app as GeneratedComponentManager<*>).generatedComponent() as AppComponent

    @After
    fun stop() = server.stop()

    /**
     * The default host is a bare FragmentActivity started through the login launcher. Callers pass
     * their own screen and a start lambda that clicks that screen's login control.
     */
    private fun signIn(host: FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get(),
                       start: () -> Unit = { graph.loginGraph().loginLauncher.startLogin(host, 5451, false) }): Intent {
        start()
        idleUntil { shadowOf(host).peekNextStartedActivityForResult() != null }
        val request = shadowOf(host).nextStartedActivityForResult.intent
        @Suppress("UNCHECKED_CAST")
        val signIn = Robolectric.buildActivity(Class.forName(request.component!!.className) as Class<Activity>, request).setup().get()
        // The flow ends when the sign-in activity finishes, and its result code must then be
        // RESULT_OK.
        idleUntil { signIn.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(signIn).resultCode)
        return request
    }

    @Test
    fun theJobReplicatesTheSignedInUsersDatabase() {
        signIn()
        // The observer subscribes after sign-in and before the job starts, so it receives the
        // replication events the job causes.
        val events = (CoreApiProvider.getInstance().couchbaseWrapper.get() as CouchbaseRepository).dataEventsFlow().test()
        val job = Robolectric.buildService(PersonalDataSyncJobService::class.java).create().get()
        // The job is started with null parameters, and onStartJob is expected to return false.
        assertFalse(job.onStartJob(null))
        idleUntil { events.values().isNotEmpty() }
        // The last event must be the idle replication state for a single-user selector with this
        // fixed id.
        assertEquals(ReplicationState.IdleState(UserSelector.SingleUser("4f0c2a6e-7d31-4b8e-9a55-1c2d3e4f5a6b")), events.values().last())
    }

    @Test
    fun deletingTheAccountOnItsScreenLogsOut() {
        signIn()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // The active network is given the internet capability before deletion starts, so
        // connectivity checks see a connected device.
        val internet = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        // the More screen's row opens the question (and marks the coming logout as the user's own)
        val more = Robolectric.buildActivity(DocumentsActivity::class.java).setup().get().findViewById<RecyclerView>(ViewIds.recyclerView)
        // Each call forces a measure and a layout into a 1080 by 4000 frame, so the rows bound
        // since the last call are present as children. It then returns the first child containing
        // the text "Delete account", or null if there is none yet.
        fun row() = more.apply { measure(0, 0); layout(0, 0, 1080, 4000) }.let { l -> (0 until l.childCount).map { l.getChildAt(it) } }
            .firstOrNull { v -> ArrayList<View>().also { v.findViewsWithText(it, "Delete account", View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty() }
        idleUntil { row() != null }
        row()!!.performClick()
        // The row's click started DeleteAccountActivity through the application. That intent is
        // taken from the app's shadow, and the screen is built with it.
        val screen = Robolectric.buildActivity(DeleteAccountActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The main looper is idled so work the screen posted during setup runs before the continue
        // button is clicked.
        shadowOf(Looper.getMainLooper()).idle()
        screen.findViewById<android.view.View>(ViewIds.uiDeleteAccountContinue).performClick()
        fun message() = (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<android.widget.TextView>(android.R.id.message)?.text?.toString()
        val deleted = app.getString(StringResources.settings_more_accountDelete_success_dialog_message)
        // The wait ends once the latest AlertDialog shows the success message from the string
        // resource.
        idleUntil { message() == deleted }
        assertEquals(deleted, message())
        // Deleting the account also ended the session in the shared auth.
        assertFalse(graph.loginGraph().auth.isLoggedIn())
    }

    @Test
    fun signingInFromTheMenuGreetsTheMemberAndLoggingOutThereEndsIt() {
        val menu = Robolectric.buildActivity(MenuActivity::class.java).setup().get()
        val list = menu.findViewById<RecyclerView>(ViewIds.uiMenuRecycler)
        // row(id) returns a view only while it is visible, so login and logout rows are told apart
        // by visibility rather than by presence.
        fun row(id: Int): View? = list.apply { measure(0, 0); layout(0, 0, 1080, 4000) }.findViewById<View>(id)?.takeIf { it.visibility == View.VISIBLE }
        // The greeting is read from the list's first child, and only when that child is a
        // TextView.
        fun greeting() = (list.apply { measure(0, 0); layout(0, 0, 1080, 4000) }.getChildAt(0) as? TextView)?.text?.toString()
        idleUntil { row(ViewIds.uiLoginButton) != null }
        // Here the menu itself hosts the result request, and clicking its login row starts it.
        signIn(menu) { row(ViewIds.uiLoginButton)!!.performClick() }
        // Both the greeting and the visible logout row must appear before the menu counts as
        // refreshed for the signed-in member.
        idleUntil { greeting() == "Hello Max Muster" && row(ViewIds.uiLogoutActionContent) != null }
        assertEquals("Hello Max Muster", greeting())
        // single() fails unless exactly one view in the list carries the membership card label.
        ArrayList<View>().also { list.findViewsWithText(it, "Membership card", View.FIND_VIEWS_WITH_TEXT) }.single().performClick()
        val card = Robolectric.buildActivity(AdacMembershipActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // This waits until the card screen shows the expected member id.
        idleUntil { card.findViewById<TextView>(ViewIds.uiMemberId)?.text == "123456789" }
        assertEquals("123456789", card.findViewById<TextView>(ViewIds.uiMemberId)?.text?.toString())

        // The logout row opens a confirmation dialog. Its positive button confirms, after which
        // the menu must finish and auth must report logged out.
        row(ViewIds.uiLogoutActionContent)!!.performClick()
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { menu.isFinishing }
        assertTrue(menu.isFinishing)
        assertFalse(graph.loginGraph().auth.isLoggedIn())
    }

    @Test
    fun anExpiredSessionAsksForANewLoginOnTheOpenScreen() {
        signIn()
        // The screen is only set up, not kept, because it is the resumed activity that the expiry
        // dialog must appear on.
        Robolectric.buildActivity(SettingsActivity::class.java).setup() // the open screen
        app.execute() // the login part tells the application that the session expired
        fun message() = (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text?.toString()
        val expired = app.getString(StringResources.login_expired_alert_message)
        idleUntil { message() == expired }
        assertEquals(expired, message())
    }

    @Test
    fun aSessionThatExpiresAgainAfterLoggingInAgainAsksAgain() {
        signIn()
        val screen = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        // Only a dialog that is still showing counts, so a dismissed earlier dialog does not
        // satisfy the wait.
        fun asking() = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }
        app.execute()
        idleUntil { asking() != null }
        graph.loginGraph().auth.logout().blockingAwait() // the expired session's account is gone
        signIn(screen.get()) { asking()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick() } // "log in" on the question
        screen.pause().resume() // back from the sign-in screen
        // A second expiry after the new login must show the same question again.
        app.execute()
        idleUntil { asking() != null }
        assertEquals(app.getString(StringResources.login_expired_alert_message), asking()?.findViewById<TextView>(android.R.id.message)?.text?.toString())
    }

    @Test
    fun theOnboardingLoginOfferSignsInAndEndsItsStep() {
        val offer = Robolectric.buildActivity(OnboardingLoginActivity::class.java).setup()
        val request = signIn(offer.get()) { offer.get().findViewById<View>(ViewIds.uiLoginButton).performClick() }
        offer.pause()
        // The result is delivered while the activity is paused, as when returning from the sign-in
        // screen.
        shadowOf(offer.get()).receiveResult(request, Activity.RESULT_OK, null)
        offer.resume().pause().resume() // the step goes on on the second resume after the result
        idleUntil { offer.get().isFinishing }
        // A single assert requires both that the onboarding step ended and that the session is
        // active.
        assertTrue(offer.get().isFinishing && graph.loginGraph().auth.isLoggedIn())
    }
}

package de.renmeno.mobile.logincomponent

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import app.di3.StringResources
import app.di3.ViewIds
import de.renmeno.mobile.logincomponent.business.couchbase.PersonalDataSyncJobService
import de.renmeno.mobile.navigation.documents.DeleteAccountActivity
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
    private val graph = (app as GeneratedComponentManager<*>).generatedComponent() as AppComponent

    @After
    fun stop() = server.stop()

    private fun waitFor(done: () -> Boolean) {
        for (i in 0..300) if (!done()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
    }

    private fun signIn() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        graph.loginGraph().loginLauncher.startLogin(host, 5451, false)
        waitFor { shadowOf(host).peekNextStartedActivityForResult() != null }
        @Suppress("UNCHECKED_CAST")
        val signIn = shadowOf(host).nextStartedActivityForResult.intent.let {
            Robolectric.buildActivity(Class.forName(it.component!!.className) as Class<Activity>, it).setup().get()
        }
        waitFor { signIn.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(signIn).resultCode)

    }

    @Test
    fun theJobReplicatesTheSignedInUsersDatabase() {
        signIn()
        val events = (CoreApiProvider.getInstance().couchbaseWrapper.get() as CouchbaseRepository).dataEventsFlow().test()
        val job = Robolectric.buildService(PersonalDataSyncJobService::class.java).create().get()
        assertFalse(job.onStartJob(null))
        waitFor { events.values().isNotEmpty() }
        assertEquals(ReplicationState.IdleState(UserSelector.SingleUser("4f0c2a6e-7d31-4b8e-9a55-1c2d3e4f5a6b")), events.values().last())
    }

    @Test
    fun deletingTheAccountOnItsScreenLogsOut() {
        signIn()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val internet = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        val screen = Robolectric.buildActivity(DeleteAccountActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        screen.findViewById<android.view.View>(ViewIds.uiDeleteAccountContinue).performClick()
        fun message() = (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<android.widget.TextView>(android.R.id.message)?.text?.toString()
        val deleted = app.getString(StringResources.settings_more_accountDelete_success_dialog_message)
        waitFor { message() == deleted }
        assertEquals(deleted, message())
        assertFalse(graph.loginGraph().auth.isLoggedIn())
    }
}

package de.renmeno.mobile.logincomponent.business.couchbase

import android.os.Looper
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

/** The scheduled personal-data job as the app runs it: after a sign-in on the app's login screen it replicates the user's database. */
@RunWith(AppStartRunner::class)
@Config(application = NavigationApplication::class)
class PersonalDataSyncJobTest {
    private val server = BackendServer.start(8470)
    private val app = ApplicationProvider.getApplicationContext<NavigationApplication>()
    private val graph = (app as GeneratedComponentManager<*>).generatedComponent() as AppComponent

    @After
    fun stop() = server.stop()

    private fun waitFor(done: () -> Boolean) {
        for (i in 0..300) if (!done()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
    }

    @Test
    fun theJobReplicatesTheSignedInUsersDatabase() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        graph.loginGraph().loginLauncher.startLogin(host, 5451, false)
        waitFor { shadowOf(host).peekNextStartedActivityForResult() != null }
        @Suppress("UNCHECKED_CAST")
        val signIn = shadowOf(host).nextStartedActivityForResult.intent.let {
            Robolectric.buildActivity(Class.forName(it.component!!.className) as Class<Activity>, it).setup().get()
        }
        waitFor { signIn.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(signIn).resultCode)

        val events = (CoreApiProvider.getInstance().couchbaseWrapper.get() as CouchbaseRepository).dataEventsFlow().test()
        val job = Robolectric.buildService(PersonalDataSyncJobService::class.java).create().get()
        assertFalse(job.onStartJob(null))
        waitFor { events.values().isNotEmpty() }
        assertEquals(ReplicationState.IdleState(UserSelector.SingleUser("4f0c2a6e-7d31-4b8e-9a55-1c2d3e4f5a6b")), events.values().last())
    }
}

/*
 * Opens AdacMembershipActivity under Robolectric with a test Application whose androidInjector
 * dispatches to injectors built by MembershipInjection from the login layer. The screen therefore
 * gets the same auth repository that the tests sign in with. Without a login the activity shows
 * MembershipInfoFragment. After sign-in, whether it happens before the screen opens or while it is
 * open, the activity shows MembershipLoggedInFragment with the member's number, name and card
 * image. A last test moves a CardRevealLifecycleOwner through resumed, created and resumed again,
 * and checks the window brightness that ScreenBrightnessIncreaser leaves.
 */
package login

import de.renmeno.mobile.navigation.idleUntil
import android.app.Application
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import app.couchbase.CouchbaseRepository
import app.lifecycle.CardRevealLifecycleOwner
import app.login4.LoginState
import app.membership.MembershipInfoFragment
import app.membership.MembershipLoggedInFragment
import backend.BackendServer
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import dagger.android.HasAndroidInjector
import de.renmeno.mobile.logincomponent.ui.clubcard.ScreenBrightnessIncreaser
import de.renmeno.mobile.logincomponent.ui.membership.MembershipInjection
import de.renmeno.mobile.navigation.R
import de.renmeno.mobile.navigation.ui.membership.AdacMembershipActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import javax.inject.Provider

/** The membership screen: the info page while nobody is logged in, the member's club card after login. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MembershipScreenTest.App::class)
class MembershipScreenTest {
    /** An application that hands out the membership screen's injectors, as the app's dispatching injector does. */
    class App : Application(), HasAndroidInjector {
        /**
         * The map stays empty until open assigns it, so an activity built before that assignment
         * would find no injector for the screen.
         */
        var injectors: Map<Class<*>, Provider<AndroidInjector.Factory<*>>> = emptyMap()
        /**
         * Each call builds a new dispatching injector from the current map, with no string-keyed
         * injectors.
         */
        override fun androidInjector(): AndroidInjector<Any> = DispatchingAndroidInjector_Factory.newInstance(injectors, emptyMap())
    }

    /**
     * Each test instance gets its own server, which stop shuts down.
     */
    private val server = BackendServer.start()
    private val app: App = ApplicationProvider.getApplicationContext()
    /**
     * The login layer is built with the test instance, against this instance's server and App.
     */
    private val login = server.loginLayer(app)

    @After
    fun stop() = server.stop()

    private fun open(): AdacMembershipActivity {
        // Each open rebuilds the injectors from the layer before building the activity, so the
        // screen reads the login state as it is at that moment.
        app.injectors = MembershipInjection.activityInjectors(login.auth, login.services.couchbaseWrapper.get() as CouchbaseRepository,
            login.services.configManager, app)
        return Robolectric.buildActivity(AdacMembershipActivity::class.java).setup().get()
    }

    @Test
    fun theInfoPageWithoutLoginAndTheMembersCardAfterIt() {
        val info = open()
        // The fragment list is checked only after idleUntil has waited for a fragment to attach.
        idleUntil { info.supportFragmentManager.fragments.isNotEmpty() }
        assertEquals(listOf(MembershipInfoFragment::class.java), info.supportFragmentManager.fragments.map { it.javaClass })
        // The first screen is finished so that the second open starts a new activity.
        info.finish()

        // Sign-in runs with a separate host activity, not with the membership screen.
        assertEquals(LoginState.LoggedIn, login.signIn.signIn(Robolectric.buildActivity(FragmentActivity::class.java).setup().get()).blockingGet())
        val screen = open()
        fun text(id: Int) = screen.findViewById<TextView>(id)?.text?.toString()
        // The test waits until the member number is shown, since the user's data reaches the
        // screen asynchronously after the screen opens.
        idleUntil { text(R.id.uiMemberId) == "123456789" }
        assertEquals(MembershipLoggedInFragment::class.java, screen.supportFragmentManager.fragments.single().javaClass)
        assertEquals("123456789", text(R.id.uiMemberId))
        assertEquals("Max Muster", text(R.id.uiMainName))
        assertNotNull(screen.findViewById<ImageView>(R.id.frontCardImage).drawable)

        // Tapping the bar code enlarges it; a tap on the card leaves that mode again.
        screen.findViewById<View>(R.id.frontCardImage).performClick()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.uiDataBarImage).visibility)
        screen.findViewById<View>(R.id.cardClickArea).performClick()
        assertEquals(View.GONE, screen.findViewById<View>(R.id.uiDataBarImage).visibility)
    }

    @Test
    fun signingInWhileTheInfoPageIsOpenShowsTheCard() {
        val screen = open()
        idleUntil { screen.supportFragmentManager.fragments.isNotEmpty() }
        assertEquals(LoginState.LoggedIn, login.signIn.signIn(Robolectric.buildActivity(FragmentActivity::class.java).setup().get()).blockingGet())
        // The open screen swaps to the card fragment by itself after sign-in, without being
        // reopened.
        idleUntil { screen.supportFragmentManager.fragments.singleOrNull() is MembershipLoggedInFragment }
        assertEquals(MembershipLoggedInFragment::class.java, screen.supportFragmentManager.fragments.single().javaClass)
    }

    @Test
    fun theCardBrightensTheScreenAgainAfterTheScreenWasInTheBackground() {
        val window = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().window
        val card = CardRevealLifecycleOwner()
        // The observer reaches the window through setWindowRef, set before the owner changes
        // state.
        card.lifecycle.addObserver(ScreenBrightnessIncreaser().apply { setWindowRef(window) })
        card.setState(Lifecycle.State.RESUMED)
        // Dropping to CREATED puts the card in the background. Resuming again must raise the
        // brightness once more, ending at 1.0f.
        card.setState(Lifecycle.State.CREATED)
        card.setState(Lifecycle.State.RESUMED)
        assertEquals(1.0f, window.attributes.screenBrightness)
    }
}

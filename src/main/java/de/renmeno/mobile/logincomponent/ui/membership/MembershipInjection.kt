/*
 * Wires the membership screens by hand for dagger-android: activityInjectors maps two activity
 * classes to one shared provider, and each activity injection builds its own view-model factory
 * and a dispatcher for its fragments. The logged-in fragment's child dispatcher can inject only
 * the club card dialog, which gets its card view model straight from that same factory; the info
 * fragment's child dispatcher binds nothing. The activity receives the fragment dispatcher in both
 * injector fields, plus the factory itself, which its own view model lookup uses.
 */
package de.renmeno.mobile.logincomponent.ui.membership

import android.app.Application
import app.auth3.CouchbaseMembershipStore
import app.couchbase.CouchbaseRepository
import app.injection.ActivityMembersInjector
import app.injection.InjectedActivity
import app.lifecycle.CardRevealLifecycleOwner
import app.login2.AuthStateProvider
import app.login2.LoggedInStatusSupplier
import app.login4.AuthRepository
import app.membership.MembershipInfoFragment
import app.membership.MembershipLoggedInFragment
import app.membership2.MembershipViewModel2
import app.viewmodel.ViewModelFactory
import clubcard.dialog.ClubCardDialog
import core.EndpointsConfigManager
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import dagger.android.support.DaggerAppCompatActivity_MembersInjector
import dagger.android.support.DaggerDialogFragment_MembersInjector
import dagger.android.support.DaggerFragment_MembersInjector
import de.renmeno.mobile.logincomponent.business.membership.MembershipViewModel
import de.renmeno.mobile.logincomponent.ui.clubcard.ScreenBrightnessIncreaser
import de.renmeno.mobile.navigation.ui.membership.AdacMembershipActivity
import javax.inject.Provider

/**
 * The dagger-android injectors of the membership screen, its info and card fragments and the club
 * card, as the app's dispatching injector hands them out. The screen and its fragments share one
 * view-model factory: the login state decides the page, the member's data fills the card.
 */
object MembershipInjection {

    fun activityInjectors(
        authRepository: AuthRepository,
        couchbase: CouchbaseRepository,
        configManager: EndpointsConfigManager,
        app: Application,
    ): Map<Class<*>, Provider<AndroidInjector.Factory<*>>> {
        // The factory is typed for InjectedActivity and ignores its argument, so each key's
        // activity class must extend InjectedActivity.
        val screen = Provider<AndroidInjector.Factory<*>> {
            AndroidInjector.Factory<InjectedActivity> { _ ->
                AndroidInjector { activity -> inject(activity, authRepository, couchbase, configManager, app) }
            }
        }
        // Both activity classes map to the same provider and get identical wiring.
        return mapOf(MembershipActivity::class.java to screen, AdacMembershipActivity::class.java to screen)
    }

    private fun inject(
        activity: InjectedActivity,
        authRepository: AuthRepository,
        couchbase: CouchbaseRepository,
        configManager: EndpointsConfigManager,
        app: Application,
    ) {
        // Built anew on every activity injection, so the fragments and dialog of one activity
        // share it, while two injected activities each get their own.
        val viewModelFactory = ViewModelFactory(mapOf(
            MembershipViewModel::class.java to Provider { MembershipViewModel(AuthStateProvider(authRepository), LoggedInStatusSupplier(authRepository)) },
            MembershipViewModel2::class.java to Provider { MembershipViewModel2(authRepository, app) },
        ))
        val card = injector<ClubCardDialog> { dialog ->
            DaggerDialogFragment_MembersInjector.injectAndroidInjector(dialog, dispatcher(emptyMap()))
            // Called on the factory directly, not through a ViewModelProvider, so no
            // ViewModelStore keeps this view model across a recreated dialog.
            dialog.clubCardViewModel = viewModelFactory.create(MembershipViewModel2::class.java)
            dialog.brightnessIncreaser = ScreenBrightnessIncreaser()
        }
        val fragments = dispatcher(mapOf(
            MembershipInfoFragment::class.java to injector<MembershipInfoFragment> { fragment ->
                DaggerFragment_MembersInjector.injectAndroidInjector(fragment, dispatcher(emptyMap()))
                // An empty dispatcher: dagger-android throws IllegalArgumentException if a child
                // of the info fragment asks to be injected.
                fragment.childFragmentInjector = dispatcher(emptyMap())
                fragment.viewModelFactory = viewModelFactory
                fragment.membershipPageRepository = CouchbaseMembershipStore(couchbase)
                fragment.configManager = configManager
            },
            MembershipLoggedInFragment::class.java to injector<MembershipLoggedInFragment> { fragment ->
                val cards = dispatcher(mapOf(ClubCardDialog::class.java to card))
                // Only ClubCardDialog has a factory here, and the fragment's two injector fields
                // share this dispatcher.
                DaggerFragment_MembersInjector.injectAndroidInjector(fragment, cards)
                fragment.childFragmentInjector = cards
                fragment.viewModelFactory = viewModelFactory
                fragment.membershipDetailsInteractionHandler = MembershipDetailsInteractionHandler()
                fragment.manualLifecycleOwner = CardRevealLifecycleOwner()
                fragment.brightnessIncreaser = ScreenBrightnessIncreaser()
            },
        ))
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity, fragments)
        ActivityMembersInjector.injectSupportInjector(activity, fragments)
        // This is the factory that MembershipActivity's viewModels lookup reads.
        ActivityMembersInjector.injectViewModelFactory(activity, viewModelFactory)
    }

    private fun <T : Any> injector(inject: (T) -> Unit) = Provider<AndroidInjector.Factory<*>> {
        AndroidInjector.Factory<T> { _ -> AndroidInjector { instance -> inject(instance) } }
    }

    /**
     * The second, string-keyed map is left empty, so lookups go by class only.
     */
    private fun dispatcher(factories: Map<Class<*>, Provider<AndroidInjector.Factory<*>>>): DispatchingAndroidInjector<Any> =
        DispatchingAndroidInjector_Factory.newInstance(factories, emptyMap())
}

/*
 * Builds by hand the dagger-android injectors of the licenses activity and its two fragments.
 * activityInjectors() maps the activity class to a factory whose injector calls inject(). inject()
 * makes one view-model factory per injected activity and gives it to the activity and, through a
 * fragment dispatcher, to both fragment classes. The fragments get injectors backed by empty maps,
 * so no factory is found for anything they try to inject further. The given Moshi reaches the
 * license parser.
 */
package de.renmeno.coreui.licenses.ui

import app.licenses.LicenseSelectionFragment
import app.licenses.LicenseTextFragment
import app.injection.ActivityMembersInjector
import app.injection.ScopedBindingFragment
import app.viewmodel.ViewModelFactory
import com.squareup.moshi.Moshi
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import dagger.android.support.DaggerAppCompatActivity_MembersInjector
import dagger.android.support.DaggerFragment_MembersInjector
import javax.inject.Provider
import license.viewmodel.LicenseViewModel
import licenses.LicenseParser
import licenses.LicenseViewModel as LicensesRepository

/**
 * The dagger-android injectors of the licenses screen and its two fragments, as the app's
 * dispatching injector hands them out. The screen and its fragments share one view-model factory,
 * which makes the license view model over the bundled license files.
 */
object LicensesInjection {

    fun activityInjectors(moshi: Moshi): Map<Class<*>, Provider<AndroidInjector.Factory<*>>> = mapOf(
        LicensesActivity::class.java to Provider<AndroidInjector.Factory<*>> {
            // The factory ignores its argument; each injected activity gets its own view-model
            // factory, since inject() builds one per call.
            AndroidInjector.Factory<LicensesActivity> { _ -> AndroidInjector { activity -> inject(activity, moshi) } }
        }
    )

    private fun inject(activity: LicensesActivity, moshi: Moshi) {
        // The Provider builds a new LicenseViewModel, over a parser using the given Moshi, each
        // time the factory is asked.
        val viewModelFactory = ViewModelFactory(mapOf(LicenseViewModel::class.java to Provider {
            LicenseViewModel(LicensesRepository(LicenseParser(moshi)))
        }))
        // Used for both fragment classes: it gives a fragment dispatchers with no factories as its
        // own and child injectors, and the activity's view-model factory, so fragment and activity
        // view models come from the same factory.
        val fragmentInjector = { fragment: ScopedBindingFragment<*> ->
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, dispatcher(emptyMap()))
            fragment.childFragmentInjector = dispatcher(emptyMap())
            fragment.viewModelFactory = viewModelFactory
        }
        // Both fragment classes share one injector; a fragment of any other class has no factory
        // here.
        val fragments = dispatcher(mapOf(
            LicenseSelectionFragment::class.java to fragmentFactory(fragmentInjector),
            LicenseTextFragment::class.java to fragmentFactory(fragmentInjector),
        ))
        // The same fragment dispatcher serves as the activity's dagger-android injector and as its
        // support injector.
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity, fragments)
        ActivityMembersInjector.injectSupportInjector(activity, fragments)
        ActivityMembersInjector.injectViewModelFactory(activity, viewModelFactory)
    }

    private fun fragmentFactory(inject: (ScopedBindingFragment<*>) -> Unit) = Provider<AndroidInjector.Factory<*>> {
        // The factory's argument is ignored; the injector applies the shared fragment injector to
        // whichever fragment it is given.
        AndroidInjector.Factory<ScopedBindingFragment<*>> { _ -> AndroidInjector { fragment -> inject(fragment) } }
    }

    /**
     * The second map is empty, so only the class-keyed factories passed in are used.
     */
    private fun dispatcher(factories: Map<Class<*>, Provider<AndroidInjector.Factory<*>>>): DispatchingAndroidInjector<Any> =
        DispatchingAndroidInjector_Factory.newInstance(factories, emptyMap())
}

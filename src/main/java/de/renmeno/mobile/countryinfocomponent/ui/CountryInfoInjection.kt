/*
 * Builds dagger-android injection by hand for the country info activity: activityInjectors returns
 * a one-entry map that the app's dispatching injector consults. Each injection of an activity
 * builds a fresh API endpoint and a fragment dispatcher bound to that activity, and places the
 * dispatcher in both of the activity's injector fields. Each fragment's view model comes from a
 * ViewModelProvider scoped to that fragment, so the arguments it needs (country code, topic) must
 * be set before the fragment is injected.
 */
package de.renmeno.mobile.countryinfocomponent.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.injection.ActivityMembersInjector
import app.viewmodel.ViewModelFactory
import com.squareup.moshi.Moshi
import core.EndpointsConfigManager
import countryinfo2.CountryInfoFuelFragment
import countryinfo2.CountryInfoFuelViewModel
import countryinfo2.CountryInfoHubFragment
import countryinfo2.CountryInfoPhoneNumbersFragment
import countryinfo2.CountryInfoPhoneNumbersViewModel
import countryinfo2.CountryInfoTopic
import countryinfo2.CountryInfoTopicFragment
import countryinfo2.CountryInfoTopicViewModel
import countryinfo2.SpeedLimitsFragment
import countryinfo2.SpeedLimitsViewModel
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import dagger.android.support.DaggerAppCompatActivity_MembersInjector
import de.renmeno.mobile.countryinfocomponent.api.CountryInfoApiEndpoint
import javax.inject.Provider
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The dagger-android injectors of the country info screen and its fragments, as the app's dispatching injector hands
 * them out: the hub opens its topics in the screen, and each list gets its view model over the country info backend
 * (on the endpoint setting's base URL) for the country code of its arguments.
 */
object CountryInfoInjection {

    fun activityInjectors(config: EndpointsConfigManager, moshi: Moshi): Map<Class<*>, Provider<AndroidInjector.Factory<*>>> = mapOf(
        CountryInfoActivity::class.java to Provider<AndroidInjector.Factory<*>> {
            // The factory ignores the instance it is created for, and the endpoint is built per
            // injection, so the base URL is read from the config each time a country info activity
            // is injected.
            AndroidInjector.Factory<CountryInfoActivity> { _ -> AndroidInjector { activity -> inject(activity, endpoint(config, moshi)) } }
        }
    )

    /**
     * Retrofit requires the base URL to end with a slash and throws IllegalArgumentException
     * otherwise; replies are parsed with the shared Moshi and calls are adapted to RxJava 2 types.
     */
    private fun endpoint(config: EndpointsConfigManager, moshi: Moshi): CountryInfoApiEndpoint = Retrofit.Builder()
        .baseUrl(config.getConfig().apimUrl)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build().create(CountryInfoApiEndpoint::class.java)

    private fun inject(activity: CountryInfoActivity, endpoint: CountryInfoApiEndpoint) {
        val fragments = DispatchingAndroidInjector_Factory.newInstance<Any>(mapOf(
            CountryInfoHubFragment::class.java to fragment<CountryInfoHubFragment> { it.navigator = activity },
            CountryInfoFuelFragment::class.java to fragment<CountryInfoFuelFragment> {
                it.countryInfoFuelViewModel = viewModel(it) { CountryInfoFuelViewModel(endpoint, code(it)) }
            },
            CountryInfoPhoneNumbersFragment::class.java to fragment<CountryInfoPhoneNumbersFragment> {
                it.phoneNumbersViewModel = viewModel(it) { CountryInfoPhoneNumbersViewModel(endpoint, code(it), activity.resources) }
            },
            SpeedLimitsFragment::class.java to fragment<SpeedLimitsFragment> {
                it.viewModel = viewModel(it) { SpeedLimitsViewModel(endpoint, code(it)) }
            },
            CountryInfoTopicFragment::class.java to fragment<CountryInfoTopicFragment> {
                // requireArguments throws IllegalStateException when the fragment has no
                // arguments, and the cast fails when the topic extra is absent or of another type.
                val topic = it.requireArguments().getSerializable("COUNTRY_INFO_TOPIC_EXTRA") as CountryInfoTopic
                it.countryInfoTopicViewModel = viewModel(it) { CountryInfoTopicViewModel(endpoint, code(it), topic) }
            },
        ), emptyMap())
        // The activity's two injector fields get the same dispatcher, so whichever one a fragment
        // reaches resolves the same factories.
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity, fragments)
        ActivityMembersInjector.injectSupportInjector(activity, fragments)
    }

    /**
     * Throws when the fragment has no arguments or lacks the country code string; every list
     * fragment above depends on it.
     */
    private fun code(fragment: Fragment) = fragment.requireArguments().getString("COUNTRY_CODE_ISO_EXTRA")!!

    /** The fragment's view model of [T], made by [create] once per fragment (it outlives a recreated view). */
    private inline fun <reified T : ViewModel> viewModel(fragment: Fragment, noinline create: () -> T): T =
        ViewModelProvider(fragment, ViewModelFactory(mapOf(T::class.java to Provider(create))))[T::class.java]

    private fun <F : Any> fragment(inject: (F) -> Unit) = Provider<AndroidInjector.Factory<*>> {
        AndroidInjector.Factory<F> { _ -> AndroidInjector { fragment -> inject(fragment) } }
    }
}

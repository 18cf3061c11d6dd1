package countryinfo

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.ext.withArguments
import backend.BackendServer
import com.squareup.moshi.Moshi
import countryinfo2.CountryInfoFuelFragment
import countryinfo2.CountryInfoFuelViewModel
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import de.renmeno.mobile.countryinfocomponent.api.CountryInfoApiEndpoint
import de.renmeno.mobile.countryinfocomponent.api.CountryInfoUrl
import de.renmeno.mobile.navigation.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import recycler.ItemsAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import viewmodel.FuelInformationItemVM

/** The country info's fuel screen on the backend replacement's record of the requested country. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CountryInfoFuelTest.App::class)
class CountryInfoFuelTest {
    /** The application as the fragment's dagger-android injection finds it: it hands the screen its view model. */
    class App : Application(), HasAndroidInjector {
        lateinit var injector: AndroidInjector<Any>
        override fun androidInjector() = injector
    }

    private val app = ApplicationProvider.getApplicationContext<App>()
    private val server = BackendServer.start()
    private val endpoint = Retrofit.Builder().baseUrl(server.baseUrl())
        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build().create(CountryInfoApiEndpoint::class.java)

    @After
    fun stop() = server.stop()

    private fun open(code: String): CountryInfoFuelFragment {
        val fragment = CountryInfoFuelFragment().withArguments("COUNTRY_CODE_ISO_EXTRA" to code)
        app.injector = AndroidInjector { (it as CountryInfoFuelFragment).countryInfoFuelViewModel = CountryInfoFuelViewModel(endpoint, code) }
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            .supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        repeat(300) { if (fragment.countryInfoFuelViewModel.itemsObservable.value == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
    }

    @Test
    fun fuelPricesInTheCountrysCurrencyThenItsNotesAndLinksAndAnUnknownCountryShowsNone() {
        val recycler = open("AT").requireView().findViewById<RecyclerView>(R.id.recycler)
        assertEquals(listOf(FuelInformationItemVM("Super 95", "1.62 EUR"), FuelInformationItemVM("Diesel", "1.55 EUR"),
            "Prices are averages.", CountryInfoUrl("Prices", "https://example.org/prices", false, false)), (recycler.adapter as ItemsAdapter).getItems())
        recycler.measure(0, 0); recycler.layout(0, 0, 1080, 1920)
        assertEquals("1.62 EUR", recycler.getChildAt(0).findViewById<TextView>(R.id.tvMainText).text.toString())

        val unknown = open("XX")
        assertTrue(unknown.countryInfoFuelViewModel.itemsObservable.value!!.isFailure)
        assertEquals(0, unknown.requireView().findViewById<RecyclerView>(R.id.recycler).adapter!!.itemCount)
    }
}

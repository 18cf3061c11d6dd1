/*
 * Hosts the country info screens in a single container. On first creation it picks a starting
 * fragment from the screen extra and passes the ISO country code on to it. Later navigation goes
 * through showFragment, which swaps fragments with slide animations and records each swap on the
 * back stack. The toolbar's up button simply triggers back navigation, so up and back behave the
 * same.
 */
package de.renmeno.mobile.countryinfocomponent.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.bridge.FragmentHost
import com.google.android.material.appbar.MaterialToolbar
import de.renmeno.mobile.navigation.R
import countryinfo2.CountryInfoFuelFragment
import countryinfo2.CountryInfoHubFragment
import countryinfo2.CountryInfoPhoneNumbersFragment
import countryinfo2.CountryInfoTopic
import countryinfo2.CountryInfoTopicFragment
import countryinfo2.SpeedLimitsFragment
import app.ext.activityExtra
import app.ext.checkDebug
import app.ext.withArguments
import app.injection.InjectedActivity

class CountryInfoActivity : InjectedActivity(R.layout.country_info_activity), FragmentHost {

    private val countryCodeIso: String by activityExtra("COUNTRY_CODE_ISO_EXTRA", "DE")
    private val screenToOpen: String by activityExtra("COUNTRY_INFO_SCREEN", "hub")

    companion object {}

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
            replace(R.id.countryInfoContainer, fragment)
            // The back stack entry lets back navigation undo the replace and restore the previous
            // fragment with the reverse animations.
            addToBackStack(fragment::class.java.canonicalName)
        }.commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(findViewById<MaterialToolbar>(R.id.countryInfoToolbar))
        supportActionBar?.run { setDisplayHomeAsUpEnabled(true) }
        // Builds the initial fragment only when the container is empty. After a configuration
        // change the fragment manager has already restored it, and adding again would stack a
        // duplicate.
        if (supportFragmentManager.findFragmentById(R.id.countryInfoContainer) == null) {
            supportFragmentManager.beginTransaction().apply {
                val isoCodeArg = Pair("COUNTRY_CODE_ISO_EXTRA", countryCodeIso)
                // Any value not matched below opens the hub. Keys must match exactly, and "speed
                // limits" uses a space where the others use underscores.
                val fragment = when (screenToOpen) {
                    "fuel" -> CountryInfoFuelFragment().withArguments(isoCodeArg)
                    "speed limits" -> SpeedLimitsFragment().withArguments(isoCodeArg)
                    "phone_numbers" -> CountryInfoPhoneNumbersFragment().withArguments(isoCodeArg)
                    "tolls_and_vignette" -> CountryInfoTopicFragment().withArguments(isoCodeArg, Pair("COUNTRY_INFO_TOPIC_EXTRA", CountryInfoTopic.CUSTOM_TOLLS_AND_VIGNETTE))
                    else -> CountryInfoHubFragment().withArguments(isoCodeArg)
                }
                // Uses add without a back stack entry, so pressing back on this first screen
                // leaves the activity.
                add(R.id.countryInfoContainer, fragment)
            }.commit()
        }
        checkDebug("Opened CountryInfo screen for ISO country code: $countryCodeIso")
    }
}

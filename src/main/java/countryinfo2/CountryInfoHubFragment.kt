/*
 * Country hub screen that sets the toolbar title and sends each of three topic buttons to a topic
 * fragment through the host navigator.
 */
package countryinfo2

import android.os.Bundle
import android.view.View
import app.bridge.FragmentHost
import de.renmeno.mobile.navigation.R
import app.ext.fragmentArgument
import app.ext.withArguments
import app.injection.DataBindingFragment
import countryinfo.CountryInfoRegulationsBase

class CountryInfoHubFragment :
        DataBindingFragment<CountryInfoRegulationsBase>(R.layout.country_info_fragment_hub) {
    /**
     * Must be assigned before any button is clicked, since every listener goes through it.
     */
    lateinit var navigator: FragmentHost

    private val countryCode: String by fragmentArgument("COUNTRY_CODE_ISO_EXTRA")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.title = getString(R.string.country_info_main_toolbar_title)

        // The listeners are data binding variables, so the layout decides which views invoke them.
        binding.apply {
            trafficClickListener = {
                navigateToTopic(CountryInfoTopic.TRAFFIC_REGULATIONS)
            }
            entryRegulationsClickListener = {
                navigateToTopic(CountryInfoTopic.ENTRY_REGULATIONS)
            }
            customRegulationsClickListener = {
                navigateToTopic(CountryInfoTopic.CUSTOM_REGULATIONS)
            }
        }
    }

    private fun navigateToTopic(topic: CountryInfoTopic) {
        // Passes the country code on under the same key it was read from, so the topic fragment
        // can read it the same way, together with the chosen topic.
        navigator.showFragment(
                CountryInfoTopicFragment().withArguments(
                        "COUNTRY_CODE_ISO_EXTRA" to countryCode,
                        "COUNTRY_INFO_TOPIC_EXTRA" to topic
                )
        )
    }
}

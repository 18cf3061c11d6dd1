package countryinfo2

import de.renmeno.mobile.countryinfocomponent.api.CountryInfoApiEndpoint
import de.renmeno.mobile.countryinfocomponent.api.SimpleCountryInfo

/** A topic screen's rows for one country: the record's entries of [topic] (tolls and vignette: its general information). */
class CountryInfoTopicViewModel(endpoint: CountryInfoApiEndpoint, countryCode: String, private val topic: CountryInfoTopic) :
    CountryInfoContentViewModel(endpoint, countryCode) {
    override fun rows(info: SimpleCountryInfo): List<Any> = when (topic) {
        CountryInfoTopic.TRAFFIC_REGULATIONS -> info.trafficRegulationEntries
        CountryInfoTopic.ENTRY_REGULATIONS -> info.entryRegulationEntries
        CountryInfoTopic.CUSTOM_REGULATIONS -> info.customRegulationEntries
        CountryInfoTopic.CUSTOM_TOLLS_AND_VIGNETTE -> info.generalInformationEntries
    }
}

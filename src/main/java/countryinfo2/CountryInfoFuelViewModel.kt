package countryinfo2

import de.renmeno.mobile.countryinfocomponent.api.CountryInfoApiEndpoint
import de.renmeno.mobile.countryinfocomponent.api.SimpleCountryInfo
import java.util.Locale
import viewmodel.FuelInformationItemVM

/**
 * The fuel screen's rows for one country: each fuel with its price in the country's currency, then the
 * additional information's texts, each followed by its links.
 */
class CountryInfoFuelViewModel(endpoint: CountryInfoApiEndpoint, countryCode: String) : CountryInfoContentViewModel(endpoint, countryCode) {
    override fun rows(info: SimpleCountryInfo): List<Any> {
        val fuel = info.fuelInfo ?: return emptyList()
        val currency = info.currencyInfo?.symbol.orEmpty()
        return fuel.fuelEntries.map { entry ->
            FuelInformationItemVM(entry.localName ?: entry.name,
                entry.priceLocalCurrency?.let { String.format(Locale.getDefault(), "%.2f %s", it, currency).trim() })
        } + fuel.additionalInformation.flatMap { listOfNotNull(it.content) + it.urls }
    }
}

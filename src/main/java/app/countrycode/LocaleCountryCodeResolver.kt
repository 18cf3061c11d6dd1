package app.countrycode

import java.util.Locale

/**
 * Country codes as the older apps stored them (ISO 3166 alpha-3 such as "DEU", or alpha-2) in the
 * alpha-2 form the synced favorites keep; a code that names no country gives null.
 */
class LocaleCountryCodeResolver : CountryCodeResolver {
    override fun normalizeCountryCode(country: String): String? {
        val code = country.trim().uppercase(Locale.ROOT)
        return Locale.getISOCountries().firstOrNull { it == code || Locale("", it).isO3Country == code }
    }
}

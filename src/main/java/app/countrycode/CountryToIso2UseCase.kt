package app.countrycode

import java.util.Locale

/**
 * Resolves a stored country to its ISO 3166-1 alpha-2 code: an alpha-2 or alpha-3 code, or the
 * country's name in English, German or the device's language, in any case.
 */
class CountryToIso2UseCase : CountryCodeResolver {
    override fun normalizeCountryCode(country: String): String? {
        val value = country.trim()
        return Locale.getISOCountries().firstOrNull { code ->
            val locale = Locale("", code)
            code.equals(value, ignoreCase = true) ||
                runCatching { locale.isO3Country }.getOrNull().equals(value, ignoreCase = true) ||
                listOf(Locale.ENGLISH, Locale.GERMAN, Locale.getDefault()).any { locale.getDisplayCountry(it).equals(value, ignoreCase = true) }
        }
    }
}

package app.countrycode

/** Turns a stored country name or code into its ISO 3166-1 alpha-2 code. */
interface CountryCodeResolver {
    /** Returns null when the value names no known country. */
    fun normalizeCountryCode(country: String): String?
}

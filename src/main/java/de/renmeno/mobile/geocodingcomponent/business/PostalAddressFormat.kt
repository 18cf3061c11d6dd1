/*
 * Builds the street text of a PostalAddress from per-country templates. The address overload uses
 * whichever of street or house number is present, and only when both exist delegates to the string
 * overload. That overload picks a PostalFormat by country code, with Quebec under its own key, and
 * fills {streetName} and {houseNumber} into its street template. It then turns each ", " into a
 * line break. The template table is built once with the object, and several country codes point to
 * one shared PostalFormat instance.
 */
package de.renmeno.mobile.geocodingcomponent.business

object PostalAddressFormat {

    fun formatStreet(postalAddress: PostalAddress): PostalAddress {
        val formattedStreet = when {
            // Country templates apply only when both parts are known; with one missing, the
            // present one is used unformatted, e.g. street "Hauptstr." and no house number gives
            // "Hauptstr.", and both null give an empty string.
            postalAddress.street == null || postalAddress.houseNumber == null ->
                postalAddress.street ?: postalAddress.houseNumber ?: ""
            else -> formatStreet(
                streetName = postalAddress.street,
                houseNumber = postalAddress.houseNumber,
                isoCountryCode = postalAddress.isoCountryCode,
                isoStateCode = postalAddress.isoStateCode
            )
        }
        // Returns a copy in which only formattedStreet differs; the passed address keeps its old
        // value.
        return postalAddress.copy(formattedStreet = formattedStreet)
    }

    /**
     * Unlike the address overload, this one needs both parts non-null and a country code; the
     * state code only matters for Quebec.
     */
    fun formatStreet(
        streetName: String,
        houseNumber: String,
        isoCountryCode: String,
        isoStateCode: String?
    ): String {
        // Falls back to name-then-number when the country is not in the table or its streetFormat
        // is null, as for BG, CN or JP; e.g. JP with "Chuo" and "3" gives "Chuo 3".
        val format = getPostalFormat(isoCountryCode, isoStateCode)?.streetFormat ?: "{streetName} {houseNumber}"
        // Each ", " becomes a line break, so comma templates yield two lines: BR "{streetName},
        // {houseNumber}" with "Rua A" and "12" gives "Rua A, 12" and then "Rua A\n12". This also
        // splits any ", " inside the street name or house number themselves.
        return internalFormatStreet(format, streetName, houseNumber).replace(", ", "\n")
    }

    private fun getPostalFormat(isoCountryCode: String, isoStateCode: String?): PostalFormat? {
        // Quebec is the only state with its own entry, keyed "CA-QC"; any other state code is
        // ignored. The lookup is an exact, case-sensitive key match, so "ca" finds nothing.
        val code = if (isoCountryCode == "CA" && isoStateCode == "QC") "CA-QC" else isoCountryCode
        return formatsByCountry[code]
    }

    // Must be initialized before formatsByCountry, which uses it
    private val defaultAddressFormat =
        arrayOf(
            "{street}",
            "{postalCode} {city}",
            "{country}",
        )

    /**
     * Keys are uppercase two-letter country codes plus "CA-QC"; the map is filled once, when the
     * object is first accessed.
     */
    private val formatsByCountry = initFormats()

    private fun initFormats(): Map<String, PostalFormat> {
        // The literal holds the formats used by a single code; formats shared by several codes are
        // created once below and stored under each code, so those keys refer to the same instance.
        val formats = hashMapOf(
            "AU" to PostalFormat(
                "{houseNumber} {streetName}",
                arrayOf(
                    "{street}",
                    "{city}, {state} {postalCode}",
                    "{country}",
                )
            ),
            "BD" to PostalFormat(
                "{streetName} {houseNumber}",
                arrayOf(
                    "{street}",
                    "{city}-{postalCode}",
                    "District: {state}",
                    "{country}",
                )
            ),
            "BG" to PostalFormat(
                null,
                arrayOf(
                    "{country}",
                    "{state}",
                    "{postalCode} {city}",
                    "{street}",
                )
            ),

            // Brazil
            "BR" to PostalFormat(
                "{streetName}, {houseNumber}",
                arrayOf(
                    "{street}",
                    "{postalCode} {city} {state}",
                    "{country}",
                )
            ),
            "BR" to PostalFormat(
                "{streetName}, {houseNumber}",
                arrayOf(
                    "{street}",
                    "{postalCode}, p/a {city}",
                    "{state}",
                    "{country}"
                )
            ),
            "CA" to PostalFormat(
                "{houseNumber} {streetName}",
                arrayOf(
                    "{street}",
                    "{city}, {state} {postalCode}",
                    "{country}",
                )
            ),
            "CA-QC" to PostalFormat(
                "{houseNumber}, {streetName}",
                arrayOf(
                    "{street}",
                    "{city} ({state})",
                    "{postalCode}",
                    "{country}",
                )
            ),
            "CN" to PostalFormat(
                null,
                arrayOf(
                    "{country}",
                    "{state} {city}",
                    "{street}",
                )
            ),

            // Czech Republic
            "CZ" to PostalFormat(
                "{streetName} {houseNumber}",
                arrayOf(
                    "{street}",
                    "{postalCode} {city}",
                    "{state}",
                    "{country}",
                )
            ),

            // Germany
            "DE" to PostalFormat(
                "{streetName} {houseNumber}",
                arrayOf(
                    "{street}",
                    "",
                    "{postalCode} {city}",
                    "{country}",
                )
            ),

            // Denmark
            "DK" to PostalFormat(
                "{streetName} {houseNumber}",
                arrayOf(
                    "{street}",
                    "{countryCode} {postalCode} {city}",
                    "{country}",
                )
            ),
            "FR" to PostalFormat(
                "{houseNumber}, {streetName}",
                defaultAddressFormat
            ),
            "HU" to PostalFormat(
                "{streetName} {houseNumber}",
                arrayOf(
                    "{postalCode} {city}",
                    "{street}",
                    "{state}",
                    "{country}",
                )
            ),
            "IN" to PostalFormat(
                "{houseNumber}, {streetName}",
                arrayOf(
                    "{street}",
                    "{city} - {postalCode}",
                    "{state}",
                    "{country}",
                )
            ),
            "IT" to PostalFormat(
                null,
                arrayOf(
                    "{street}",
                    "",
                    "{countryCode} {postalCode} {city} {state}",
                    "{country}",
                )
            ),
            "JP" to PostalFormat(
                null,
                arrayOf(
                    "{country}",
                    "{postalCode} {state} {city}",
                    "{street}",
                )
            ),
            "MY" to PostalFormat(
                null,
                arrayOf(
                    "{street}",
                    "{postalCode} {city}",
                    "{state} {country}",
                )
            ),
            "NL" to PostalFormat(
                null,
                arrayOf(
                    "{street}",
                    "{postalCode}  {city}",
                    "{country}",
                )
            ),
            "NO" to PostalFormat(
                null,
                arrayOf(
                    "{street}",
                    "{postalCode}  {city}",
                    "{country}",
                )
            ),
            "PL" to PostalFormat(
                null,
                arrayOf(
                    "{street}",
                    "{postalCode} {city}",
                    "{state}",
                    "{country}",
                )
            ),
            "PT" to PostalFormat(
                "{streetName}, {houseNumber}",
                defaultAddressFormat
            ),
            "RO" to PostalFormat(
                null,
                arrayOf(
                    "{street}",
                    "{postalCode} {city}",
                    "{state}",
                    "{country}",
                )
            ),
            "RU" to PostalFormat(
                "ul. {streetName}, d. {houseNumber}",
                arrayOf(
                    "{country}",
                    "{postalCode}",
                    "{state} {city}",
                    "{street}",
                )
            ),
            "TR" to PostalFormat(
                null,
                arrayOf(
                    "{street}",
                    "{postalCode}, {city}",
                    "{country}",
                )
            ),
            "UA" to PostalFormat(
                "vul. {streetName}, bud. {houseNumber}",
                arrayOf(
                    "{street}",
                    "m. {city}",
                    "{state}",
                    "{postalCode}",
                    "{country}",
                )
            ),
            "US" to PostalFormat(
                "{houseNumber} {streetName}",
                arrayOf(
                    "{street}",
                    "{city}, {stateCode} {postalCode}",
                    "{country}",
                )
            ),
        )
        // Ireland and Great Britain
        PostalFormat(
            "{houseNumber} {streetName}",
            arrayOf(
                "{street}",
                "{city}",
                "{postalCode}",
                "{country}",
            )
        ).also {
            formats["IE"] = it
            formats["GB"] = it
        }
        PostalFormat(
            "{streetName} {houseNumber}",
            arrayOf(
                "{street}",
                "{postalCode} {city}",
                "{state}",
                "{country}",
            )
        ).also {
            formats["HR"] = it  // Croatia
            formats["RS"] = it  // Serbia
            formats["SI"] = it  // Slovenia
        }
        PostalFormat(
            null,
            arrayOf(
                "{country}",
                "{postalCode}",
                "{state} {city} {street}",
            )
        ).also {
            formats["KR"] = it
            formats["KP"] = it // North Korea
        }
        PostalFormat(
            "{streetName} {houseNumber}",
            arrayOf(
                "{street}",
                "{postalCode} {city}",
                "{state}",
                "{country}",
            )
        ).also { format -> // South America
            formats["AR"] = format
            // Nine more South American codes reuse the AR instance, giving ten keys with the same
            // PostalFormat.
            arrayOf(
                "BO", "CL", "CO", "EC", "GY", "PY", "PE", "UY", "VE"
            ).forEach { formats[it] = format }
        }
        // Returned typed as Map, so code holding it through this type cannot add or replace
        // entries.
        return formats
    }

    /**
     * Replaces the {streetName} and {houseNumber} placeholders of [format]; any other placeholder becomes "?".
     */
    private fun internalFormatStreet(format: String, streetName: String, houseNumber: String): String {
        // The regex matches "{", one or more characters other than "}", then "}", and group 1 is
        // the name inside, so "{}" stays as written. E.g. RU "ul. {streetName}, d. {houseNumber}"
        // with "Lenina" and "5" yields "ul. Lenina, d. 5".
        return format.replace(placeholderRegex) { m ->
            val group = m.groupValues[1]
            when (group) {
                "streetName" -> streetName
                "houseNumber" -> houseNumber
                else -> "?"
            }
        }
    }

    /**
     * Declared after formatsByCountry, but only read when internalFormatStreet runs, by which time
     * the object has finished initializing.
     */
    private val placeholderRegex = """\{([^}]+)\}""".toRegex()
}

/*
 * Builds the phone numbers screen's list rows from a loaded country record, as the rows hook that
 * the base view model calls once the record arrives. The emergency numbers, call instructions and
 * embassy address each become one section list when present in the record. The final step drops
 * empty sections and joins the rest with a divider between each pair. Numbers that are null give
 * no row, so the emergency section can shrink to its header alone.
 */
package countryinfo2

import android.content.res.Resources
import app.countries.DrawableIds
import app.resources.StringResources
import de.renmeno.mobile.countryinfocomponent.api.CountryInfoApiEndpoint
import de.renmeno.mobile.countryinfocomponent.api.CountryInformationBodyContent
import de.renmeno.mobile.countryinfocomponent.api.SimpleCountryInfo
import de.renmeno.mobile.navigation.R
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import viewmodel.ContentSeparation
import viewmodel.CountryInfoHeaderItemVM
import viewmodel.CountryInfoPhoneItemVM
import viewmodel.CountryInfoPlaceItemVM

/**
 * The phone numbers screen's rows for one country: its emergency numbers, how to call within, into and out of it,
 * and the embassy (address, shown on the map when its coordinates are known, and phone); sections apart by dividers.
 */
class CountryInfoPhoneNumbersViewModel(endpoint: CountryInfoApiEndpoint, countryCode: String, private val resources: Resources) :
    CountryInfoContentViewModel(endpoint, countryCode) {

    /**
     * Returns null when the number is null, so the listOfNotNull callers drop the row; the number
     * is passed both as the row's text and as its last argument.
     */
    private fun phone(title: String, number: String?) =
        number?.let { CountryInfoPhoneItemVM(title, it, DrawableIds.ic_phone_black_secondary, DrawableIds.ic_chevron_right_black_secondary, it) }

    /**
     * Resolves a string resource id to its text for a section header row.
     */
    private fun header(title: Int) = CountryInfoHeaderItemVM(resources.getString(title))

    override fun rows(info: SimpleCountryInfo): List<Any> {
        val sections = mutableListOf<List<Any>>()
        // run makes the emergency record's fields readable by bare name; the header is added even
        // if all four numbers are null, so that section is never empty.
        info.emergencyNumbers?.run {
            sections += listOf(header(StringResources.country_info_call_emergency)) + listOfNotNull(
                phone(resources.getString(R.string.country_info_phone_general), general),
                phone(resources.getString(R.string.country_info_phone_police), police),
                phone(resources.getString(R.string.country_info_phone_ambulance), ambulance),
                phone(resources.getString(R.string.country_info_phone_firefighters), firefighters))
        }
        info.callInstructions?.run {
            // Pairs each header with its body, keeps only the bodies that are present, and
            // flattens each into its header followed by the body's rows; if all three are null the
            // section is an empty list, which the final filter drops.
            sections += listOf(StringResources.country_info_call_within_foreign to withinForeignCountry,
                StringResources.country_info_call_to_foreign to toForeignCountry,
                StringResources.country_info_call_from_home to fromForeignCountry)
                .filter { it.second != null }.flatMap { (title, body) -> listOf(header(title)) + body.rows() }
        }
        info.embassyAddress?.run {
            // A map location is made only when the coordinate and both its latitude and longitude
            // are non-null; otherwise the place row gets null.
            val latLon = coordinate?.let { c -> if (c.latitude != null && c.longitude != null) LocationWrapper(c.latitude, c.longitude) else null }
            // The address is the street over a line of zip code and place joined by a space, null
            // parts left out: street "Main 1", zip "10115" and a null place give "Main 1\n10115".
            // adr1, empty if null, titles both rows; the phone row is dropped when telefon is
            // null.
            sections += listOfNotNull(header(StringResources.country_info_german_embassy),
                CountryInfoPlaceItemVM(adr1.orEmpty(), listOfNotNull(street, listOfNotNull(zipCode, place).joinToString(" ")).joinToString("\n"),
                    DrawableIds.ic_map_marker_black_secondary, DrawableIds.ic_chevron_right_black_secondary, latLon),
                phone(adr1.orEmpty(), telefon))
        }
        // Empty sections are removed before indexing, so a divider goes before every kept section
        // but the first: sections [A], [], [B] give A, divider, B.
        return sections.filter { it.isNotEmpty() }.flatMapIndexed { index, rows -> if (index == 0) rows else listOf(ContentSeparation) + rows }
    }

    /**
     * A null body gives an empty list; otherwise its content, if not null, followed by its URLs.
     */
    private fun CountryInformationBodyContent?.rows(): List<Any> = listOfNotNull(this?.content) + this?.urls.orEmpty()
}

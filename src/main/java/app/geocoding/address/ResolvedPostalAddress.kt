/*
 * Pulls display fields from a geocoding feature's postal address; the name fields are null when
 * that part is missing.
 */
package app.geocoding.address

import app.utils.joinNonBlank
import de.renmeno.mobile.geocodingcomponent.business.Feature

data class ResolvedPostalAddress(
    private val feature: Feature,
) {
    private val postalAddress = feature.postalAddress

    val placeName: String? = postalAddress?.place?.name
    val regionName: String? = postalAddress?.region?.name
    val countryName: String? = postalAddress?.country?.name
    /**
     * Only one of the two neighbourhood fields is set: the standalone one when isStandalone is
     * true, the other when it is false or null.
     */
    val neighbourhoodIfStandalone: String? = postalAddress?.neighbourhood?.name
        .takeIf { feature.isStandalone == true }
    val neighbourhood: String? = postalAddress?.neighbourhood?.name
        .takeIf { feature.isStandalone != true }
    val postcode: String? = postalAddress?.postcode?.name
    val streetAddress: String? = listOf(postalAddress?.street, postalAddress?.houseNumber).joinNonBlank(" ")
}

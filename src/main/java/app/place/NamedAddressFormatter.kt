package app.place

import app.utils.joinNonBlank
import de.renmeno.mobile.navigation_shared.ui.locationData.address.Address

/**
 * Formats a place that has a name and a postal address (POIs, favorites): the custom name wins
 * over the name, and the address fills in when there is neither.
 */
class NamedAddressFormatter(
    private val address: Address,
    private val name: String?,
    private val customName: String? = null,
) : PlaceInfo {
    private val cityLine get() = listOf(address.postcode, address.place).joinNonBlank(" ")
    private val addressLine get() = listOf(address.street, cityLine).joinNonBlank()

    override fun getTitle(): String = customName ?: name ?: addressLine.orEmpty()

    override fun getSubtitle(): String = addressLine.orEmpty()

    override fun getContact() = DetailedAddress(getTitle(), lines = listOfNotNull(address.street, cityLine))

    override fun getLocation() = FormattedAddress(getTitle(), tertiaryEntry = addressLine)
}

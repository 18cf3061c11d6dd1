/*
 * Base for records that carry coordinates and address parts and turn them into a LocationWrapper
 * and an Address. Subclasses supply the abstract values.
 */
package app.content.model

import de.renmeno.mobile.navigation_shared.ui.locationData.address.Address
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper

abstract class LocationAddressBuilder {
    abstract val id: String
    abstract val titles: List<String>?
    abstract val street: String?
    abstract val latitude: Double
    abstract val longitude: Double
    abstract val countries: List<String?>?
    abstract val city: String?
    abstract val streetNumbers: List<String?>?
    abstract val zipcode: String?

    private val locationLazy = lazy { LocationWrapper(latitude, longitude) }
    /**
     * Lazy, so latitude and longitude are read once, on first access; later changes to them are
     * not seen.
     */
    val location: LocationWrapper
        get() = locationLazy.value

    /**
     * Street and first street number are joined with a space; null when both are missing.
     */
    fun buildAddress(): Address {
        // Only the first entry of countries is used; Address slots four, six and seven stay null.
        return Address(
            listOfNotNull(street, streetNumbers?.firstOrNull()).takeIf { it.isNotEmpty() }?.joinToString(" "),
            city,
            zipcode,
            null,
            countries?.firstOrNull(),
            null,
            null
        )
    }
}

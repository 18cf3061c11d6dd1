package app.content.model

import de.renmeno.mobile.navigation_shared.ui.locationData.address.Address
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper

abstract class LocationAddressBuilder {
    abstract val street: String?
    abstract val latitude: Double
    abstract val longitude: Double
    abstract val phoneNumbers: List<String?>?
    abstract val title: String?
    abstract val nameParts: List<String?>?
    abstract val city: String?

    private val locationLazy = lazy { LocationWrapper(latitude, longitude) }
    /**
     * Built on first access so subclass latitude and longitude are already set; the same instance
     * is then returned.
     */
    val location: LocationWrapper
        get() = locationLazy.value

    /**
     * Title and first name part are joined with a space; null when both are missing.
     */
    fun buildAddress(): Address {
        return Address(
            listOfNotNull(title, nameParts?.firstOrNull()).takeIf { it.isNotEmpty() }?.joinToString(" "),
            street,
            city,
            null,
            phoneNumbers?.firstOrNull(),
            null,
            null
        )
    }
}

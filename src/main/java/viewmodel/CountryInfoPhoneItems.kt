package viewmodel

import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper

/** A country info row that calls [phoneNumber]: its title, the number shown, its icons. */
data class CountryInfoPhoneItemVM(val title: String, val data: String, val leftIcon: Int, val rightIcon: Int, val phoneNumber: String)

/** A country info row of a place (the embassy): its title, address, icons and where it lies, if known. */
data class CountryInfoPlaceItemVM(val title: String, val data: String, val icon: Int, val rightIcon: Int, val latLon: LocationWrapper?)

/** A section title of the country info lists. */
data class CountryInfoHeaderItemVM(val text: String)

/** A divider between the sections of a country info list. */
object ContentSeparation

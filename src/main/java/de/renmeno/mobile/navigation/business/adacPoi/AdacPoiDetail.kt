/*
 * Models a POI detail parsed from JSON and derives display values from it. The two optional
 * contact blocks form one ordered list, and each derived contact field (email, phone, address
 * parts, homepage) takes the first non-null value, so contact1 wins over contact2 field by field.
 * toPoiDisplayItem combines these values with the localized title, the first opening-hours entry
 * and the distance from an optional base location into an AdacPoiDisplayItem.
 */
package de.renmeno.mobile.navigation.business.adacPoi

import android.content.Context
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.renmeno.mobile.navigation.business.favorite.Address
import de.renmeno.mobile.navigation.business.openinghour.AddressbaseOpeningHoursInformation
import de.renmeno.mobile.navigation.filter.AdacPoiFilterSettings
import de.renmeno.mobile.navigation.util.location.LocationWrapper
import de.renmeno.mobile.navigation.util.locale.getLanguage
import de.renmeno.mobile.navigation.uxarchpoc.route.RouteBaseLocation

@JsonClass(generateAdapter = true)
data class AdacPoiDetail(
        @Json(name = "id") val id: String,
        @Json(name = "title") val titleTranslations: Map<String, String>,
        @Json(name = "contact1") val contactFirst: AdacPoiContactData?,
        @Json(name = "contact2") val contactSecond: AdacPoiContactData?,
        @Json(name = "geoInfo") val geoInfo: AdacPoiGeoInfo,
        @Json(name = "client") val client: AdacPoiClientInfo,
        @Json(name = "openingHoursInformations") val openingHoursInfos: List<AddressbaseOpeningHoursInformation>?
) {

    // Present contacts, searched in this order for the first available value
    private val contacts = listOfNotNull(contactFirst, contactSecond)

    val email: String?
        get() {
            for (contact in contacts) {
                val email = contact.address?.email
                if (email != null) {
                    return email
                }
            }
            return null
        }

    /**
     * Within each contact, phoneFirst is tried before phoneSecond, and only then is the next
     * contact checked. For example, a contact1 with only phoneSecond beats a contact2 with
     * phoneFirst.
     */
    val phone: String?
        get() {
            for (contract in contacts) {
                val phone = contract.address?.phoneFirst
                        ?: contract.address?.phoneSecond
                if (phone != null) {
                    return phone
                }
            }
            return null
        }

    val location: LocationWrapper
        get() = geoInfo.coordinates

    /**
     * Falls back to ADAC_LOCATION whenever fromType yields null for the client type.
     */
    val locationType: AdacPoiLocationType
        get() {
            return AdacPoiLocationType.fromType(client.type)
                    ?: AdacPoiLocationType.ADAC_LOCATION
        }

    /**
     * Returns the locale specific title of this POI.
     * The title is looked up in the translations using the language of the given [context].
     */
    fun getLocalizedTitle(context: Context): String? {
        // Yields null when no translation exists for the context language; no other language is
        // tried.
        return titleTranslations[context.getLanguage()]
    }

    /**
     * Converts this detail model into an AdacPoiDisplayItem
     */
    fun toPoiDisplayItem(context: Context, baseLocation: RouteBaseLocation?, isFavorite: Boolean, appliedFilters: AdacPoiFilterSettings? = null): AdacPoiDisplayItem {
        // Each part is picked independently, so the street may come from contact1 while the city
        // comes from contact2.
        val street: String? = contacts.firstNotNullOfOrNull { it.address?.street }
        val streetNumber: String? = contacts.firstNotNullOfOrNull { it.address?.streetNumber }
        val city: String? = contacts.firstNotNullOfOrNull { it.address?.city }
        val postalCode: String? = contacts.firstNotNullOfOrNull { it.address?.zipcode }
        val country = contacts.firstNotNullOfOrNull { it.address?.country }
        val homepage: String? = contacts.firstNotNullOfOrNull {
            it.address?.homepage?.resolve(context)
        }

        // Joins street and number with a space: "Main St" and "5" give "Main St 5", one alone
        // gives just that one, and neither gives null.
        val fullStreetWithNumber: String? = listOfNotNull(street, streetNumber).takeIf {
            it.isNotEmpty()
        }?.joinToString(" ")

        val address: Address? = Address(fullStreetWithNumber, city, postalCode, null, country, null, null)
        // Only the first opening-hours entry is shown; a null or empty list leaves the opening
        // hour null.
        val openingHour = openingHoursInfos?.firstOrNull()
        val openingHourInfo = openingHour?.toPoiDetailOpeningHourInfo(context)

        // distance stays null when no base location is given.
        val displayItem = AdacPoiDisplayItem(
            id = id,
            name = getLocalizedTitle(context),
            location = location,
            address = address,
            locationType = locationType,
            phone = phone,
            email = email,
            homepageUrl = homepage,
            isFavorite = isFavorite,
            distance = baseLocation?.distanceTo(location.toGeoPoint()),
            openingHour = openingHourInfo,
            appliedFilterSettings = appliedFilters,
        )

        return displayItem
    }
}

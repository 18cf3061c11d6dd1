/*
 * Base for POI records that combines up to two contact entries with geo info to give a location,
 * phone, email, homepage text and an Address. Each lookup checks contactFirst, then contactSecond,
 * and takes the first non-null value.
 */
package app.content.model

import android.content.Context
import de.renmeno.mobile.navigation_shared.ui.filters.adac.AdacPoiContactData
import de.renmeno.mobile.navigation_shared.ui.filters.adac.AdacPoiGeoInfo
import de.renmeno.mobile.navigation_shared.ui.locationData.address.Address
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import localization.localize

abstract class PoiAddressBuilder {
    abstract val titleTranslations: Map<String, String?>
    abstract val contactFirst: AdacPoiContactData?
    abstract val contactSecond: AdacPoiContactData?
    abstract val geoInfo: AdacPoiGeoInfo

    /**
     * Recomputed on every read; null contacts are skipped, so it holds zero to two entries.
     */
    val contactDataList: List<AdacPoiContactData>
        get() = listOfNotNull(contactFirst, contactSecond)

    /**
     * geoInfo is read once, on first access of location.
     */
    private val locationLazy = lazy { geoInfo.coordinates }
    val location: LocationWrapper
        get() = locationLazy.value

    /**
     * Within one contact phoneFirst wins over phoneSecond; the second contact is checked only when
     * both are null in the first.
     */
    val phone: String?
        get() = contactDataList.firstNotNullOfOrNull { it.address?.phoneFirst ?: it.address?.phoneSecond }

    val email: String?
        get() = contactDataList.firstNotNullOfOrNull { it.address?.email }

    /**
     * Each part is looked up separately, so one Address may mix fields from both contacts.
     */
    fun buildAddress(): Address {
        val country = contactDataList.firstNotNullOfOrNull { it.address?.country }
        val street = contactDataList.firstNotNullOfOrNull { it.address?.street }
        val streetNumber = contactDataList.firstNotNullOfOrNull { it.address?.streetNumber }
        val city = contactDataList.firstNotNullOfOrNull { it.address?.city }
        val zipcode = contactDataList.firstNotNullOfOrNull { it.address?.zipcode }

        // Street and number are joined with a space, for example "Main St" and "5" give "Main St
        // 5"; with neither, the slot is null.
        return Address(
            listOfNotNull(street, streetNumber).takeIf { it.isNotEmpty() }?.joinToString(" "),
            city,
            zipcode,
            null,
            country,
            null,
            null
        )
    }

    fun getLocalizedText(context: Context): String? {
        // Null when no contact has a homepage that localizes to a value.
        return contactDataList.firstNotNullOfOrNull { it.address?.homepage?.localize(context) }
    }
}

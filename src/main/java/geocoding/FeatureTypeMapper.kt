/*
 * Maps each FeatureType to a lowercase string name, using an exhaustive when so that an unmapped
 * new constant fails to compile.
 */
package geocoding

import de.renmeno.mobile.geocodingcomponent.business.FeatureType

object FeatureTypeMapper {
    fun toApiName(type: FeatureType): String = when (type) {
        FeatureType.ADDRESS -> "address"
        FeatureType.PLACE -> "place"
        FeatureType.LOCALITY -> "locality"
        FeatureType.POI -> "poi"
        FeatureType.COUNTRY -> "country"
        // The enum spells NEIGHBOURHOOD, but the string uses "neighborhood".
        FeatureType.NEIGHBOURHOOD -> "neighborhood"
        FeatureType.REGION -> "region"
        FeatureType.POSTCODE -> "postcode"
        FeatureType.DISTRICT -> "district"
    }
}

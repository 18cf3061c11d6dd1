package de.renmeno.mobile.navigation_shared.logic.adacPoi

import com.squareup.moshi.Json
import app.resources.DrawableResources

/**
 * The ADAC POI type
 *
 * @param mandantFilter The mandant filter for the POI
 */
enum class AdacPoiType(val mandantFilter: Int, val listDrawableRes: Int) {
  /**
   * These names must stay equal to the string constants below, because fromServerName matches on
   * those constants and not on the annotations.
   */
  @Json(name = "adacLocation")
  ADAC_LOCATION(12, DrawableResources.ic_adac_black_secondary),
  @Json(name = "mobilityPartner")
  MOBILITY_PARTNER(43, DrawableResources.ic_tools_black_secondary),
  @Json(name = "safetyCenter")
  SAFETY_TRAINING_CENTER(21, DrawableResources.ic_cone_black_secondary),
  ;

  /** Companion of [AdacPoiType] */
  companion object {
    /**
     * Get the AdacPoiType from a mandant filter value
     * @param mandantFilter The mandant filter to get the type of
     * @return The AdacPoiType or null if none was found for the provided mandant filter
     */
    fun fromMandantFilter(mandantFilter: Int): AdacPoiType? {
      // This is a linear scan where the first match wins. It only works while mandant filter
      // values stay unique; the current values are 12, 43 and 21.
      for (type in AdacPoiType.values()) {
        if (type.mandantFilter == mandantFilter) {
          return type
        }
      }
      return null
    }

    /** The name of [ADAC_LOCATION] */
    private const val ADAC_LOCATION_STRING = "adacLocation"
    /** The name of [MOBILITY_PARTNER] */
    private const val MOBILITY_PARTNER_STRING = "mobilityPartner"
    /** The name of [SAFETY_TRAINING_CENTER] */
    private const val SAFETY_CENTER_STRING = "safetyCenter"

    /**
     * Get the AdacPoiType from the given name
     * @param name The name to get the type of
     * @return The AdacPoiType or null, if the name was not found
     */
    fun fromServerName(name: String?): AdacPoiType? {
      // Matching is exact and case-sensitive, and both null and unknown names give null.
      return when(name) {
        ADAC_LOCATION_STRING -> ADAC_LOCATION
        MOBILITY_PARTNER_STRING -> MOBILITY_PARTNER
        SAFETY_CENTER_STRING -> SAFETY_TRAINING_CENTER
        else -> null
      }
    }
  }
}

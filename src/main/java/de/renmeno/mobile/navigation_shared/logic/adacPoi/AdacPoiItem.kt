/*
 * Adapts an ADAC point of interest to the app's location item interface as an immutable,
 * parcelable value. Each state change (favorite, selection, straight-line or route distance)
 * returns a new copy through the data class copy instead of changing this instance. The address
 * and originalName getters map the item's own fields onto the names the interface expects. The
 * companion rebuilds an item from a stored favorite, so favorites of this kind can be listed like
 * live search results.
 */
package de.renmeno.mobile.navigation_shared.logic.adacPoi

import android.content.Context
import android.os.Parcelable
import de.renmeno.mobile.navigation_shared.logic.couchbase.datasources.CouchbaseFavorite
import de.renmeno.mobile.navigation_shared.ui.filters.adac.AdacPoiFilterSettings
import de.renmeno.mobile.navigation_shared.ui.locationData.address.Address
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import distance.DistanceBaseLocation
import distance.DistanceInformation
import couchbase.favorites.FavoriteType
import kotlinx.parcelize.Parcelize
import app.location.DefaultLocationItem
import app.location.LocationItem
import app.location.LocationType
import app.openinghours.PoiDetailOpeningHourInfo
import app.place.NamedAddressFormatter
import app.place.PlaceInfo
import navigation.tunnel.RoutingDistanceData

@Parcelize
data class AdacPoiItem(
  override val id: String,
  override val name: String?,
  override val location: LocationWrapper,
  val addressInfo: Address,
  val type: AdacPoiType,
  val phoneNumber: String? = null,
  val emailAddress: String? = null,
  val website: String? = null,
  override val customName: String? = null,
  override val selected: Boolean = false,
  override val isFavorited: Boolean = false,
  override val distanceInfo: DistanceInformation? = null,
  val openingHourInfo: PoiDetailOpeningHourInfo? = null,
  val appliedFilters: AdacPoiFilterSettings? = null,
  val isWaypoint: Boolean = false
) : DefaultLocationItem, Parcelable {
  /**
   * Exposes addressInfo under the interface's name, so both always refer to the same object.
   */
  override val address: Address
    get() = addressInfo

  /** The location type */
  override val locationType get() = LocationType.ADAC_POI

  /** The name, or an empty string if there is none */
  override val originalName: String
    get() = name ?: ""

  override fun getAddressFormatter(context: Context): PlaceInfo {
    // Passes the raw name and customName alongside the address; the formatter decides which one is
    // shown.
    return NamedAddressFormatter(address, name, customName)
  }

  /**
   * Sets customName together with the flag, so unfavoriting with a null customName also clears any
   * custom name.
   */
  override fun asFavorited(favorited: Boolean, customName: String?): LocationItem =
      copy(customName = customName, isFavorited = favorited)

  override fun asSelected(selected: Boolean): LocationItem =
      copy(selected = selected)

  override fun withUpdatedRouteDistance(routingData: RoutingDistanceData): LocationItem {
    // Only fills in an existing distanceInfo: if it is null, the result stays null and the routing
    // data is dropped. withUpdatedDistance must therefore run first.
    return copy(distanceInfo = distanceInfo?.copy(routingDistanceData = routingData))
  }

  /**
   * A null base location clears distanceInfo rather than keeping the old value.
   */
  override fun withUpdatedDistance(location: DistanceBaseLocation?): LocationItem =
      copy(distanceInfo = location?.distanceTo(this.location.toGeoPoint()))

  /** Companion object for [AdacPoiItem] */
  companion object {
    /** Creates a [AdacPoiItem] from a [CouchbaseFavorite], or null if it is no ADAC location */
    fun fromFavorite(favorite: CouchbaseFavorite) = if (favorite.type == FavoriteType.ADAC_LOCATION) {
      // The result is marked favorited because it comes from a favorite. A missing address becomes
      // an empty Address(), and an unknown or null subtype falls back to ADAC_LOCATION; for
      // example, subtype "mobilityPartner" gives MOBILITY_PARTNER. Contact fields and opening
      // hours stay null.
      AdacPoiItem(
          id = favorite.id,
          name = favorite.name,
          location = favorite.location,
          addressInfo = favorite.address ?: Address(),
          type = AdacPoiType.fromServerName(favorite.subtype) ?: AdacPoiType.ADAC_LOCATION,
          customName = favorite.customName,
          selected = false,
          isFavorited = true
      )
    } else null
  }
}

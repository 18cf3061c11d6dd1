package app.favorites2

import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper

/**
 * Stores favorite id and location
 */
data class FavoriteSubscriptionInfo(
	val id: String,
	val location: LocationWrapper?
)

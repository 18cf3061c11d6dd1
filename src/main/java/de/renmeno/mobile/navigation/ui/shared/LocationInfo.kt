/*
 * Holds optional display data for a location: text lines, an icon, a type label and distance data.
 */
package de.renmeno.mobile.navigation.ui.shared

import android.graphics.drawable.Drawable
import distance.DistanceViewData

data class LocationInfo(
	val headline: String?,
	val additionalLines: String?,
	val icon: Drawable?,
	val typeText: String?,
	val distanceViewData: DistanceViewData?
)

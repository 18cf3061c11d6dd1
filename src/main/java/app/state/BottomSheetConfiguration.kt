/*
 * Describes a bottom sheet as a parcelable value: which snapping points it allows, where it
 * starts, and which optional buttons it shows.
 */
package app.state

import android.os.Parcelable
import androidx.annotation.StringRes
import app.di3.StringResources
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Without an explicit default, the set's first element in iteration order is used; an empty set
 * then throws NoSuchElementException.
 */
@Parcelize
data class BottomSheetConfiguration(
    val supportedSnappingPoints: Set<SnappingPoint>,
    val defaultSnappingPoint: SnappingPoint = supportedSnappingPoints.first(),
    val fitToContents: Boolean,
    val adaptMapOnSnappingPoints: Set<SnappingPoint> = emptySet(),
    val fillScreen: Boolean = false,
    val uiElements: Set<BottomSheetUiElement> = emptySet(),
    @StringRes val minimizedPillText: Int = StringResources.drawer_uncollapse_title,
    val showMinimizedPill: Boolean = true
) : Parcelable {
    /**
     * Not parcelled; recomputed from uiElements each time an instance is constructed.
     */
    @IgnoredOnParcel
    val hasFavoritesButton: Boolean = uiElements.contains(BottomSheetUiElement.FAVORITES_BUTTON)
    @IgnoredOnParcel
    val hasRouteButton: Boolean = uiElements.contains(BottomSheetUiElement.ROUTE_BUTTON)
    @IgnoredOnParcel
    val hasPoisNearbyButton: Boolean = uiElements.contains(BottomSheetUiElement.POIS_NEARBY_BUTTON)

    /**
     * Finds the first snapping point, in the order declared in [SnappingPoint], that is contained in
     * [supportedSnappingPoints].
     * @throws NoSuchElementException No element matched [supportedSnappingPoints]
     */
    fun findFirstSupportedSnappingPoint(): SnappingPoint {
        // Priority is enum order: supported {COLLAPSED, HALF} gives HALF, as HALF is declared
        // first.
        return SnappingPoint.values().first { supportedSnappingPoints.contains(it) }
    }
}

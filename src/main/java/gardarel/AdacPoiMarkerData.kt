/*
 * Maps an ADAC point's type, selection and favorite state to one of twelve pin drawables. It can
 * also copy itself with only the favorite flag changed.
 */
package gardarel

import de.renmeno.mobile.navigation_shared.logic.adacPoi.AdacPoiType
import app.di3.DrawableIds

data class AdacPoiMarkerData(
    val type: AdacPoiType,
    val isSelected: Boolean,
    override val isFavorited: Boolean,
) : PoiMarkerData {
    override val pinResource: Int
        get() {
            // Selected-and-favorited is tested first, so it wins over either flag alone. For
            // example, MOBILITY_PARTNER with only isSelected true reaches the second branch and
            // gives the mobility selected pin.
            return if (isSelected && isFavorited) {
                // None of these when blocks has an else branch, so a new AdacPoiType value must be
                // added to all four or the getter no longer compiles.
                when (type) {
                    AdacPoiType.ADAC_LOCATION -> DrawableIds.pin_adac_poi_adac_detail_selected_favorited
                    AdacPoiType.MOBILITY_PARTNER -> DrawableIds.pin_adac_poi_mobility_detail_selected_favorited
                    AdacPoiType.SAFETY_TRAINING_CENTER -> DrawableIds.pin_adac_poi_training_detail_selected_favorited
                }
            } else if (isSelected) {
                when (type) {
                    AdacPoiType.ADAC_LOCATION -> DrawableIds.pin_adac_poi_adac_detail_selected
                    AdacPoiType.MOBILITY_PARTNER -> DrawableIds.pin_adac_poi_mobility_detail_selected
                    AdacPoiType.SAFETY_TRAINING_CENTER -> DrawableIds.pin_adac_poi_training_detail_selected
                }
            } else if (isFavorited) {
                when (type) {
                    AdacPoiType.ADAC_LOCATION -> DrawableIds.pin_adac_poi_adac_detail_favorited
                    AdacPoiType.MOBILITY_PARTNER -> DrawableIds.pin_adac_poi_mobility_detail_favorited
                    AdacPoiType.SAFETY_TRAINING_CENTER -> DrawableIds.pin_adac_poi_training_detail_favorited
                }
            } else {
                when (type) {
                    AdacPoiType.ADAC_LOCATION -> DrawableIds.pin_adac_poi_adac_detail
                    AdacPoiType.MOBILITY_PARTNER -> DrawableIds.pin_adac_poi_mobility_detail
                    AdacPoiType.SAFETY_TRAINING_CENTER -> DrawableIds.pin_adac_poi_training_detail
                }
            }
        }

    /**
     * The copy keeps type and isSelected, so getHorizontalOffset can compare this pin with its
     * unfavorited form.
     */
    override fun withFavorited(favorited: Boolean): PoiMarkerData {
        return copy(isFavorited = favorited)
    }
}

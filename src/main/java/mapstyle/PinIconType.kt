package mapstyle

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.annotation.DrawableRes
import de.renmeno.mobile.navigation.R
import layer.LayerMarkerStyle

/**
 * The pin icons of the map style's pin layers, one per marker key of the layer markers: the
 * compact pins, and the detail pins per selection and favorite state. A favorited pin is its
 * plain pin ([baseIcon]) with the favorite art drawn over it; selected pins go to the selected
 * layer, drawn above the others.
 */
enum class PinIconType(
    private val key: String,
    @DrawableRes val drawableRes: Int,
    val baseIcon: PinIconType? = null,
    private val detail: Boolean = false,
    private val selected: Boolean = false,
) {
    GAS_STATION_COMPACT("GAS_STATION_COMPACT_MARKER", R.drawable.pin_gas_small),
    CHARGING_COMPACT("CHARGING_POI_COMPACT_MARKER", R.drawable.pin_charging_poi_compact),
    CHARGING_DETAIL("CHARGING_POI_DETAIL_MARKER_false_false", R.drawable.pin_charging_poi_detail, detail = true),
    CHARGING_DETAIL_SELECTED("CHARGING_POI_DETAIL_MARKER_true_false", R.drawable.pin_charging_poi_detail_selected, detail = true, selected = true),
    CHARGING_DETAIL_FAVORITED("CHARGING_POI_DETAIL_MARKER_false_true", R.drawable.pin_charging_poi_detail_favorited, CHARGING_DETAIL, true),
    CHARGING_DETAIL_SELECTED_FAVORITED("CHARGING_POI_DETAIL_MARKER_true_true", R.drawable.pin_charging_poi_detail_selected_favorited, CHARGING_DETAIL_SELECTED, true, true),
    CAMPSITE_COMPACT("CAMPSITE_COMPACT_MARKER", R.drawable.pin_campsite_compact),
    CAMPSITE_DETAIL("CAMPSITE_DETAIL_MARKER_false_false", R.drawable.pin_campsite_detail, detail = true),
    CAMPSITE_DETAIL_SELECTED("CAMPSITE_DETAIL_MARKER_true_false", R.drawable.pin_campsite_detail_selected, detail = true, selected = true),
    CAMPSITE_DETAIL_FAVORITED("CAMPSITE_DETAIL_MARKER_false_true", R.drawable.pin_campsite_detail_favorited, CAMPSITE_DETAIL, true),
    CAMPSITE_DETAIL_SELECTED_FAVORITED("CAMPSITE_DETAIL_MARKER_true_true", R.drawable.pin_campsite_detail_selected_favorited, CAMPSITE_DETAIL_SELECTED, true, true),
    PITCH_COMPACT("CAMPING_PITCH_COMPACT_MARKER", R.drawable.pin_camping_pitch_compact),
    PITCH_DETAIL("CAMPING_PITCH_DETAIL_MARKER_false_false", R.drawable.pin_camping_pitch_detail, detail = true),
    PITCH_DETAIL_SELECTED("CAMPING_PITCH_DETAIL_MARKER_true_false", R.drawable.pin_camping_pitch_detail_selected, detail = true, selected = true),
    PITCH_DETAIL_FAVORITED("CAMPING_PITCH_DETAIL_MARKER_false_true", R.drawable.pin_camping_pitch_detail_favorited, PITCH_DETAIL, true),
    PITCH_DETAIL_SELECTED_FAVORITED("CAMPING_PITCH_DETAIL_MARKER_true_true", R.drawable.pin_camping_pitch_detail_selected_favorited, PITCH_DETAIL_SELECTED, true, true),
    FAVORITE_COMPACT("GENERIC_FAVORITE_COMPACT_MARKER", R.drawable.pin_generic_favorite_poi_compact),
    FAVORITE_DETAIL("GENERIC_FAVORITE_DETAIL_MARKER_false", R.drawable.pin_generic_favorite_poi_detail, detail = true),
    FAVORITE_DETAIL_SELECTED("GENERIC_FAVORITE_DETAIL_MARKER_true", R.drawable.pin_generic_favorite_poi_detail_selected, detail = true, selected = true);

    /** The marker key the layer markers carry, with the app's "adac-client-" prefix. */
    val id: String get() = "adac-client-$key"

    /** The base pin with this icon's art drawn over it; null without a base. */
    fun mergeWithBase(bitmap: Bitmap, baseBitmap: Bitmap?): Bitmap? = baseBitmap?.let { base ->
        base.copy(Bitmap.Config.ARGB_8888, true).also { Canvas(it).drawBitmap(bitmap, 0f, 0f, null) }
    }

    /** Detail pins stand on their location (lifted by half their height); compact pins are centred. */
    fun toMarkerData(bitmap: Bitmap, merged: Bitmap?): LayerMarkerStyle {
        val image = merged ?: bitmap
        val offset = if (detail) "[0,${-image.height / 2}]" else "[0,0]"
        return LayerMarkerStyle(id, image, StyleIcon(id, offset), if (selected) PinLayerId.SelectedLayer else PinLayerId.DefaultLayer)
    }
}

/*
 * Immutable marker description for a charging point of interest, carrying only a selected flag and
 * a favorited flag. getPinResource picks one of four pin drawables from the two flags, and the
 * offsets come from the PoiMarkerData defaults. equals, hashCode and toString compare by value
 * over both flags. Changes go through copy or copyWithDefaults, which build new objects instead of
 * mutating this one.
 */
package gardarel;

import android.content.Context;
import app.di3.DrawableIds;

public final class ChargingPoiMarkerData implements PoiMarkerData {
    private final boolean selected;
    private final boolean favorited;

    public ChargingPoiMarkerData(boolean selected, boolean favorited) {
        this.selected = selected;
        this.favorited = favorited;
    }

    /**
     * Mask bit 1 keeps the source's selected value and bit 2 keeps its favorited value, ignoring
     * the matching argument. For example, mask 1 with favorited true applied to (selected=true,
     * favorited=false) yields (true, true).
     */
    public static ChargingPoiMarkerData copyWithDefaults(ChargingPoiMarkerData chargingPoiMarkerData, boolean selected, boolean favorited, int mask, Object unused) {
        return chargingPoiMarkerData.copy((mask & 1) != 0 ? chargingPoiMarkerData.selected : selected, (mask & 2) != 0 ? chargingPoiMarkerData.favorited : favorited);
    }

    @Override
    public PoiMarkerData withFavorited(boolean favorited) {
        // Mask 1 keeps the current selected flag, so the false passed here is ignored.
        return copyWithDefaults(this, false, favorited, 1, null);
    }

    @Override
    public int getHorizontalOffset(Context context) {
        return PoiMarkerData.super.getHorizontalOffset(context);
    }

    @Override
    public int getPinResource() {
        // Both flags set takes priority over either one alone. For example, selected=true and
        // favorited=false gives pin_charging_poi_detail_selected, and neither set gives
        // pin_charging_poi_detail.
        return isSelected() && isFavorited() ? DrawableIds.pin_charging_poi_detail_selected_favorited : isSelected() ? DrawableIds.pin_charging_poi_detail_selected : isFavorited() ? DrawableIds.pin_charging_poi_detail_favorited : DrawableIds.pin_charging_poi_detail;
    }

    @Override
    public int getVerticalOffset(Context context) {
        return PoiMarkerData.super.getVerticalOffset(context);
    }

    public final ChargingPoiMarkerData copy(boolean selected, boolean favorited) {
        return new ChargingPoiMarkerData(selected, favorited);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChargingPoiMarkerData)) {
            return false;
        }
        ChargingPoiMarkerData chargingPoiMarkerData = (ChargingPoiMarkerData) obj;
        if (this.selected != chargingPoiMarkerData.selected) {
            return false;
        }
        return this.favorited == chargingPoiMarkerData.favorited;
    }

    public boolean isSelected() {
        return this.selected;
    }

    @Override
    public int hashCode() {
        // Computes 31 * hash(selected) + hash(favorited), matching equals, which compares both
        // flags.
        return (Boolean.hashCode(this.selected) * 31) + Boolean.hashCode(this.favorited);
    }

    @Override
    public boolean isFavorited() {
        return this.favorited;
    }

    @Override
    public String toString() {
        return "ChargingPoiMarkerData(isSelected=" + this.selected + ", isFavorited=" + this.favorited + ')';
    }
}

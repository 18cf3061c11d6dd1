/*
 * Marker description for a generic favorite point of interest, which is favorited in every
 * instance. Only the selected flag varies. It chooses between two pin drawables and is the only
 * input to equals, hashCode and toString.
 */
package gardarel;

import android.content.Context;
import app.di3.DrawableIds;

public final class GenericFavoriteMarkerData implements PoiMarkerData {
    private final boolean selected;
    private final boolean favorited;

    public GenericFavoriteMarkerData(boolean selected) {
        this.selected = selected;
        // favorited is fixed to true for every instance, which is why equals and hashCode can
        // leave it out.
        this.favorited = true;
    }

    @Override
    public PoiMarkerData withFavorited(boolean favorited) {
        // Returns this same object whatever the argument, so even withFavorited(false) leaves the
        // marker favorited.
        return this;
    }

    @Override
    public int getHorizontalOffset(Context context) {
        return PoiMarkerData.super.getHorizontalOffset(context);
    }

    @Override
    public int getPinResource() {
        return isSelected() ? DrawableIds.pin_generic_favorite_poi_detail_selected : DrawableIds.pin_generic_favorite_poi_detail;
    }

    @Override
    public int getVerticalOffset(Context context) {
        return PoiMarkerData.super.getVerticalOffset(context);
    }

    public boolean isSelected() {
        return this.selected;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof GenericFavoriteMarkerData) && this.selected == ((GenericFavoriteMarkerData) obj).selected;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(this.selected);
    }

    @Override
    public boolean isFavorited() {
        return this.favorited;
    }

    @Override
    public String toString() {
        return "GenericFavoriteMarkerData(isSelected=" + this.selected + ')';
    }
}

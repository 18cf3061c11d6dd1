/*
 * Describes a serializable map layer option by an icon resource, a width and a height. Subclasses
 * build the layer's view with its layout parameters and the outline path.
 */
package app.coachmark;

import android.content.Context;
import android.graphics.Path;

import java.io.Serializable;

import android.view.View;
import android.view.ViewGroup;

import kotlin.Pair;

public abstract class MapLayerOption implements Serializable {
    /**
     * It is a boxed Integer, so null can be passed when no icon resource is given.
     */
    private final Integer iconRes;
    private final int height;
    private final int width;

    public MapLayerOption(Integer iconRes, int width, int height) {
        this.iconRes = iconRes;
        this.width = width;
        this.height = height;
    }

    public final int getHeight() {
        return this.height;
    }

    public final int getWidth() {
        return this.width;
    }

    public abstract Pair<View, ViewGroup.LayoutParams> createLayer(Context context);

    public abstract Path createPath();

    public final Integer getIconRes() {
        return this.iconRes;
    }
}

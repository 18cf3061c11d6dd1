/*
 * Wraps a traffic report sheet: bind looks up the title, close control, label, description
 * separator and description under the root LinearLayout from an id array, stopping at the first
 * missing one, and passes them to the private constructor.
 */
package de.renmeno.mobile.navigation.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.renmeno.mobile.navigation.R;

/** Binding for `R.layout.traffic_detail_bottom_sheet`: a traffic report's title, label and description. */
public final class TrafficDetailBottomSheetBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView uiTitle;
    public final View uiClose;
    public final TextView uiLabel;
    public final View uiDescriptionSeparator;
    public final TextView uiDescription;

    private TrafficDetailBottomSheetBinding(LinearLayout rootView, TextView uiTitle, View uiClose, TextView uiLabel,
            View uiDescriptionSeparator, TextView uiDescription) {
        this.rootView = rootView;
        this.uiTitle = uiTitle;
        this.uiClose = uiClose;
        this.uiLabel = uiLabel;
        this.uiDescriptionSeparator = uiDescriptionSeparator;
        this.uiDescription = uiDescription;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static TrafficDetailBottomSheetBinding bind(View root) {
        // Index order must match the constructor arguments below: views[1] is uiClose and views[3]
        // the separator, both kept as plain View, while indices 0, 2 and 4 are cast to TextView.
        int[] ids = {R.id.uiTitle, R.id.uiClose, R.id.uiLabel, R.id.uiDescriptionSeparator, R.id.uiDescription};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
            }
        }
        // A found view of the wrong type throws ClassCastException here, only after all five
        // lookups have succeeded.
        return new TrafficDetailBottomSheetBinding((LinearLayout) root, (TextView) views[0], views[1], (TextView) views[2],
                views[3], (TextView) views[4]);
    }
}

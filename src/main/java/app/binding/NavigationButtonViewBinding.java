/*
 * Binds navigation_button_view, a LinearLayout holding an icon and a label, for callers that
 * inflate the button or bind an existing one. bind requires both children and throws otherwise.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di3.LayoutIds;
import app.bridge.ResourceIds;

/** Binding for `R.layout.navigation_button_view`. */
public final class NavigationButtonViewBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView icon;
    public final TextView label;

    private NavigationButtonViewBinding(
            LinearLayout rootView,
            ImageView icon,
            TextView label) {
        this.rootView = rootView;
        this.icon = icon;
        this.label = label;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The root is inflated unattached and added to parent afterwards only if attachToParent is
     * set; a null parent with true fails in addView.
     */
    public static NavigationButtonViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.navigation_button_view, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static NavigationButtonViewBinding bind(View root) {
        int id = ResourceIds.uiIcon;
        ImageView icon = ViewBindings.findChildViewById(root, id);
        if (icon != null) {
            id = ResourceIds.uiLabel;
            TextView label = ViewBindings.findChildViewById(root, id);
            if (label != null) {
                // The LinearLayout cast is reached only when both children exist, so a wrong root
                // type shows up as ClassCastException, not as a missing-view error.
                return new NavigationButtonViewBinding((LinearLayout) root, icon, label);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}

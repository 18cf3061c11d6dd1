/*
 * Binds li_generic_switch_sub_material_layout, a ConstraintLayout row holding an AdacSwitch with a
 * label and a sub text. Both inflate overloads end in bind, which returns a binding only when all
 * three children are found and otherwise throws with the missing view's resource name. The root is
 * stored twice, as rootView and as container.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.renmeno.coreui.AdacSwitch;

import app.di3.LayoutIds;
import app.bridge.ResourceIds;

/** Binding for `R.layout.li_generic_switch_sub_material_layout`. */
public final class LiGenericSwitchSubMaterialLayoutBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout container;
    public final AdacSwitch switchView;
    public final TextView labelText;
    public final TextView subText;

    private LiGenericSwitchSubMaterialLayoutBinding(
            ConstraintLayout rootView,
            ConstraintLayout container,
            AdacSwitch switchView,
            TextView labelText,
            TextView subText) {
        this.rootView = rootView;
        this.container = container;
        this.switchView = switchView;
        this.labelText = labelText;
        this.subText = subText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static LiGenericSwitchSubMaterialLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LiGenericSwitchSubMaterialLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.li_generic_switch_sub_material_layout, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Looks up switch, label and sub text in that order; id is reassigned before each lookup, so
     * after a failure it holds the id of the first absent view, which the final throw turns into a
     * name.
     */
    public static LiGenericSwitchSubMaterialLayoutBinding bind(View root) {
        // This cast runs first, so a root of another type fails before any child lookup.
        ConstraintLayout container = (ConstraintLayout) root;
        int id = ResourceIds.switchView;
        AdacSwitch switchView = ViewBindings.findChildViewById(root, id);
        if (switchView != null) {
            id = ResourceIds.tvLabelText;
            TextView labelText = ViewBindings.findChildViewById(root, id);
            if (labelText != null) {
                id = ResourceIds.tvSubText;
                TextView subText = ViewBindings.findChildViewById(root, id);
                if (subText != null) {
                    return new LiGenericSwitchSubMaterialLayoutBinding(container, container, switchView, labelText, subText);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}

/*
 * Binds li_generic_material_layout, a ConstraintLayout row with left and right icons, a separator,
 * a text container and label, main and sub texts. Callers get a binding from either inflate
 * overload or straight from bind on an existing row; both inflate paths end in bind. The root
 * doubles as the container field, so getRoot() and container are the same object, and every other
 * field is non-null once construction succeeds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di3.LayoutIds;
import app.bridge.ResourceIds;

/** Binding for `R.layout.li_generic_material_layout`. */
public final class LiGenericMaterialLayoutBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout container;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final View separator;
    public final LinearLayout textContainer;
    public final TextView labelText;
    public final TextView mainText;
    public final TextView subText;

    private LiGenericMaterialLayoutBinding(
            ConstraintLayout rootView,
            ConstraintLayout container,
            ImageView leftIcon,
            ImageView rightIcon,
            View separator,
            LinearLayout textContainer,
            TextView labelText,
            TextView mainText,
            TextView subText) {
        this.rootView = rootView;
        this.container = container;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.separator = separator;
        this.textContainer = textContainer;
        this.labelText = labelText;
        this.mainText = mainText;
        this.subText = subText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and no attach, so the row is returned detached and inflated without a
     * parent's layout params.
     */
    public static LiGenericMaterialLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LiGenericMaterialLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.li_generic_material_layout, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Runs seven lookups in fixed order: left icon, right icon, separator, text container, label,
     * main text, sub text. Each runs only after the previous one found its view, so a row lacking
     * both separator and sub text reports only the separator, because id still holds that value
     * when the chain stops.
     */
    public static LiGenericMaterialLayoutBinding bind(View root) {
        // Cast before the lookups: a root that is not a ConstraintLayout throws ClassCastException
        // even when all children exist.
        ConstraintLayout container = (ConstraintLayout) root;
        int id = ResourceIds.ivLeftIcon;
        ImageView leftIcon = ViewBindings.findChildViewById(root, id);
        if (leftIcon != null) {
            id = ResourceIds.ivRightIcon;
            ImageView rightIcon = ViewBindings.findChildViewById(root, id);
            if (rightIcon != null) {
                id = ResourceIds.separator;
                View separator = ViewBindings.findChildViewById(root, id);
                if (separator != null) {
                    id = ResourceIds.textContainer;
                    LinearLayout textContainer = ViewBindings.findChildViewById(root, id);
                    if (textContainer != null) {
                        id = ResourceIds.tvLabelText;
                        TextView labelText = ViewBindings.findChildViewById(root, id);
                        if (labelText != null) {
                            id = ResourceIds.tvMainText;
                            TextView mainText = ViewBindings.findChildViewById(root, id);
                            if (mainText != null) {
                                id = ResourceIds.tvSubText;
                                TextView subText = ViewBindings.findChildViewById(root, id);
                                if (subText != null) {
                                    // container is passed for both the root and the container
                                    // field.
                                    return new LiGenericMaterialLayoutBinding(container, container, leftIcon, rightIcon, separator, textContainer, labelText, mainText, subText);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}

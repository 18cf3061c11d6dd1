/*
 * Binds the li_generic_body_1 layout: a ConstraintLayout root with a top separator, a block header
 * and a main text. The root is exposed twice, as rootView through getRoot and as the public
 * container field, both pointing at the same object. The one-argument inflate passes a null parent
 * and no attach, so the view comes back detached and without parent layout params.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di3.LayoutIds;
import app.bridge.ResourceIds;

/** Binding for `R.layout.li_generic_body_1`. */
public final class LiGenericBody1Binding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout container;
    public final View separator;
    public final TextView blockHeader;
    public final TextView mainText;

    private LiGenericBody1Binding(
            ConstraintLayout rootView,
            ConstraintLayout container,
            View separator,
            TextView blockHeader,
            TextView mainText) {
        this.rootView = rootView;
        this.container = container;
        this.separator = separator;
        this.blockHeader = blockHeader;
        this.mainText = mainText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static LiGenericBody1Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LiGenericBody1Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.li_generic_body_1, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static LiGenericBody1Binding bind(View root) {
        // The cast comes before any lookup, so a root that is not a ConstraintLayout fails with
        // ClassCastException before a missing child is reported; the root itself is not matched by
        // id, only the views below it are searched.
        ConstraintLayout container = (ConstraintLayout) root;
        int id = ResourceIds.topSeparator;
        View separator = ViewBindings.findChildViewById(root, id);
        if (separator != null) {
            id = ResourceIds.tvBlockHeader;
            TextView blockHeader = ViewBindings.findChildViewById(root, id);
            if (blockHeader != null) {
                id = ResourceIds.tvMainText;
                TextView mainText = ViewBindings.findChildViewById(root, id);
                if (mainText != null) {
                    return new LiGenericBody1Binding(container, container, separator, blockHeader, mainText);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}

/*
 * Binds li_generic_body_1_wrapper, whose root is itself a GenericBodyOneLayout, so no children are
 * looked up and rootView and layout hold the same object. inflate adds the root to parent only
 * when attachToParent is true.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import de.renmeno.coreui.GenericBodyOneLayout;

import app.di3.LayoutIds;

/** Binding for `R.layout.li_generic_body_1_wrapper`. */
public final class LiGenericBody1WrapperBinding implements ViewBinding {
    private final GenericBodyOneLayout rootView;
    public final GenericBodyOneLayout layout;

    private LiGenericBody1WrapperBinding(
            GenericBodyOneLayout rootView,
            GenericBodyOneLayout layout) {
        this.rootView = rootView;
        this.layout = layout;
    }

    @Override
    public GenericBodyOneLayout getRoot() {
        return rootView;
    }

    public static LiGenericBody1WrapperBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.li_generic_body_1_wrapper, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static LiGenericBody1WrapperBinding bind(View rootView) {
        // Casting null succeeds in Java, so this explicit check is what stops a binding with a
        // null root from being built.
        if (rootView == null) throw new NullPointerException("rootView");
        GenericBodyOneLayout layout = (GenericBodyOneLayout) rootView;
        return new LiGenericBody1WrapperBinding(layout, layout);
    }
}

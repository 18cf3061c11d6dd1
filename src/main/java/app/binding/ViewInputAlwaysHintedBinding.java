/*
 * Binds view_input_always_hinted, exposing a TextInputLayout and its TextInputEditText; unlike an
 * ordinary inflate, inflateInto adds the layout's views straight into a given parent. getRoot
 * returns a plain View because the root is whatever view bind was called on.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.di3.LayoutIds;
import app.bridge.ResourceIds;

/** Binding for `R.layout.view_input_always_hinted`. */
public final class ViewInputAlwaysHintedBinding implements ViewBinding {
    private final View rootView;
    public final TextInputEditText inputEditText;
    public final TextInputLayout textInputLayout;

    private ViewInputAlwaysHintedBinding(View rootView, TextInputEditText inputEditText, TextInputLayout textInputLayout) {
        this.rootView = rootView;
        this.inputEditText = inputEditText;
        this.textInputLayout = textInputLayout;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Finds the edit text first, then the input layout; the first missing one is named in the
     * NullPointerException.
     */
    public static ViewInputAlwaysHintedBinding bind(View root) {
        int id = ResourceIds.input_edit_text;
        TextInputEditText inputEditText = ViewBindings.findChildViewById(root, id);
        if (inputEditText != null) {
            id = ResourceIds.text_input_layout;
            TextInputLayout textInputLayout = ViewBindings.findChildViewById(root, id);
            if (textInputLayout != null) {
                return new ViewInputAlwaysHintedBinding(root, inputEditText, textInputLayout);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }

    /**
     * Inflating with attachToRoot true puts the layout's views inside parent, so bind is called on
     * parent and the binding's root is parent itself; the null check runs before inflation, so
     * nothing is inflated when parent is missing.
     */
    public static ViewInputAlwaysHintedBinding inflateInto(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) throw new NullPointerException("parent");
        inflater.inflate(LayoutIds.view_input_always_hinted, parent, true);
        return bind(parent);
    }
}

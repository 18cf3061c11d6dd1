/*
 * Wraps an inflated activity_singleselect view tree for a single-choice screen: bind looks up the
 * toolbar, the description text and the options list in that order, failing on the first absent
 * one, and passes them with the root LinearLayout to the private constructor. The fields are
 * public and final, so callers read the views straight from the binding.
 */
package de.renmeno.mobile.navigation.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import de.renmeno.mobile.navigation.R;

/** Binding for `R.layout.activity_singleselect`: the toolbar, the description and the list of options. */
public final class ActivitySingleselectBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final MaterialToolbar toolbar;
    public final TextView description;
    public final RecyclerView itemsRv;

    private ActivitySingleselectBinding(LinearLayout rootView, MaterialToolbar toolbar, TextView description, RecyclerView itemsRv) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.description = description;
        this.itemsRv = itemsRv;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The order of lookups fixes which id is reported: if both description and itemsRv are
     * missing, the message names description, because the check after it throws before itemsRv is
     * searched.
     */
    public static ActivitySingleselectBinding bind(View root) {
        int id = R.id.toolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(root, id);
        if (toolbar == null) throw missing(root, id);
        id = R.id.description;
        TextView description = ViewBindings.findChildViewById(root, id);
        if (description == null) throw missing(root, id);
        id = R.id.itemsRv;
        RecyclerView itemsRv = ViewBindings.findChildViewById(root, id);
        if (itemsRv == null) throw missing(root, id);
        return new ActivitySingleselectBinding((LinearLayout) root, toolbar, description, itemsRv);
    }

    /**
     * Resolves id to its resource name only on failure, so a successful bind does no string work.
     */
    private static NullPointerException missing(View root, int id) {
        return new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}

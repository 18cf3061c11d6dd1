/*
 * Wraps a layout whose root is itself the options RecyclerView; recyclerView and rootView hold the
 * same object.
 */
package de.renmeno.mobile.navigation.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.di3.ViewIds;

/** Binding for `R.layout.fragment_settings_other`: the list of the more screen's options. */
public final class FragmentSettingsOtherBinding implements ViewBinding {
    private final RecyclerView rootView;
    public final RecyclerView recyclerView;

    private FragmentSettingsOtherBinding(RecyclerView rootView) {
        this.rootView = rootView;
        this.recyclerView = rootView;
    }

    @Override
    public RecyclerView getRoot() {
        return rootView;
    }

    public static FragmentSettingsOtherBinding bind(View root) {
        // Checks the root's own id rather than searching below it, since the list is the root; a
        // root with another id throws naming ViewIds.recyclerView, and a root with that id but
        // another type fails the cast.
        if (root.getId() != ViewIds.recyclerView) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ViewIds.recyclerView));
        }
        return new FragmentSettingsOtherBinding((RecyclerView) root);
    }
}

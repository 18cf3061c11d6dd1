/*
 * Binds a LinearLayout root to a toolbar and the FrameLayout that holds one fragment, using the
 * shared ViewIds ids rather than this package's own resource ids.
 */
package de.renmeno.mobile.navigation.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import app.di3.ViewIds;

/** Binding for `R.layout.activity_fragment_holder`: a toolbar over the container of one fragment. */
public final class ActivityFragmentHolderBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final MaterialToolbar toolbar;
    public final FrameLayout fragmentContainer;

    private ActivityFragmentHolderBinding(LinearLayout rootView, MaterialToolbar toolbar, FrameLayout fragmentContainer) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityFragmentHolderBinding bind(View root) {
        // id tracks the lookup in progress, so the single throw below names whichever of the two
        // views is missing first.
        int id = ViewIds.toolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(root, id);
        if (toolbar != null) {
            id = ViewIds.fragmentContainer;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(root, id);
            if (fragmentContainer != null) {
                // The root must be a LinearLayout, or the cast throws ClassCastException.
                return new ActivityFragmentHolderBinding((LinearLayout) root, toolbar, fragmentContainer);
            }
        }
        // Reached when either lookup fails; for example, with the toolbar present and no
        // container, id is ViewIds.fragmentContainer.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}

/*
 * Binds a LinearLayout-rooted layout to its toolbar and the FragmentContainerView that hosts the
 * filter pages, failing with the resource name of the first id it cannot find.
 */
package de.renmeno.mobile.navigation.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import de.renmeno.mobile.navigation.R;

/** Binding for `R.layout.activity_corridor_filter`: the toolbar and the filter pages' nav host. */
public final class ActivityCorridorFilterBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final MaterialToolbar toolbar;
    public final FragmentContainerView uiCorridorFilterNavHost;

    private ActivityCorridorFilterBinding(LinearLayout rootView, MaterialToolbar toolbar, FragmentContainerView navHost) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.uiCorridorFilterNavHost = navHost;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * id always holds the id looked up last, so the one shared throw names the failing view; with
     * a toolbar but no nav host, it names uiCorridorFilterNavHost.
     */
    public static ActivityCorridorFilterBinding bind(View root) {
        int id = R.id.toolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(root, id);
        if (toolbar != null) {
            id = R.id.uiCorridorFilterNavHost;
            FragmentContainerView navHost = ViewBindings.findChildViewById(root, id);
            // Throws ClassCastException if the root is not a LinearLayout.
            if (navHost != null) return new ActivityCorridorFilterBinding((LinearLayout) root, toolbar, navHost);
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}

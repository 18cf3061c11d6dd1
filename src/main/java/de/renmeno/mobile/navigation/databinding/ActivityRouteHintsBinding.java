/*
 * Wraps an inflated activity_route_hints view tree: bind looks up the toolbar and then the hints
 * list under the root, and the constructor keeps both with the root that getRoot returns. Each
 * lookup is checked before the next one runs, and missing builds the exception for whichever id
 * failed.
 */
package de.renmeno.mobile.navigation.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import de.renmeno.mobile.navigation.R;

/** Binding for `R.layout.activity_route_hints`: the toolbar and the list of the route's hints. */
public final class ActivityRouteHintsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final MaterialToolbar toolbar;
    public final RecyclerView routeHintsRecycler;

    private ActivityRouteHintsBinding(LinearLayout rootView, MaterialToolbar toolbar, RecyclerView routeHintsRecycler) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.routeHintsRecycler = routeHintsRecycler;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Reuses id for each lookup so the failing one is the one reported; for example, with the
     * toolbar present but no routeHintsRecycler, the message names routeHintsRecycler.
     */
    public static ActivityRouteHintsBinding bind(View root) {
        int id = R.id.toolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(root, id);
        if (toolbar == null) throw missing(root, id);
        id = R.id.routeHintsRecycler;
        RecyclerView routeHintsRecycler = ViewBindings.findChildViewById(root, id);
        if (routeHintsRecycler == null) throw missing(root, id);
        return new ActivityRouteHintsBinding((LinearLayout) root, toolbar, routeHintsRecycler);
    }

    /**
     * Returns the exception instead of throwing it, so each call site in bind reads as throw
     * missing(...) and ends its branch there.
     */
    private static NullPointerException missing(View root, int id) {
        return new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}

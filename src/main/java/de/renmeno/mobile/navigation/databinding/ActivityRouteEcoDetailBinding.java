/*
 * Wraps an inflated activity_route_eco_detail view tree: bind looks up the one required child, the
 * toolbar, and keeps it together with the root, which getRoot returns.
 */
package de.renmeno.mobile.navigation.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import de.renmeno.mobile.navigation.R;

/** Binding for `R.layout.activity_route_eco_detail`: the toolbar. */
public final class ActivityRouteEcoDetailBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final MaterialToolbar toolbar;

    private ActivityRouteEcoDetailBinding(LinearLayout rootView, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Casts root to LinearLayout without a check, so a root of another type fails with
     * ClassCastException; a missing toolbar fails before that with a NullPointerException naming
     * the id's resource.
     */
    public static ActivityRouteEcoDetailBinding bind(View root) {
        int id = R.id.toolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(root, id);
        if (toolbar == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        return new ActivityRouteEcoDetailBinding((LinearLayout) root, toolbar);
    }
}

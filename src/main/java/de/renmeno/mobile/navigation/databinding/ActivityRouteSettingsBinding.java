/*
 * Wraps an inflated activity_route_settings view tree: bind looks up the toolbar and the frame
 * that holds the settings fragment, checking each before the next, and hands both with the root to
 * the private constructor.
 */
package de.renmeno.mobile.navigation.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import de.renmeno.mobile.navigation.R;

/** Binding for `R.layout.activity_route_settings`: the toolbar and the container of the route settings fragment. */
public final class ActivityRouteSettingsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final MaterialToolbar toolbar;
    public final FrameLayout fragmentContainer;

    private ActivityRouteSettingsBinding(LinearLayout rootView, MaterialToolbar toolbar, FrameLayout fragmentContainer) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The root must be a LinearLayout, since it is cast without a check; when the toolbar is
     * missing the method stops there and never looks for fragmentContainer.
     */
    public static ActivityRouteSettingsBinding bind(View root) {
        int id = R.id.toolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(root, id);
        if (toolbar == null) throw missing(root, id);
        id = R.id.fragmentContainer;
        FrameLayout fragmentContainer = ViewBindings.findChildViewById(root, id);
        if (fragmentContainer == null) throw missing(root, id);
        return new ActivityRouteSettingsBinding((LinearLayout) root, toolbar, fragmentContainer);
    }

    /**
     * Builds the exception without throwing it, turning id into its full resource name for the
     * message; bind does the throwing.
     */
    private static NullPointerException missing(View root, int id) {
        return new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}

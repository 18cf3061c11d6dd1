/*
 * Wraps the navigation activity's root FrameLayout together with the inner FrameLayout uiContainer
 * found under it by id.
 */
package de.renmeno.mobile.navigation.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.renmeno.mobile.navigation.R;

/** Binding for `R.layout.navi_activity_navigation`: the container of the guidance fragment. */
public final class NaviActivityNavigationBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final FrameLayout uiContainer;

    private NaviActivityNavigationBinding(FrameLayout rootView, FrameLayout uiContainer) {
        this.rootView = rootView;
        this.uiContainer = uiContainer;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * The child is looked up before the root is cast, so a missing uiContainer is reported as a
     * NullPointerException with its resource name even when the root type is also wrong.
     */
    public static NaviActivityNavigationBinding bind(View root) {
        int id = R.id.uiContainer;
        FrameLayout uiContainer = ViewBindings.findChildViewById(root, id);
        if (uiContainer == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        return new NaviActivityNavigationBinding((FrameLayout) root, uiContainer);
    }
}

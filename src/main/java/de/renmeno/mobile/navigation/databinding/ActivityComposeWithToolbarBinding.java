/*
 * Binds an inflated layout whose root is a LinearLayout to its toolbar and Compose view, looking
 * both up by id beneath the root and failing fast when either is absent.
 */
package de.renmeno.mobile.navigation.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import de.renmeno.mobile.navigation.R;

/** Binding for `R.layout.activity_compose_with_toolbar`: the toolbar and the screen's Compose content. */
public final class ActivityComposeWithToolbarBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final MaterialToolbar toolbar;
    public final ComposeView composeView;

    private ActivityComposeWithToolbarBinding(LinearLayout rootView, MaterialToolbar toolbar, ComposeView composeView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.composeView = composeView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up the toolbar first, and the first id not found throws, so a missing toolbar is
     * reported even when the Compose view is missing too.
     */
    public static ActivityComposeWithToolbarBinding bind(View root) {
        int id = R.id.toolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(root, id);
        if (toolbar == null) throw missing(root, id);
        id = R.id.uiComposeView;
        ComposeView composeView = ViewBindings.findChildViewById(root, id);
        if (composeView == null) throw missing(root, id);
        // Throws ClassCastException if the root is not a LinearLayout.
        return new ActivityComposeWithToolbarBinding((LinearLayout) root, toolbar, composeView);
    }

    /**
     * Returned rather than thrown, so each check can be written as a throw statement that ends its
     * branch.
     */
    private static NullPointerException missing(View root, int id) {
        return new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}

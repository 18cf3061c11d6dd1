/*
 * Wraps the root FrameLayout of activity_transparent; bind looks up no children and only casts the
 * root, so any FrameLayout passes and any other view type fails with ClassCastException.
 */
package de.renmeno.mobile.navigation.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

/** Binding for `R.layout.activity_transparent`: the root alone, the screen looks up no views. */
public final class ActivityTransparentBinding implements ViewBinding {
    private final FrameLayout rootView;

    private ActivityTransparentBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityTransparentBinding bind(View root) {
        return new ActivityTransparentBinding((FrameLayout) root);
    }
}

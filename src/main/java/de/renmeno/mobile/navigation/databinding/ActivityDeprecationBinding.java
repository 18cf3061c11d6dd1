/*
 * Wraps the deprecation screen's FrameLayout root and exposes no child views, so binding does no
 * id lookups.
 */
package de.renmeno.mobile.navigation.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

/** Binding for `R.layout.activity_deprecation`: the root alone, the screen looks up no views. */
public final class ActivityDeprecationBinding implements ViewBinding {
    private final FrameLayout rootView;

    private ActivityDeprecationBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Only casts the root; a root of another type throws ClassCastException.
     */
    public static ActivityDeprecationBinding bind(View root) {
        return new ActivityDeprecationBinding((FrameLayout) root);
    }
}

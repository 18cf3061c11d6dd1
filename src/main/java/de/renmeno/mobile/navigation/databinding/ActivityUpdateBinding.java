package de.renmeno.mobile.navigation.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

/** Binding for `R.layout.activity_update`: the root alone, the screen looks up no views. */
public final class ActivityUpdateBinding implements ViewBinding {
    private final FrameLayout rootView;

    private ActivityUpdateBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityUpdateBinding bind(View root) {
        return new ActivityUpdateBinding((FrameLayout) root);
    }
}

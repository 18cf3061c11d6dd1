package de.renmeno.mobile.navigation.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

/** Binding for `R.layout.activity_start`: the root alone, the screen looks up no views. */
public final class ActivityStartBinding implements ViewBinding {
    private final FrameLayout rootView;

    private ActivityStartBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityStartBinding bind(View root) {
        return new ActivityStartBinding((FrameLayout) root);
    }
}

package de.renmeno.coreui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Data binding of layout activity_ui_components_test: the root view only (see {@link RootOnlyBinding}). */
public class ActivityUiComponentsTestBinding extends RootOnlyBinding {

    public ActivityUiComponentsTestBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

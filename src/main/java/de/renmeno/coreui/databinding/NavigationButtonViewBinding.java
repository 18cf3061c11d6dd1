package de.renmeno.coreui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Data binding of layout navigation_button_view: the root view only (see {@link RootOnlyBinding}). */
public class NavigationButtonViewBinding extends RootOnlyBinding {

    public NavigationButtonViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

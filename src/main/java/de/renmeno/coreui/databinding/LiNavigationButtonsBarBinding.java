package de.renmeno.coreui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Data binding of layout li_navigation_buttons_bar: the root view only (see {@link RootOnlyBinding}). */
public class LiNavigationButtonsBarBinding extends RootOnlyBinding {

    public LiNavigationButtonsBarBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

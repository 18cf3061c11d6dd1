package de.renmeno.coreui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Data binding of layout li_generic_body_1: the root view only (see {@link RootOnlyBinding}). */
public class LiGenericBody1Binding extends RootOnlyBinding {

    public LiGenericBody1Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

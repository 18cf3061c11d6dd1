package de.renmeno.coreui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Data binding of layout li_1line_slim_checkbox: the root view only (see {@link RootOnlyBinding}). */
public class LiOneLineSlimCheckboxBinding extends RootOnlyBinding {

    public LiOneLineSlimCheckboxBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

package de.renmeno.coreui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Data binding of layout nic_li_button_bar: the root view only (see {@link RootOnlyBinding}). */
public class NicLiButtonBarBinding extends RootOnlyBinding {

    public NicLiButtonBarBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

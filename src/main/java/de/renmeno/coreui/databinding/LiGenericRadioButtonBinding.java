package de.renmeno.coreui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Data binding of layout li_generic_radio_button: the root view only (see {@link RootOnlyBinding}). */
public class LiGenericRadioButtonBinding extends RootOnlyBinding {

    public LiGenericRadioButtonBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

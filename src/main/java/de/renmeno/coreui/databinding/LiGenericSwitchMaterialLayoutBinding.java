package de.renmeno.coreui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Data binding of layout li_generic_switch_material_layout: the root view only (see {@link RootOnlyBinding}). */
public class LiGenericSwitchMaterialLayoutBinding extends RootOnlyBinding {

    public LiGenericSwitchMaterialLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

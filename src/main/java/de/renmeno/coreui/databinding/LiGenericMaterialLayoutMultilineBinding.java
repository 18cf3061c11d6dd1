package de.renmeno.coreui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Data binding of layout li_generic_material_layout_multiline: the root view only (see {@link RootOnlyBinding}). */
public class LiGenericMaterialLayoutMultilineBinding extends RootOnlyBinding {

    public LiGenericMaterialLayoutMultilineBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

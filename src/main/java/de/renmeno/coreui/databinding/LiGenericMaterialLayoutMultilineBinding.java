package de.renmeno.coreui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Data binding of layout li_generic_material_layout_multiline: the generic row whose texts take several lines. */
public class LiGenericMaterialLayoutMultilineBinding extends LiGenericMaterialLayoutBinding {

    public LiGenericMaterialLayoutMultilineBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

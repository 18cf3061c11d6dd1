package de.renmeno.coreui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Data binding of layout adac_dialog_view: the root view only (see {@link RootOnlyBinding}). */
public class AdacDialogViewBinding extends RootOnlyBinding {

    public AdacDialogViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

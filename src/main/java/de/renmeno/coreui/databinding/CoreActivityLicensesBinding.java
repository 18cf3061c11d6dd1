package de.renmeno.coreui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Data binding of layout core_activity_licenses: the root view only (see {@link RootOnlyBinding}). */
public class CoreActivityLicensesBinding extends RootOnlyBinding {

    public CoreActivityLicensesBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

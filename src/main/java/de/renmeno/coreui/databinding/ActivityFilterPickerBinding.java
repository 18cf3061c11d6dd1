package de.renmeno.coreui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Data binding of layout activity_filter_picker: the root view only (see {@link RootOnlyBinding}). */
public class ActivityFilterPickerBinding extends RootOnlyBinding {

    public ActivityFilterPickerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

package de.renmeno.coreui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Data binding of layout fragment_net_debug: the root view only (see {@link RootOnlyBinding}). */
public class FragmentNetDebugBinding extends RootOnlyBinding {

    public FragmentNetDebugBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

package de.renmeno.coreui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Data binding of layout view_adac_snackbar, in the form the data-binding compiler makes (there is no compiler in
 * this build). The layout binds no views or variables that the code in the build uses; its roots are all tagged.
 */
public class ViewAdacSnackbarBinding extends RootOnlyBinding {

    public ViewAdacSnackbarBinding(DataBindingComponent bindingComponent, View[] roots) {
        super(bindingComponent, roots[0]);
        setRootTag(roots);
    }
}

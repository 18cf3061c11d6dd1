package countryinfo;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout li_divider, in the form the data-binding compiler makes (there is no compiler in
 * this build). Nothing to bind.
 */
public class DividerBindingImpl extends LiDividerBinding {

    public DividerBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}

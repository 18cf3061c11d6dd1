package countryinfo;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout li_divider (a divider row; the data-binding compiler's base class form, there is
 * no compiler in this build). It binds no views or variables.
 */
public abstract class LiDividerBinding extends ViewDataBinding {
    protected LiDividerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}

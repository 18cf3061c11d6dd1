package countryinfo;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * The title field is read by the subclass on each rebind.
 */
public abstract class TitleBindingBase extends ViewDataBinding {
    public final TextView titleView;
    protected String title;

    protected TitleBindingBase(Object _bindingComponent, View _root, int _localFieldCount, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
    }

    public abstract void setTitle(String title);
}

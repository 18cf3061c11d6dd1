/*
 * Holds a RecyclerView for list items, an empty-state text view and a header text for a subclass
 * to bind.
 */
package countryinfo;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class HeaderListBindingBase extends ViewDataBinding {
    public final RecyclerView itemsRecycler;
    public final TextView emptyText;
    protected String headerText;

    protected HeaderListBindingBase(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView itemsRecycler, TextView emptyText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemsRecycler = itemsRecycler;
        this.emptyText = emptyText;
    }

    /**
     * Subclasses must implement this setter; headerText is the protected field that keeps the
     * value.
     */
    public abstract void setHeaderText(String headerText);
}

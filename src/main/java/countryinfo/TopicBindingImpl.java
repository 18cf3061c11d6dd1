/*
 * Binds a topic card's header text. setHeaderText stores the text and marks the binding dirty, and
 * the next executeBindings pushes it into the header view. The recycler and empty-text views are
 * found once and handed to the base class.
 */
package countryinfo;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import de.renmeno.mobile.navigation.R;

/**
 * Binding of layout li_country_info_topic, in the form the data-binding compiler makes (there is no
 * compiler in this build): a topic card's header text above its list of blocks.
 */
public class TopicBindingImpl extends HeaderListBindingBase {
    private final TextView headerView;
    /**
     * Starts true so hasPendingBindings reports work before the first bind, even if setHeaderText
     * is never called.
     */
    private boolean mDirty = true;

    public TopicBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0, root.findViewById(R.id.itemsRecycler), root.findViewById(R.id.emptyText));
        this.headerView = root.findViewById(R.id.headerText);
        setRootTag(root);
    }

    @Override
    public void setHeaderText(String headerText) {
        this.headerText = headerText;
        synchronized (this) {
            mDirty = true;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirty;
        }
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
        // The flag is cleared before the text is set, under the same lock the setters use.
        synchronized (this) {
            mDirty = false;
        }
        headerView.setText(headerText);
    }
}

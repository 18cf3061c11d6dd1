/*
 * Holds the body row's three views and three values. Each setter stores its value and calls
 * invalidateAll(), which marks the binding dirty and asks the data-binding framework to rebind.
 * When executeBindings() runs, it clears the flag and copies the header, text and separator state
 * onto the views. The dirty flag is only read or written under the binding's lock.
 */
package de.renmeno.coreui.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import app.bridge.ResourceIds;

/**
 * Data binding of layout li_generic_body_1, in the form the data-binding compiler makes (there is
 * no compiler in this build): a block header over a main text. A header left null is hidden.
 */
public class LiGenericBody1Binding extends RootOnlyBinding {
    public final TextView blockHeaderView;
    public final TextView mainTextView;
    public final View separator;

    private String blockHeader;
    private String mainText;
    private boolean hasSeparator;
    /**
     * True from a setter until executeBindings runs; hasPendingBindings reports it.
     */
    private boolean dirty;

    public LiGenericBody1Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // findViewById returns null for an absent id, so the field stays null until the first
        // executeBindings touches it.
        this.blockHeaderView = root.findViewById(ResourceIds.tvBlockHeader);
        this.mainTextView = root.findViewById(ResourceIds.tvMainText);
        this.separator = root.findViewById(ResourceIds.separator);
    }

    public String getBlockHeader() { return blockHeader; }

    /**
     * Every setter rebinds all three views, not only the one whose value changed.
     */
    public void setBlockHeader(String blockHeader) { this.blockHeader = blockHeader; invalidateAll(); }

    public String getMainText() { return mainText; }

    public void setMainText(String mainText) { this.mainText = mainText; invalidateAll(); }

    public boolean getHasSeparator() { return hasSeparator; }

    public void setHasSeparator(boolean hasSeparator) { this.hasSeparator = hasSeparator; invalidateAll(); }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the views are written, so a setter called during the write marks the
            // binding dirty again.
            dirty = false;
        }
        blockHeaderView.setText(blockHeader);
        // A null header hides the view; an empty string still shows it.
        blockHeaderView.setVisibility(blockHeader == null ? View.GONE : View.VISIBLE);
        mainTextView.setText(mainText);
        separator.setVisibility(hasSeparator ? View.VISIBLE : View.GONE);
    }
}

/*
 * Holds a generic list row's eight views and nine display values. Each setter stores its value and
 * calls invalidateAll(), which sets the dirty flag under the lock and requests a rebind.
 * executeBindings() then clears the flag and writes every value onto its view: the left icon's
 * image, background and tint, the right icon, three texts that hide when null, the separator, and
 * the click listener together with the row's clickability. setVariable and onFieldChange accept
 * nothing, so values only arrive through the typed setters.
 */
package de.renmeno.coreui.databinding;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.bridge.ResourceIds;
import kotlin.jvm.functions.Function0;

/**
 * Data binding of layout li_generic_material_layout, in the form the data-binding compiler makes
 * (there is no compiler in this build): a row with a left icon on its background, label, main and
 * sub text, a right icon, a separator and a click listener. Texts left null are hidden.
 */
public class LiGenericMaterialLayoutBinding extends ViewDataBinding {
    public final ConstraintLayout container;
    public final ImageView leftIcon;
    public final ImageView rightIconView;
    public final View separator;
    public final LinearLayout textContainer;
    public final TextView labelTextView;
    public final TextView mainTextView;
    public final TextView subTextView;

    private Drawable leftIconSrc;
    private Drawable leftIconBg;
    private ColorStateList leftIconTint;
    private Drawable rightIcon;
    private String labelText;
    private String mainText;
    private String subText;
    private boolean hasSeparator;
    private Function0 clickListener;
    private boolean dirty;

    public LiGenericMaterialLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // A local field count of 0: nothing observable is tracked, matching onFieldChange never
        // reporting a change.
        super(bindingComponent, root, 0);
        // The root itself must be a ConstraintLayout; any other root fails with
        // ClassCastException.
        this.container = (ConstraintLayout) root;
        this.leftIcon = root.findViewById(ResourceIds.ivLeftIcon);
        this.rightIconView = root.findViewById(ResourceIds.ivRightIcon);
        this.separator = root.findViewById(ResourceIds.separator);
        this.textContainer = root.findViewById(ResourceIds.textContainer);
        this.labelTextView = root.findViewById(ResourceIds.tvLabelText);
        this.mainTextView = root.findViewById(ResourceIds.tvMainText);
        this.subTextView = root.findViewById(ResourceIds.tvSubText);
        // Tags the root with this binding so the binding can be found from the view.
        setRootTag(root);
        // Marks dirty from the start, so the first rebind writes the defaults: no icons, hidden
        // texts, no separator and an unclickable row.
        invalidateAll();
    }

    public Drawable getLeftIconSrc() { return leftIconSrc; }

    public void setLeftIconSrc(Drawable leftIconSrc) { this.leftIconSrc = leftIconSrc; invalidateAll(); }

    public Drawable getLeftIconBg() { return leftIconBg; }

    public void setLeftIconBg(Drawable leftIconBg) { this.leftIconBg = leftIconBg; invalidateAll(); }

    /**
     * Reads back only the list's default colour, so a multi-state tint returns one colour; null
     * returns null.
     */
    public Integer getLeftIconTint() { return leftIconTint == null ? null : leftIconTint.getDefaultColor(); }

    /**
     * The boxed Integer lets null clear the tint; a colour int becomes a list with that colour for
     * every state.
     */
    public void setLeftIconTint(Integer leftIconTint) { setLeftIconTint(leftIconTint == null ? null : ColorStateList.valueOf(leftIconTint)); }

    public void setLeftIconTint(ColorStateList leftIconTint) { this.leftIconTint = leftIconTint; invalidateAll(); }

    public Drawable getRightIcon() { return rightIcon; }

    public void setRightIcon(Drawable rightIcon) { this.rightIcon = rightIcon; invalidateAll(); }

    public String getLabelText() { return labelText; }

    public void setLabelText(String labelText) { this.labelText = labelText; invalidateAll(); }

    public String getMainText() { return mainText; }

    public void setMainText(String mainText) { this.mainText = mainText; invalidateAll(); }

    public String getSubText() { return subText; }

    public void setSubText(String subText) { this.subText = subText; invalidateAll(); }

    public boolean getHasSeparator() { return hasSeparator; }

    public void setHasSeparator(boolean hasSeparator) { this.hasSeparator = hasSeparator; invalidateAll(); }

    public Function0 getClickListener() { return clickListener; }

    /**
     * Raw Function0, a Kotlin function of no arguments, so a Kotlin lambda can be passed directly.
     */
    public void setClickListener(Function0 clickListener) { this.clickListener = clickListener; invalidateAll(); }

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
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id: no variable can be set by id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the views are written, so a setter called during the write schedules
            // another rebind.
            dirty = false;
        }
        leftIcon.setImageDrawable(leftIconSrc);
        leftIcon.setBackground(leftIconBg);
        // A null tint removes any tint from the image.
        leftIcon.setImageTintList(leftIconTint);
        rightIconView.setImageDrawable(rightIcon);
        setText(labelTextView, labelText);
        setText(mainTextView, mainText);
        setText(subTextView, subText);
        separator.setVisibility(hasSeparator ? View.VISIBLE : View.GONE);
        // Copied into a final local so the lambda calls the listener of this pass; a later setter
        // takes effect only on the next rebind.
        final Function0 listener = clickListener;
        container.setOnClickListener(listener == null ? null : v -> listener.invoke());
        // Comes after setOnClickListener, which can make a view clickable, so a null listener
        // leaves the row unclickable.
        container.setClickable(listener != null);
    }

    private static void setText(TextView view, String text) {
        view.setText(text);
        // GONE hides a null text without keeping its space; an empty string stays visible.
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }
}

/*
 * Binds a layout whose root is itself the radio button. setText writes the text to the button at
 * once instead of waiting for a rebind.
 */
package de.renmeno.coreui.databinding;

import android.view.View;
import android.widget.RadioButton;

import androidx.databinding.DataBindingComponent;

/** Data binding of layout li_generic_radio_button: a radio button showing its {@code text} variable. */
public class LiGenericRadioButtonBinding extends RootOnlyBinding {
    public final RadioButton radioButton;
    private String text;

    public LiGenericRadioButtonBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // The root must be a RadioButton; any other root fails with ClassCastException.
        this.radioButton = (RadioButton) root;
    }

    public String getText() { return text; }

    public void setText(String text) {
        this.text = text;
        // Written immediately, so getText and the button's text match after each call.
        radioButton.setText(text);
    }
}

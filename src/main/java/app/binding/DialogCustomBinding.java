/*
 * Wraps the dialog_custom layout so callers reach its root ConstraintLayout, two AppCompatButtons,
 * an icon and two text views through final fields instead of repeated lookups. Callers either
 * inflate the layout, which ends in bind, or call bind on a view they already have. bind resolves
 * every child before building the instance, so an existing binding holds all five children and
 * none of them is null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di3.LayoutIds;
import app.bridge.ResourceIds;

/** Binding for `R.layout.dialog_custom`. */
public final class DialogCustomBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppCompatButton negativeButton;
    public final AppCompatButton positiveButton;
    public final ImageView icon;
    public final TextView message;
    public final TextView title;

    private DialogCustomBinding(
            ConstraintLayout rootView,
            AppCompatButton negativeButton,
            AppCompatButton positiveButton,
            ImageView icon,
            TextView message,
            TextView title) {
        this.rootView = rootView;
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
        this.icon = icon;
        this.message = message;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false so parent only supplies layout params, then adds the root
     * itself when asked; a null parent with attachToParent true fails in addView.
     */
    public static DialogCustomBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.dialog_custom, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Looks up the five children in a fixed order, each only after the previous one succeeded; id
     * holds the last id tried, so the message names the first missing view, e.g. a missing
     * positive button is reported even if the icon is missing too.
     */
    public static DialogCustomBinding bind(View root) {
        int id = ResourceIds.adac_dialog_button_negative;
        AppCompatButton negativeButton = ViewBindings.findChildViewById(root, id);
        if (negativeButton != null) {
            id = ResourceIds.adac_dialog_button_positive;
            AppCompatButton positiveButton = ViewBindings.findChildViewById(root, id);
            if (positiveButton != null) {
                id = ResourceIds.adac_dialog_icon;
                ImageView icon = ViewBindings.findChildViewById(root, id);
                if (icon != null) {
                    id = ResourceIds.adac_dialog_message;
                    TextView message = ViewBindings.findChildViewById(root, id);
                    if (message != null) {
                        id = ResourceIds.adac_dialog_title;
                        TextView title = ViewBindings.findChildViewById(root, id);
                        if (title != null) {
                            // The root is cast only after all children are found, so a root of
                            // another type raises ClassCastException rather than the missing-view
                            // error.
                            return new DialogCustomBinding((ConstraintLayout) root, negativeButton, positiveButton, icon, message, title);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}

/*
 * Binds ui_coachmark, a ConstraintLayout containing a MaterialCardView, title, message and confirm
 * texts, a LinearLayoutCompat text holder and two pointer images, top and bottom. Callers get the
 * binding from inflate or from bind on an existing view, and inflate ends in bind. bind builds the
 * instance only after all seven children are found, so any field read from a binding is non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.di3.LayoutIds;
import app.bridge.ResourceIds;

/** Binding for `R.layout.ui_coachmark`. */
public final class UiCoachmarkBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView coachMarkConfirm;
    public final TextView coachMarkMessage;
    public final TextView coachMarkTitle;
    public final MaterialCardView cardView;
    public final ImageView pointerBottom;
    public final ImageView pointerTop;
    public final LinearLayoutCompat textHolder;

    private UiCoachmarkBinding(
            ConstraintLayout rootView,
            TextView coachMarkConfirm,
            TextView coachMarkMessage,
            TextView coachMarkTitle,
            MaterialCardView cardView,
            ImageView pointerBottom,
            ImageView pointerTop,
            LinearLayoutCompat textHolder) {
        this.rootView = rootView;
        this.coachMarkConfirm = coachMarkConfirm;
        this.coachMarkMessage = coachMarkMessage;
        this.coachMarkTitle = coachMarkTitle;
        this.cardView = cardView;
        this.pointerBottom = pointerBottom;
        this.pointerTop = pointerTop;
        this.textHolder = textHolder;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflated unattached so parent contributes layout params without receiving the view; the
     * explicit addView then attaches it when attachToParent is true, which needs a non-null
     * parent.
     */
    public static UiCoachmarkBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.ui_coachmark, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Lookup order is confirm, message, title, card, bottom pointer, top pointer, text holder,
     * each nested inside the success of the one before. On the first miss control drops to the
     * throw with id still set to that view, so a layout lacking the card reports the card and
     * leaves the pointers and text holder unchecked.
     */
    public static UiCoachmarkBinding bind(View root) {
        int id = ResourceIds.uiCoachMarkConfirm;
        TextView coachMarkConfirm = ViewBindings.findChildViewById(root, id);
        if (coachMarkConfirm != null) {
            id = ResourceIds.uiCoachMarkMessage;
            TextView coachMarkMessage = ViewBindings.findChildViewById(root, id);
            if (coachMarkMessage != null) {
                id = ResourceIds.uiCoachMarkTitle;
                TextView coachMarkTitle = ViewBindings.findChildViewById(root, id);
                if (coachMarkTitle != null) {
                    id = ResourceIds.uiCoachmarkCardView;
                    MaterialCardView cardView = ViewBindings.findChildViewById(root, id);
                    if (cardView != null) {
                        id = ResourceIds.uiCoachmarkPointerBottom;
                        ImageView pointerBottom = ViewBindings.findChildViewById(root, id);
                        if (pointerBottom != null) {
                            id = ResourceIds.uiCoachmarkPointerTop;
                            ImageView pointerTop = ViewBindings.findChildViewById(root, id);
                            if (pointerTop != null) {
                                id = ResourceIds.uiCoachmarkTextHolder;
                                LinearLayoutCompat textHolder = ViewBindings.findChildViewById(root, id);
                                if (textHolder != null) {
                                    // The root cast happens last, after every child is found; a
                                    // root that is not a ConstraintLayout gives
                                    // ClassCastException.
                                    return new UiCoachmarkBinding((ConstraintLayout) root, coachMarkConfirm, coachMarkMessage, coachMarkTitle, cardView, pointerBottom, pointerTop, textHolder);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}

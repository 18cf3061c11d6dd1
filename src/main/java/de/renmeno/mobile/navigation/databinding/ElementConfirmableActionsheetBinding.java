/*
 * Wraps an action sheet with a confirm step: bind looks up the close icon, the confirm button and
 * the scroll view, in that order, under a root LinearLayout, and the constructor keeps them as
 * public final fields. A missing view ends bind with a NullPointerException naming the id that
 * failed.
 */
package de.renmeno.mobile.navigation.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di3.ViewIds;
import de.renmeno.mobile.navigation.R;
import de.renmeno.mobile.navigation.ui.shared.actionsheet.ActionSheetConfirmButton;

/**
 * Binding for `R.layout.element_confirmable_actionsheet`: the close icon, the scroll view around
 * the list and the confirm button (the list itself, rvBottomSheet, the sheet looks up on its own).
 */
public final class ElementConfirmableActionsheetBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final AppCompatImageView closeIcon;

    public final ActionSheetConfirmButton confirmButton;

    public final NestedScrollView uiActionSheetScrollView;

    private ElementConfirmableActionsheetBinding(LinearLayout rootView, AppCompatImageView closeIcon,
            ActionSheetConfirmButton confirmButton, NestedScrollView uiActionSheetScrollView) {
        this.rootView = rootView;
        this.closeIcon = closeIcon;
        this.confirmButton = confirmButton;
        this.uiActionSheetScrollView = uiActionSheetScrollView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The labeled block missingId lets each failed lookup jump past the return to the one shared
     * throw; id is assigned before each lookup, so it still holds the failing id when the block is
     * left. Example: close icon and confirm button found, scroll view missing, so id equals
     * ViewIds.uiActionSheetScrollView and the message names it.
     */
    public static ElementConfirmableActionsheetBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.closeIcon;
            AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }
            id = R.id.confirmButton;
            ActionSheetConfirmButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }
            // This id comes from ViewIds while the other two come from R.id; the message resolves
            // either kind through root.getResources().
            id = ViewIds.uiActionSheetScrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }
            return new ElementConfirmableActionsheetBinding((LinearLayout) rootView, closeIcon, confirmButton, scrollView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

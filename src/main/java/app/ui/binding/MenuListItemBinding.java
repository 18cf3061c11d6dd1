/*
 * Binds a menu row under a ConstraintLayout root. The row has an action icon, action text, a right
 * icon, an action-content container, and a separator wrapped in a nested DividerBinding. inflate
 * builds the row against parent, optionally attaches it, and binds it. bind resolves the children
 * in order and builds the nested divider binding from the separator view it finds. It casts the
 * root last.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di3.LayoutIds;
import app.di3.ViewIds;

public final class MenuListItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final AppCompatImageView actionIcon;

    /**
     * A nested binding rather than a view, so callers reach the separator through this binding
     * object.
     */
    @NonNull
    public final DividerBinding separator;

    @NonNull
    public final AppCompatTextView actionText;

    @NonNull
    public final ConstraintLayout actionContent;

    @NonNull
    public final AppCompatImageView rightIcon;

    @NonNull
    public final ConstraintLayout rootLayout;

    private MenuListItemBinding(
            @NonNull final ConstraintLayout root,
            @NonNull final AppCompatImageView actionIcon,
            @NonNull final DividerBinding separator,
            @NonNull final AppCompatTextView actionText,
            @NonNull final ConstraintLayout actionContent,
            @NonNull final AppCompatImageView rightIcon,
            @NonNull final ConstraintLayout rootLayout
    ) {
        this.root = root;
        this.actionIcon = actionIcon;
        this.separator = separator;
        this.actionText = actionText;
        this.actionContent = actionContent;
        this.rightIcon = rightIcon;
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static MenuListItemBinding bind(@NonNull final View rootView) {

        // The field actionIcon is read from the id ivActionIcon. The field and id names differ, so
        // a rename must update this line.
        final int ivActionIconId = ViewIds.ivActionIcon;
        final AppCompatImageView ivActionIcon = ViewBindings.findChildViewById(rootView, ivActionIconId);
        if (ivActionIcon == null) {
            final String missingId = rootView.getResources().getResourceName(ivActionIconId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        final int separatorId = ViewIds.separator;
        // The separator is first found as a plain View, so its absence produces the same
        // missing-view message as the other children. Only after that is it passed to
        // DividerBinding.bind.
        final View separatorView = ViewBindings.findChildViewById(rootView, separatorId);
        if (separatorView == null) {
            final String missingId = rootView.getResources().getResourceName(separatorId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The nested binding is created before the remaining children are checked. Any exception
        // from DividerBinding.bind therefore surfaces before a missing action text, content
        // container or right icon is reported.
        final DividerBinding separator = DividerBinding.bind(separatorView);

        final int actionTextId = ViewIds.tvActionText;
        final AppCompatTextView actionText = ViewBindings.findChildViewById(rootView, actionTextId);
        if (actionText == null) {
            final String missingId = rootView.getResources().getResourceName(actionTextId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        final int actionContentId = ViewIds.uiActionContent;
        final ConstraintLayout actionContent = ViewBindings.findChildViewById(rootView, actionContentId);
        if (actionContent == null) {
            final String missingId = rootView.getResources().getResourceName(actionContentId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        final int rightIconId = ViewIds.uiRightIcon;
        final AppCompatImageView rightIcon = ViewBindings.findChildViewById(rootView, rightIconId);
        if (rightIcon == null) {
            final String missingId = rootView.getResources().getResourceName(rightIconId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast comes after all lookups. A root that is not a ConstraintLayout fails with
        // ClassCastException only once every child was found.
        final ConstraintLayout rootView2 = (ConstraintLayout) rootView;

        return new MenuListItemBinding(
                rootView2,
                ivActionIcon,
                separator,
                actionText,
                actionContent,
                rightIcon,
                rootView2
        );
    }

    @NonNull
    public static MenuListItemBinding inflate(
            @NonNull final LayoutInflater inflater,
            @NonNull final ViewGroup parent,
            final boolean attachToParent
    ) {

        final int layoutId = LayoutIds.element_menu_list_item;

        // parent only supplies layout params. The row is added to it through addView below when
        // attachToParent is true.
        final View root = inflater.inflate(layoutId, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

}

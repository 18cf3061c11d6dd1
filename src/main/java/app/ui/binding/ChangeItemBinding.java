/*
 * Binds a list-entry layout with a title, a description and an icon drawn over a background image,
 * each exposed as a final field. inflate builds the layout against the parent, attaches it if
 * asked, and hands the new view to bind. bind resolves the four children in a fixed order and then
 * casts the root to ConstraintLayout. The constructor is private and bind throws a
 * NullPointerException naming the first child it cannot find, so an instance exists only when all
 * four views were present.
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

public final class ChangeItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final AppCompatTextView changeDescription;

    @NonNull
    public final AppCompatImageView changeIcon;

    @NonNull
    public final AppCompatImageView changeIconBackground;

    @NonNull
    public final AppCompatTextView changeTitle;

    private ChangeItemBinding(
            @NonNull final ConstraintLayout root,
            @NonNull final AppCompatTextView changeDescription,
            @NonNull final AppCompatImageView changeIcon,
            @NonNull final AppCompatImageView changeIconBackground,
            @NonNull final AppCompatTextView changeTitle
    ) {
        this.root = root;
        this.changeDescription = changeDescription;
        this.changeIcon = changeIcon;
        this.changeIconBackground = changeIconBackground;
        this.changeTitle = changeTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ChangeItemBinding bind(@NonNull final View rootView) {

        // Lookups run in declaration order. If both the description and the title are missing, the
        // exception names the description, because its check comes first.
        final int changeDescriptionId = ViewIds.uiChangeDescription;
        final AppCompatTextView changeDescription =
                ViewBindings.findChildViewById(rootView, changeDescriptionId);
        if (changeDescription == null) {
            // getResourceName turns the numeric id into a readable package:type/entry name, so the
            // message identifies the view without a lookup table.
            final String missingId = rootView.getResources().getResourceName(changeDescriptionId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        final int changeIconId = ViewIds.uiChangeIcon;
        final AppCompatImageView changeIcon =
                ViewBindings.findChildViewById(rootView, changeIconId);
        if (changeIcon == null) {
            final String missingId = rootView.getResources().getResourceName(changeIconId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        final int changeIconBackgroundId = ViewIds.uiChangeIconBackground;
        final AppCompatImageView changeIconBackground =
                ViewBindings.findChildViewById(rootView, changeIconBackgroundId);
        if (changeIconBackground == null) {
            final String missingId =
                    rootView.getResources().getResourceName(changeIconBackgroundId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        final int changeTitleId = ViewIds.uiChangeTitle;
        final AppCompatTextView changeTitle = ViewBindings.findChildViewById(rootView, changeTitleId);
        if (changeTitle == null) {
            final String missingId = rootView.getResources().getResourceName(changeTitleId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast comes after every child lookup. A root that is not a ConstraintLayout is
        // therefore reported with ClassCastException only once all four children were found.
        return new ChangeItemBinding(
                (ConstraintLayout) rootView,
                changeDescription,
                changeIcon,
                changeIconBackground,
                changeTitle
        );
    }

    @NonNull
    public static ChangeItemBinding inflate(
            @NonNull final LayoutInflater inflater,
            @NonNull final ViewGroup parent,
            final boolean attachToParent
    ) {
        final int layoutId = LayoutIds.element_change;
        // Passing parent with attachToParent false lets the inflater build layout params from
        // parent without adding the view. Attaching is left to addView below, so bind always
        // receives the inflated row, never parent.
        final View root = inflater.inflate(layoutId, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this call fails.
            parent.addView(root);
        }
        return bind(root);
    }
}

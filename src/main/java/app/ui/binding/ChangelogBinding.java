/*
 * Binds a changelog screen whose root is a ConstraintLayout. It exposes a toolbar, a header
 * container, a title and subtitle, a close icon, a recycler list, a scroll view and two buttons.
 * The class has bind but no inflate, so callers inflate the layout themselves and pass its root.
 * bind resolves each child in a fixed order and throws a NullPointerException naming the first one
 * it cannot find. Otherwise it returns a binding whose fields never change after construction.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di3.ViewIds;

public final class ChangelogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final AppCompatButton changelogButton;

    @NonNull
    public final RecyclerView changelogRecyclerView;

    /**
     * Holds the same object as root, because bind passes the cast root view for both. This gives
     * callers a public field for the root alongside getRoot.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final NestedScrollView changelogScrollView;

    @NonNull
    public final AppCompatTextView changelogSubtitle;

    @NonNull
    public final AppCompatTextView changelogTitle;

    /**
     * Typed as AppCompatImageView rather than a button widget, so callers get image-view methods
     * through it.
     */
    @NonNull
    public final AppCompatImageView closeButton;

    @NonNull
    public final ConstraintLayout headerContainer;

    /**
     * A second AppCompatButton, separate from changelogButton. Both are required by bind, and
     * nothing in this class chooses which one is shown.
     */
    @NonNull
    public final AppCompatButton scrollableChangelogButton;

    @NonNull
    public final MaterialToolbar toolbar;

    private ChangelogBinding(
            @NonNull final ConstraintLayout root,
            @NonNull final AppCompatButton changelogButton,
            @NonNull final RecyclerView changelogRecyclerView,
            @NonNull final ConstraintLayout rootLayout,
            @NonNull final NestedScrollView changelogScrollView,
            @NonNull final AppCompatTextView changelogSubtitle,
            @NonNull final AppCompatTextView changelogTitle,
            @NonNull final AppCompatImageView closeButton,
            @NonNull final ConstraintLayout headerContainer,
            @NonNull final AppCompatButton scrollableChangelogButton,
            @NonNull final MaterialToolbar toolbar
    ) {
        this.root = root;
        this.changelogButton = changelogButton;
        this.changelogRecyclerView = changelogRecyclerView;
        this.rootLayout = rootLayout;
        this.changelogScrollView = changelogScrollView;
        this.changelogSubtitle = changelogSubtitle;
        this.changelogTitle = changelogTitle;
        this.closeButton = closeButton;
        this.headerContainer = headerContainer;
        this.scrollableChangelogButton = scrollableChangelogButton;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ChangelogBinding bind(@NonNull final View rootView) {

        // Each lookup searches rootView's descendants by id, and a null result means the layout
        // passed in lacks that view. For example, a root containing everything except the toolbar
        // passes the first eight checks and throws at the ninth, naming the toolbar id.
        final int changelogButtonId = ViewIds.uiChangelogButton;
        final AppCompatButton changelogButton =
                ViewBindings.findChildViewById(rootView, changelogButtonId);
        if (changelogButton == null) {
            final String missingId = rootView.getResources().getResourceName(changelogButtonId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        final int changelogRecyclerViewId = ViewIds.uiChangelogRecyclerView;
        final RecyclerView changelogRecyclerView =
                ViewBindings.findChildViewById(rootView, changelogRecyclerViewId);
        if (changelogRecyclerView == null) {
            final String missingId =
                    rootView.getResources().getResourceName(changelogRecyclerViewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast sits between lookups. When the first two children are present, a root that is
        // not a ConstraintLayout fails here with ClassCastException before the scroll view is
        // looked for.
        final ConstraintLayout rootView2 = (ConstraintLayout) rootView;

        final int changelogScrollViewId = ViewIds.uiChangelogScrollView;
        final NestedScrollView changelogScrollView =
                ViewBindings.findChildViewById(rootView, changelogScrollViewId);
        if (changelogScrollView == null) {
            final String missingId = rootView.getResources().getResourceName(changelogScrollViewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        final int changelogSubtitleId = ViewIds.uiChangelogSubtitle;
        final AppCompatTextView changelogSubtitle =
                ViewBindings.findChildViewById(rootView, changelogSubtitleId);
        if (changelogSubtitle == null) {
            final String missingId = rootView.getResources().getResourceName(changelogSubtitleId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        final int changelogTitleId = ViewIds.uiChangelogTitle;
        final AppCompatTextView changelogTitle =
                ViewBindings.findChildViewById(rootView, changelogTitleId);
        if (changelogTitle == null) {
            final String missingId = rootView.getResources().getResourceName(changelogTitleId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        final int closeButtonId = ViewIds.uiCloseButton;
        final AppCompatImageView closeButton =
                ViewBindings.findChildViewById(rootView, closeButtonId);
        if (closeButton == null) {
            final String missingId = rootView.getResources().getResourceName(closeButtonId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        final int headerContainerId = ViewIds.uiHeaderContainer;
        final ConstraintLayout headerContainer =
                ViewBindings.findChildViewById(rootView, headerContainerId);
        if (headerContainer == null) {
            final String missingId = rootView.getResources().getResourceName(headerContainerId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        final int scrollableChangelogButtonId = ViewIds.uiScrollableChangelogButton;
        final AppCompatButton scrollableChangelogButton =
                ViewBindings.findChildViewById(rootView, scrollableChangelogButtonId);
        if (scrollableChangelogButton == null) {
            final String missingId =
                    rootView.getResources().getResourceName(scrollableChangelogButtonId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        final int toolbarId = ViewIds.uiToolbar;
        final MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, toolbarId);
        if (toolbar == null) {
            final String missingId = rootView.getResources().getResourceName(toolbarId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // rootView2 fills both root and rootLayout. Several parameters share a type: title and
        // subtitle are both AppCompatTextView, and the two buttons are both AppCompatButton. A
        // swapped argument would still compile, so the order must follow the constructor exactly.
        return new ChangelogBinding(
                rootView2,
                changelogButton,
                changelogRecyclerView,
                rootView2,
                changelogScrollView,
                changelogSubtitle,
                changelogTitle,
                closeButton,
                headerContainer,
                scrollableChangelogButton,
                toolbar
        );
    }
}

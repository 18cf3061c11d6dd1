package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.di3.LayoutIds;
import app.di3.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the layout file element_selection_item.xml
 */
public final class SelectionItemBinding implements ViewBinding {
    /**
     * The root ConstraintLayout view of the layout.
     */
    private final ConstraintLayout rootView;

    /**
     * A binding to the view for widget with the id name: {@link R.id#separator}
     */
    public final DividerBinding separator;

    /**
     * A binding to the view for widget with the id name: {@link R.id#uiChevron}
     */
    public final AppCompatImageView chevron;

    /**
     * A binding to the view for widget with the id name: {@link R.id#uiContentHolder}
     */
    public final ConstraintLayout contentHolder;

    /**
     * A binding to the view for widget with the id name: {@link R.id#uiIcon}
     */
    public final AppCompatImageView icon;

    /**
     * The root view of the layout, the same as {@link #getRoot()}.
     */
    public final ConstraintLayout container;

    /**
     * A binding to the view for widget with the id name: {@link R.id#uiSubtitle}
     */
    public final AppCompatTextView subtitle;

    /**
     * A binding to the view for widget with the id name: {@link R.id#uiTitle}
     */
    public final AppCompatTextView title;

    /**
     * Private. bind passes the root twice, as rootView and as container, so getRoot and container
     * return the same view.
     */
    private SelectionItemBinding(final ConstraintLayout rootView, final DividerBinding separator,
            final AppCompatImageView chevron, final ConstraintLayout contentHolder,
            final AppCompatImageView icon, final ConstraintLayout container,
            final AppCompatTextView subtitle, final AppCompatTextView title) {
        this.rootView = rootView;
        this.separator = separator;
        this.chevron = chevron;
        this.contentHolder = contentHolder;
        this.icon = icon;
        this.container = container;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates a new view hierarchy from the specified parent.
     *
     * @param inflater The layout inflater which creates the view.
     * @param parent The parent to which the view is added to, if attachToParent is true.
     * @param attachToParent True if the inflated view should be added to the parent.
     * @return The binding for the newly created view.
     */
    public static SelectionItemBinding inflate(final LayoutInflater inflater,
            final ViewGroup parent, final boolean attachToParent) {
        // Inflated detached; the parent, when given, only supplies layout parameters for the root.
        final View rootView = inflater.inflate(LayoutIds.element_selection_item, parent, false);

        // parent must be non-null when attachToParent is true. The view is added before bind, so
        // if bind throws, it remains attached.
        if (attachToParent) {
            parent.addView(rootView);
        }

        return bind(rootView);
    }

    /**
     * Binds all the child views to their corresponding members of the newly
     * created SelectionItemBinding object.
     *
     * @param rootView The root view of the new view hierarchy which is created from the layout.
     * @return An new instance of the SelectionItemBinding class.
     */
    public static SelectionItemBinding bind(final View rootView) {
        // viewId holds the id being looked up, so a missing view can be named in the exception.
        int viewId = ViewIds.separator;
        // Looked up as a plain View under the id separator because it is wrapped in a
        // DividerBinding next.
        final View separatorView = ViewBindings.findChildViewById(rootView, viewId);
        if (separatorView != null) {
            // The nested binding is built before the other lookups. An exception from it
            // propagates from here, not as the missing-view message below.
            final DividerBinding separator = DividerBinding.bind(separatorView);
            viewId = ViewIds.uiChevron;
            final AppCompatImageView chevron = ViewBindings.findChildViewById(rootView, viewId);
            if (chevron != null) {
                viewId = ViewIds.uiContentHolder;
                final ConstraintLayout contentHolder = ViewBindings.findChildViewById(rootView, viewId);
                if (contentHolder != null) {
                    viewId = ViewIds.uiIcon;
                    final AppCompatImageView icon = ViewBindings.findChildViewById(rootView, viewId);
                    if (icon != null) {
                        // The cast sits between lookups. A root of another type throws
                        // ClassCastException here, after separator, chevron, contentHolder and
                        // icon were found, with viewId left at uiIcon.
                        final ConstraintLayout container = (ConstraintLayout) rootView;
                        viewId = ViewIds.uiSubtitle;
                        final AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, viewId);
                        if (subtitle != null) {
                            viewId = ViewIds.uiTitle;
                            final AppCompatTextView title = ViewBindings.findChildViewById(rootView, viewId);
                            if (title != null) {
                                return new SelectionItemBinding(container, separator, chevron,
                                      contentHolder, icon, container, subtitle, title);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and viewId names that lookup.
        final String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

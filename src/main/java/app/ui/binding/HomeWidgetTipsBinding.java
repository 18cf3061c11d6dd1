package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.di3.LayoutIds;
import app.di3.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the layout file element_home_widget_tips.xml
 */
public final class HomeWidgetTipsBinding implements ViewBinding {
    /**
     * The root ConstraintLayout view of the layout.
     */
    private final ConstraintLayout rootView;

    /**
     * A binding to the view for widget with the id name: {@link R.id#uiTipsRecycler}
     */
    public final RecyclerView tipsRecycler;

    /**
     * A binding to the view for widget with the id name: {@link R.id#uiTitle}
     */
    public final AppCompatTextView title;

    private HomeWidgetTipsBinding(final ConstraintLayout rootView,
            final RecyclerView tipsRecycler, final AppCompatTextView title) {
        this.rootView = rootView;
        this.tipsRecycler = tipsRecycler;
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
    public static HomeWidgetTipsBinding inflate(final LayoutInflater inflater,
            final ViewGroup parent, final boolean attachToParent) {
        // Inflated detached, with the parent used only for the root's layout parameters.
        final View rootView = inflater.inflate(LayoutIds.element_home_widget_tips, parent, false);

        // A null parent fails here when attachToParent is true. Attachment happens before bind, so
        // a bind failure leaves the view in the parent.
        if (attachToParent) {
            parent.addView(rootView);
        }

        return bind(rootView);
    }

    /**
     * Binds all the child views to their corresponding members of the newly
     * created HomeWidgetTipsBinding object.
     *
     * @param rootView The root view of the new view hierarchy which is created from the layout.
     * @return An new instance of the HomeWidgetTipsBinding class.
     */
    public static HomeWidgetTipsBinding bind(final View rootView) {
        // viewId holds the id being looked up, so a missing view can be named in the exception.
        int viewId = ViewIds.uiTipsRecycler;
        final RecyclerView tipsRecycler = ViewBindings.findChildViewById(rootView, viewId);
        if (tipsRecycler != null) {
            viewId = ViewIds.uiTitle;
            final AppCompatTextView title = ViewBindings.findChildViewById(rootView, viewId);
            if (title != null) {
                // The cast runs only after both children were found; a root of another type throws
                // ClassCastException.
                return new HomeWidgetTipsBinding((ConstraintLayout) rootView, tipsRecycler, title);
            }
        }
        // viewId still holds the id whose lookup returned null.
        final String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

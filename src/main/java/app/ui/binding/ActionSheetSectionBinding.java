package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.di3.LayoutIds;
import app.di3.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the layout file element_actionsheet_section.xml
 */
public final class ActionSheetSectionBinding implements ViewBinding {
    /**
     * The root ConstraintLayout view of the layout.
     */
    private final ConstraintLayout rootView;

    /**
     * A binding to the view for widget with the id name: {@link R.id#uiDescription}
     */
    public final AppCompatTextView description;

    /**
     * A binding to the view for widget with the id name: {@link R.id#uiTitle}
     */
    public final AppCompatTextView title;

    private ActionSheetSectionBinding(final ConstraintLayout rootView,
            final AppCompatTextView description, final AppCompatTextView title) {
        this.rootView = rootView;
        this.description = description;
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
    public static ActionSheetSectionBinding inflate(final LayoutInflater inflater,
            final ViewGroup parent, final boolean attachToParent) {
        // Always inflates without attaching. The parent, if given, only supplies layout parameters
        // for the root.
        final View rootView =
                inflater.inflate(LayoutIds.element_actionsheet_section, parent, false);

        // When attachToParent is true, parent must not be null. The view is added before bind
        // runs, so if bind throws, the view stays in parent.
        if (attachToParent) {
            parent.addView(rootView);
        }

        return bind(rootView);
    }

    /**
     * Binds all the child views to their corresponding members of the newly
     * created ActionSheetSectionBinding object.
     *
     * @param rootView The root view of the new view hierarchy which is created from the layout.
     * @return An new instance of the ActionSheetSectionBinding class.
     */
    public static ActionSheetSectionBinding bind(final View rootView) {
        // viewId holds the id being looked up, so a missing view can be named in the exception.
        int viewId = ViewIds.uiDescription;
        final AppCompatTextView description = ViewBindings.findChildViewById(rootView, viewId);
        if (description != null) {
            viewId = ViewIds.uiTitle;
            final AppCompatTextView title = ViewBindings.findChildViewById(rootView, viewId);
            if (title != null) {
                // The root must be a ConstraintLayout, or this cast throws ClassCastException
                // after both children were found.
                return new ActionSheetSectionBinding((ConstraintLayout) rootView, description,
                      title);
            }
        }
        // viewId still holds the id whose lookup returned null.
        final String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

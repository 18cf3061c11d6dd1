/*
 * Gives typed access to a badge layout that holds a single text label. bind looks the label up
 * under the view it is given and fails fast when the label is absent. inflate adds the badge
 * layout straight into the supplied parent and then binds that parent, so the parent, not the
 * badge's own top view, becomes this binding's root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di3.LayoutIds;
import app.di3.ViewIds;

public final class CampsiteClassificationBadgeBinding implements ViewBinding {
    @NonNull
    private final View root;

    @NonNull
    public final AppCompatTextView tvLabel;

    private CampsiteClassificationBadgeBinding(
            @NonNull final View root,
            @NonNull final AppCompatTextView tvLabel
    ) {
        this.root = root;
        this.tvLabel = tvLabel;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static CampsiteClassificationBadgeBinding bind(@NonNull final View rootView) {

        // The label is searched for among rootView's descendants. When it is not found, the
        // numeric id is turned into its resource name so the exception says which view the layout
        // lacks.
        final int id = ViewIds.tvLabel;
        final AppCompatTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
        if (tvLabel == null) {
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new CampsiteClassificationBadgeBinding(rootView, tvLabel);
    }

    @NonNull
    public static CampsiteClassificationBadgeBinding inflate(
            @NonNull final LayoutInflater inflater,
            @NonNull final ViewGroup parent
    ) {
        // A null parent is rejected here with the message "parent" before any inflation happens.
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        final int layoutId = LayoutIds.element_campsite_classification_badge;
        // The two-argument inflate attaches the new views to parent, which is why parent itself is
        // passed to bind and the returned view is not used.
        inflater.inflate(layoutId, parent);
        return bind(parent);
    }
}

/*
 * Binds search_edit_view: a LinearLayout root holding a search text field, a close button with its
 * icon, a left border and a search icon. inflate and a direct bind call both end in bind, which
 * checks every child before building the binding. The root is handed out twice, as getRoot() and
 * as container.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di3.LayoutIds;
import app.bridge.ResourceIds;

/** Binding for `R.layout.search_edit_view`. */
public final class SearchEditViewBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final EditText searchEditText;
    public final LinearLayout container;
    public final FrameLayout closeButton;
    public final ImageView closeButtonIcon;
    public final FrameLayout leftBorder;
    public final ImageView searchButtonIcon;

    private SearchEditViewBinding(
            LinearLayout rootView,
            EditText searchEditText,
            LinearLayout container,
            FrameLayout closeButton,
            ImageView closeButtonIcon,
            FrameLayout leftBorder,
            ImageView searchButtonIcon) {
        this.rootView = rootView;
        this.searchEditText = searchEditText;
        this.container = container;
        this.closeButton = closeButton;
        this.closeButtonIcon = closeButtonIcon;
        this.leftBorder = leftBorder;
        this.searchButtonIcon = searchButtonIcon;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SearchEditViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.search_edit_view, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Five lookups in order: text field, close button, close icon, left border, search icon. A
     * missing one stops the chain and its id, still held in id, names it in the
     * NullPointerException; views after it are never checked.
     */
    public static SearchEditViewBinding bind(View root) {
        int id = ResourceIds.searchEditText;
        EditText searchEditText = ViewBindings.findChildViewById(root, id);
        if (searchEditText != null) {
            // The root cast sits between the first and second lookups, so a wrong root type is
            // reported as ClassCastException only when the search text field exists; otherwise the
            // missing-view error comes first.
            LinearLayout container = (LinearLayout) root;

            id = ResourceIds.uiCloseButton;
            FrameLayout closeButton = ViewBindings.findChildViewById(root, id);
            if (closeButton != null) {
                id = ResourceIds.uiCloseButtonIcon;
                ImageView closeButtonIcon = ViewBindings.findChildViewById(root, id);
                if (closeButtonIcon != null) {
                    id = ResourceIds.uiLeftBorder;
                    FrameLayout leftBorder = ViewBindings.findChildViewById(root, id);
                    if (leftBorder != null) {
                        id = ResourceIds.uiSearchButtonIcon;
                        ImageView searchButtonIcon = ViewBindings.findChildViewById(root, id);
                        if (searchButtonIcon != null) {
                            // container serves both as rootView and as the container field.
                            return new SearchEditViewBinding(container, searchEditText, container, closeButton, closeButtonIcon, leftBorder, searchButtonIcon);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}

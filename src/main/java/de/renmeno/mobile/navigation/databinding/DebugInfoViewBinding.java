/*
 * Wraps one row showing a library's title and version: inflate builds the row from
 * LayoutIds.element_debug_info_view and passes it to bind, which looks up both text views and
 * fails with the missing id's name. The two text fields are public so the caller can fill them.
 */
package de.renmeno.mobile.navigation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di3.LayoutIds;
import de.renmeno.mobile.navigation.R;

/** Binding for `R.layout.element_debug_info_view`: a library's name and version. */
public final class DebugInfoViewBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView libraryTitle;
    public final TextView libraryVersion;

    private DebugInfoViewBinding(LinearLayout rootView, TextView libraryTitle, TextView libraryVersion) {
        this.rootView = rootView;
        this.libraryTitle = libraryTitle;
        this.libraryVersion = libraryVersion;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false so the new root gets layout params from parent without
     * being added, then adds it only when asked; with attachToParent true, parent must not be
     * null. bind runs after the add, so a failing bind leaves the row already in parent.
     */
    public static DebugInfoViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.element_debug_info_view, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * id holds the last id tried when the shared throw is reached, so the message names
     * libraryVersion when only that view is missing.
     */
    public static DebugInfoViewBinding bind(View root) {
        int id = R.id.libraryTitle;
        TextView libraryTitle = ViewBindings.findChildViewById(root, id);
        if (libraryTitle != null) {
            id = R.id.libraryVersion;
            TextView libraryVersion = ViewBindings.findChildViewById(root, id);
            if (libraryVersion != null) {
                return new DebugInfoViewBinding((LinearLayout) root, libraryTitle, libraryVersion);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}

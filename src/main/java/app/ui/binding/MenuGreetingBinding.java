/*
 * Binds a greeting layout whose root is itself the text view, so no child lookup is needed and
 * root and greeting are the same AppCompatTextView. inflate builds it against parent, optionally
 * attaches it, and binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;
import app.di3.LayoutIds;

public final class MenuGreetingBinding implements ViewBinding {
    @NonNull
    private final AppCompatTextView root;

    @NonNull
    public final AppCompatTextView greeting;

    private MenuGreetingBinding(
            @NonNull final AppCompatTextView root,
            @NonNull final AppCompatTextView greeting
    ) {
        this.root = root;
        this.greeting = greeting;
    }

    @Override
    @NonNull
    public AppCompatTextView getRoot() {
        return root;
    }

    @NonNull
    public static MenuGreetingBinding bind(@NonNull final View rootView) {
        // A null root fails here with a NullPointerException carrying "rootView". A non-null root
        // of another type fails the cast below with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        final AppCompatTextView rootView2 = (AppCompatTextView) rootView;

        return new MenuGreetingBinding(rootView2, rootView2);
    }

    @NonNull
    public static MenuGreetingBinding inflate(
            @NonNull final LayoutInflater inflater,
            @NonNull final ViewGroup parent,
            final boolean attachToParent
    ) {

        final int layoutId = LayoutIds.element_menu_greeting;

        // parent only provides layout params at this point. Attaching happens through addView when
        // requested.
        final View root = inflater.inflate(layoutId, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

}

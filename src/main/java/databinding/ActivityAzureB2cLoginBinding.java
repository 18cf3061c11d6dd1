/*
 * Binds the login layout to typed fields for its toolbar and progress bar. inflate() inflates the
 * layout detached and hands its root to bind(), which looks both views up by id and throws if
 * either is missing, naming the missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.renmeno.mobile.navigation.R;

/** Binding for `R.layout.activity_azure_b2c_login`. */
public final class ActivityAzureB2cLoginBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Toolbar toolbar;
    public final ProgressBar progress;

    private ActivityAzureB2cLoginBinding(LinearLayout rootView, Toolbar toolbar, ProgressBar progress) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.progress = progress;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityAzureB2cLoginBinding inflate(LayoutInflater inflater) {
        // Null parent with attachToRoot false inflates the tree detached; the caller attaches
        // getRoot() itself.
        return bind(inflater.inflate(R.layout.activity_azure_b2c_login, null, false));
    }

    public static ActivityAzureB2cLoginBinding bind(View root) {
        Toolbar toolbar = ViewBindings.findChildViewById(root, R.id.toolbar);
        ProgressBar progress = ViewBindings.findChildViewById(root, R.id.progress);
        // When both views are missing, the message names only the toolbar, as it is checked first.
        if (toolbar == null || progress == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + root.getResources().getResourceName(toolbar == null ? R.id.toolbar : R.id.progress));
        }
        // The layout's root must be a LinearLayout; any other root fails here with
        // ClassCastException.
        return new ActivityAzureB2cLoginBinding((LinearLayout) root, toolbar, progress);
    }
}

/*
 * Binds the config layout to typed fields for its seven child views. inflate() inflates the layout
 * detached and passes the root to the private constructor, which resolves each view by id through
 * find(). The first id with no view stops construction with a NullPointerException naming that id;
 * there is no way to bind an already inflated view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.renmeno.mobile.navigation.R;

/** Binding for `R.layout.activity_config_msal`. */
public final class ActivityConfigMsalBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView environmentText;
    public final TextView userAgentLabel;
    public final Spinner userAgentSpinner;
    public final CheckBox kmsiCheckBox;
    public final Button saveButton;
    public final Button resetButton;
    public final Button closeButton;

    private ActivityConfigMsalBinding(View root) {
        // Cast before any lookup, so a root that is not a LinearLayout fails with
        // ClassCastException first.
        this.rootView = (LinearLayout) root;
        this.environmentText = find(root, R.id.environmentText);
        this.userAgentLabel = find(root, R.id.userAgentLabel);
        this.userAgentSpinner = find(root, R.id.userAgentSpinner);
        this.kmsiCheckBox = find(root, R.id.kmsiCheckBox);
        this.saveButton = find(root, R.id.saveButton);
        this.resetButton = find(root, R.id.resetButton);
        this.closeButton = find(root, R.id.closeButton);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityConfigMsalBinding inflate(LayoutInflater inflater) {
        return new ActivityConfigMsalBinding(inflater.inflate(R.layout.activity_config_msal, null, false));
    }

    /**
     * The generic return lets each field's assignment pick the view type; a view of another class
     * under that id fails with ClassCastException at the assignment.
     */
    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        // getResourceName turns the numeric id into its full resource name for the message.
        if (view == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        return view;
    }
}

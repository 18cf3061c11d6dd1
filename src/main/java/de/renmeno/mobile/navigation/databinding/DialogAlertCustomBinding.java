/*
 * Wraps a custom alert dialog's view tree: the constructor looks up the close icon, title,
 * description, subtitle icon, subtitle text and buttons container under the root LinearLayout.
 */
package de.renmeno.mobile.navigation.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import de.renmeno.mobile.navigation.R;

/** Binding for `R.layout.dialog_alert_custom`: the views the alert dialog fragment sets. */
public final class DialogAlertCustomBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView uiCloseIcon;
    public final TextView uiTitle;
    public final TextView uiDescription;
    public final ImageView subtitleIcon;
    public final TextView tvSubtitle;
    public final LinearLayout buttonsContainer;

    /**
     * Uses findViewById with no null checks, so unlike the other bindings any of these fields is
     * null when its id is absent from the inflated layout, and bind never throws for a missing
     * view; only the cast of root can fail.
     */
    private DialogAlertCustomBinding(LinearLayout rootView) {
        this.rootView = rootView;
        uiCloseIcon = rootView.findViewById(R.id.uiCloseIcon);
        uiTitle = rootView.findViewById(R.id.uiTitle);
        uiDescription = rootView.findViewById(R.id.uiDescription);
        subtitleIcon = rootView.findViewById(R.id.subtitleIcon);
        tvSubtitle = rootView.findViewById(R.id.tvSubtitle);
        buttonsContainer = rootView.findViewById(R.id.buttonsContainer);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogAlertCustomBinding bind(View root) {
        return new DialogAlertCustomBinding((LinearLayout) root);
    }
}

/*
 * Wraps the non-member membership layout and resolves its toolbar, web view, web page button and
 * button label once, so callers use fields instead of repeated lookups; inflate builds the view
 * tree and passes it to bind, whose constructor does every lookup.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.renmeno.mobile.navigation.R;

/** Binding for `R.layout.fragment_membership_non_member`. */
public final class MembershipInfoLayoutBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Toolbar toolbar;
    public final WebView webView;
    public final View webPageButton;
    public final TextView membershipButtonText;

    private MembershipInfoLayoutBinding(View root) {
        // The cast throws ClassCastException if bind is handed a view whose root is not a
        // LinearLayout.
        this.rootView = (LinearLayout) root;
        this.toolbar = find(root, R.id.toolbar);
        this.webView = find(root, R.id.webView);
        this.webPageButton = find(root, R.id.webPageButton);
        this.membershipButtonText = find(root, R.id.membershipButtonText);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MembershipInfoLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets the parent supply layout params; the view
        // is added by hand only when asked, and then a null parent throws in addView.
        View root = inflater.inflate(R.layout.fragment_membership_non_member, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static MembershipInfoLayoutBinding bind(View root) {
        return new MembershipInfoLayoutBinding(root);
    }

    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        // A lookup that finds nothing fails at once, naming the id's resource, so no field is left
        // null.
        if (view == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        return view;
    }
}

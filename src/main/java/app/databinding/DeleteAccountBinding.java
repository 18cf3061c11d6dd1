/*
 * Looks up the views of fragment_delete_account once, right after inflation, and keeps them in
 * fields for the delete-account screen. The layout's root is the animator that switches pages, so
 * it is exposed both as the root and as a named field. Every other view is required: if an id is
 * missing, inflation fails at once rather than leaving a null field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.renmeno.mobile.navigation.R;

/** Binding for `R.layout.fragment_delete_account`: the question with its buttons, and a progress page. */
public final class DeleteAccountBinding implements ViewBinding {
    private final ViewAnimator rootView;
    public final ViewAnimator uiDeleteAccountViewAnimator;
    public final TextView uiDeleteAccountHeadline;
    public final TextView uiDeleteAccountBody;
    public final View uiDeleteAccountClose;
    public final View uiDeleteAccountIconSpaceAbove;
    public final ImageView uiDeleteAccountIcon;
    public final View uiDeleteAccountIconSpaceBelow;
    public final Button uiDeleteAccountCancel;
    public final Button uiDeleteAccountConfirm;

    private DeleteAccountBinding(View root) {
        this.rootView = (ViewAnimator) root;
        // Same object as rootView, because the layout's root is the animator itself.
        this.uiDeleteAccountViewAnimator = rootView;
        this.uiDeleteAccountHeadline = find(root, R.id.uiDeleteAccountHeadline);
        this.uiDeleteAccountBody = find(root, R.id.uiDeleteAccountBody);
        this.uiDeleteAccountClose = find(root, R.id.uiDeleteAccountClose);
        this.uiDeleteAccountIconSpaceAbove = find(root, R.id.uiDeleteAccountIconSpaceAbove);
        this.uiDeleteAccountIcon = find(root, R.id.uiDeleteAccountIcon);
        this.uiDeleteAccountIconSpaceBelow = find(root, R.id.uiDeleteAccountIconSpaceBelow);
        this.uiDeleteAccountCancel = find(root, R.id.uiDeleteAccountCancel);
        // The confirm field holds the view whose id is uiDeleteAccountContinue.
        this.uiDeleteAccountConfirm = find(root, R.id.uiDeleteAccountContinue);
    }

    @Override
    public ViewAnimator getRoot() {
        return rootView;
    }

    public static DeleteAccountBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated against parent so the layout params come from it, but not attached; it is added
        // by hand only when asked, so attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_delete_account, parent, false);
        if (attachToParent) parent.addView(root);
        return new DeleteAccountBinding(root);
    }

    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        // A missing view fails at once, naming its resource id, instead of causing a null
        // dereference later.
        if (view == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        return view;
    }
}

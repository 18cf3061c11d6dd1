/*
 * Gives typed access to the logged-in membership layout, whose root is a coordinator layout
 * holding a card, a toolbar area and a bottom sheet with a close button. inflate creates the tree
 * and passes it to bind, whose constructor resolves each id once. The first id that cannot be
 * found throws, with its resource name, so a built binding has no null fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.renmeno.mobile.navigation.R;

/** Binding for `R.layout.fragment_membership_logged_in`. */
public final class MembershipLoggedInLayoutBinding implements ViewBinding {
    private final CoordinatorLayout rootView;
    public final View insetsRoot;
    public final ConstraintLayout cardConstraintLayout;
    public final View header;
    public final ConstraintLayout toolbarConstraintLayout;
    public final View toolbarSpacer;
    public final Toolbar toolbar;
    public final View cardClickArea;
    public final FrameLayout bottomSheet;
    public final View closeButton;

    private MembershipLoggedInLayoutBinding(View root) {
        this.rootView = (CoordinatorLayout) root;
        // insetsRoot is the root view itself rather than a looked-up child, so it and getRoot()
        // return the same object.
        this.insetsRoot = root;
        this.cardConstraintLayout = find(root, R.id.cardConstraintLayout);
        this.header = find(root, R.id.header);
        this.toolbarConstraintLayout = find(root, R.id.toolbarConstraintLayout);
        this.toolbarSpacer = find(root, R.id.toolbarSpacer);
        this.toolbar = find(root, R.id.toolbar);
        this.cardClickArea = find(root, R.id.cardClickArea);
        this.bottomSheet = find(root, R.id.bottomSheet);
        this.closeButton = find(root, R.id.closeButton);
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static MembershipLoggedInLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so the parent's layout params still apply; it is added
        // to the parent only if asked, and that step needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_membership_logged_in, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static MembershipLoggedInLayoutBinding bind(View root) {
        return new MembershipLoggedInLayoutBinding(root);
    }

    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        // Each field the constructor sets through here is non-null once construction returns,
        // because a failed lookup throws instead of returning.
        if (view == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        return view;
    }
}

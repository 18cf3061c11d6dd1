/*
 * Looks up the membership-card dialog's views once and keeps them in fields for the dialog's code,
 * either from a freshly inflated layout or, through bind, from a root inflated elsewhere. The
 * fields cover the warning and error area, the card's front and back images, the member's name,
 * type, number and validity, the animation view and the two barcode image views. All 23 are
 * required: an id the layout lacks makes binding throw instead of leaving a null field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.renmeno.mobile.navigation.R;

/** Binding for `R.layout.dialog_club_card`. */
public final class DialogClubCardBinding implements ViewBinding {
    /**
     * The root must be a FrameLayout; bind throws ClassCastException for any other root view.
     */
    private final FrameLayout rootView;
    public final View backgroundView;
    public final View uiErrorMessageContainer;
    public final TextView uiNoMembershipWarning;
    public final View uiCardContainer;
    public final View secondBackground;
    public final View secondBackgroundImage;
    public final TextView title;
    public final TextView uiMembershipType;
    public final TextView uiMainName;
    public final TextView uiCompanyMemberName;
    public final TextView uiMemberIdLabel;
    public final TextView uiMemberId;
    public final TextView uiValidUntilLabel;
    public final TextView uiValidUntil;
    public final View uiFiaLogo;
    public final View uiShowYourCardLogo;
    public final ImageView frontCardImage;
    public final ImageView backCardImage;
    public final LottieAnimationView animationView;
    public final View uiDatabarBg;
    public final ImageView uiDataBarImage;
    public final ImageView uiDatamatrixFull;
    public final View uiCloseButton;

    private DialogClubCardBinding(View root) {
        this.rootView = (FrameLayout) root;
        // find searches the whole tree under root. The lookups run in field order, so the first
        // missing id is the one reported.
        this.backgroundView = find(root, R.id.backgroundView);
        this.uiErrorMessageContainer = find(root, R.id.uiErrorMessageContainer);
        this.uiNoMembershipWarning = find(root, R.id.uiNoMembershipWarning);
        this.uiCardContainer = find(root, R.id.uiCardContainer);
        this.secondBackground = find(root, R.id.secondBackground);
        this.secondBackgroundImage = find(root, R.id.secondBackgroundImage);
        this.title = find(root, R.id.title);
        this.uiMembershipType = find(root, R.id.uiMembershipType);
        this.uiMainName = find(root, R.id.uiMainName);
        this.uiCompanyMemberName = find(root, R.id.uiCompanyMemberName);
        this.uiMemberIdLabel = find(root, R.id.uiMemberIdLabel);
        this.uiMemberId = find(root, R.id.uiMemberId);
        this.uiValidUntilLabel = find(root, R.id.uiValidUntilLabel);
        this.uiValidUntil = find(root, R.id.uiValidUntil);
        this.uiFiaLogo = find(root, R.id.uiFiaLogo);
        this.uiShowYourCardLogo = find(root, R.id.uiShowYourCardLogo);
        this.frontCardImage = find(root, R.id.frontCardImage);
        this.backCardImage = find(root, R.id.backCardImage);
        // The layout must declare a Lottie view at this id; any other view class makes this
        // assignment throw ClassCastException.
        this.animationView = find(root, R.id.animationView);
        this.uiDatabarBg = find(root, R.id.uiDatabarBg);
        this.uiDataBarImage = find(root, R.id.uiDataBarImage);
        this.uiDatamatrixFull = find(root, R.id.uiDatamatrixFull);
        this.uiCloseButton = find(root, R.id.uiCloseButton);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static DialogClubCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated against parent for its layout params but not attached, then added only when
        // asked; attachToParent therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_club_card, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Does no inflation; it only looks up the views under an existing root, with the same
     * required-view checks as inflate.
     */
    public static DialogClubCardBinding bind(View root) {
        return new DialogClubCardBinding(root);
    }

    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        // A missing view fails at once with its resource name, instead of causing a null
        // dereference later when the dialog touches the field.
        if (view == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        return view;
    }
}

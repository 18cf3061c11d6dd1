/*
 * Binds a favourite-address row under a ConstraintLayout root. The row holds a title, a sub-text,
 * a distance label, a description view, a result icon, a more-options icon, a title container, a
 * separator and a guideline. inflate builds the row against parent, optionally attaches it, and
 * passes the new root to bind. bind casts the root first and then resolves the nine children in
 * order. It throws a NullPointerException with the resource name of the first child it cannot
 * find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di3.LayoutIds;
import app.di3.ViewIds;

public final class FavoriteAddressBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * Holds the same object as root, exposed as a public field so callers can reach the row's root
     * without calling getRoot.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * A Guideline only positions other ConstraintLayout children. It is still looked up like any
     * other child, so a layout without it makes bind fail.
     */
    @NonNull
    public final Guideline guideline;

    /**
     * Typed as a plain View, so only View methods are available through this field.
     */
    @NonNull
    public final View separator;

    @NonNull
    public final LinearLayout titleContainer;

    @NonNull
    public final AppCompatTextView subText;

    /**
     * A framework TextView, while the other text fields are AppCompatTextView. The declared field
     * type must match what the layout actually contains.
     */
    @NonNull
    public final TextView distanceLabel;

    @NonNull
    public final AppCompatTextView dummyDescription;

    @NonNull
    public final ImageView moreOptionsIcon;

    @NonNull
    public final AppCompatImageView resultIconImg;

    @NonNull
    public final AppCompatTextView titleText;

    private FavoriteAddressBinding(
            @NonNull final ConstraintLayout root,
            @NonNull final ConstraintLayout rootLayout,
            @NonNull final Guideline guideline,
            @NonNull final View separator,
            @NonNull final LinearLayout titleContainer,
            @NonNull final AppCompatTextView subText,
            @NonNull final TextView distanceLabel,
            @NonNull final AppCompatTextView dummyDescription,
            @NonNull final ImageView moreOptionsIcon,
            @NonNull final AppCompatImageView resultIconImg,
            @NonNull final AppCompatTextView titleText
    ) {
        this.root = root;
        this.rootLayout = rootLayout;
        this.guideline = guideline;
        this.separator = separator;
        this.titleContainer = titleContainer;
        this.subText = subText;
        this.distanceLabel = distanceLabel;
        this.dummyDescription = dummyDescription;
        this.moreOptionsIcon = moreOptionsIcon;
        this.resultIconImg = resultIconImg;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FavoriteAddressBinding bind(@NonNull final View rootView) {

        // The cast happens before any lookup. A root of another type therefore fails at once with
        // ClassCastException, not with the missing-view message.
        final ConstraintLayout rootView2 = (ConstraintLayout) rootView;

        final int guidelineId = ViewIds.guideline;
        // findChildViewById is generic and returns whatever type the assignment asks for. A view
        // whose real class differs from the declared variable type fails with ClassCastException
        // on assignment, not with a null result.
        final Guideline guideline = ViewBindings.findChildViewById(rootView, guidelineId);
        if (guideline == null) {
            final String missingId = rootView.getResources().getResourceName(guidelineId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        final int separatorId = ViewIds.separator;
        final View separator = ViewBindings.findChildViewById(rootView, separatorId);
        if (separator == null) {
            final String missingId = rootView.getResources().getResourceName(separatorId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The ids use mixed naming styles (title_container, tvSubText, uiDistanceLabel). Each
        // lookup must keep using exactly the id the layout declares.
        final int titleContainerId = ViewIds.title_container;
        final LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, titleContainerId);
        if (titleContainer == null) {
            final String missingId = rootView.getResources().getResourceName(titleContainerId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        final int subTextId = ViewIds.tvSubText;
        final AppCompatTextView subText = ViewBindings.findChildViewById(rootView, subTextId);
        if (subText == null) {
            final String missingId = rootView.getResources().getResourceName(subTextId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        final int distanceLabelId = ViewIds.uiDistanceLabel;
        final TextView distanceLabel = ViewBindings.findChildViewById(rootView, distanceLabelId);
        if (distanceLabel == null) {
            final String missingId = rootView.getResources().getResourceName(distanceLabelId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        final int dummyDescriptionId = ViewIds.uiDummyDescription;
        final AppCompatTextView dummyDescription = ViewBindings.findChildViewById(rootView, dummyDescriptionId);
        if (dummyDescription == null) {
            final String missingId = rootView.getResources().getResourceName(dummyDescriptionId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        final int moreOptionsIconId = ViewIds.uiMoreOptionsIcon;
        final ImageView moreOptionsIcon = ViewBindings.findChildViewById(rootView, moreOptionsIconId);
        if (moreOptionsIcon == null) {
            final String missingId = rootView.getResources().getResourceName(moreOptionsIconId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        final int resultIconImgId = ViewIds.uiResultIconImg;
        final AppCompatImageView resultIconImg = ViewBindings.findChildViewById(rootView, resultIconImgId);
        if (resultIconImg == null) {
            final String missingId = rootView.getResources().getResourceName(resultIconImgId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        final int titleTextId = ViewIds.uiTitleText;
        final AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, titleTextId);
        if (titleText == null) {
            final String missingId = rootView.getResources().getResourceName(titleTextId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // rootView2 fills both root and rootLayout. subText, dummyDescription and titleText are
        // all AppCompatTextView, so a swapped argument would compile; the order must follow the
        // constructor.
        return new FavoriteAddressBinding(
                rootView2,
                rootView2,
                guideline,
                separator,
                titleContainer,
                subText,
                distanceLabel,
                dummyDescription,
                moreOptionsIcon,
                resultIconImg,
                titleText
        );
    }

    @NonNull
    public static FavoriteAddressBinding inflate(
            @NonNull final LayoutInflater inflater,
            @NonNull final ViewGroup parent,
            final boolean attachToParent
    ) {

        final int layoutId = LayoutIds.item_favorite_address;

        // Inflating with parent but without attaching gives the row layout params from parent.
        // addView attaches it only on request, and bind always receives the row itself.
        final View root = inflater.inflate(layoutId, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

}

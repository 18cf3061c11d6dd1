/*
 * Holds typed references to the views of one campsite list item under a ConstraintLayout root.
 * These are a separator, a badge, description texts, distance label views, an icon, an options
 * icon and title containers. inflate builds the item from LayoutIds.item_campsite and passes it to
 * bind. bind looks up eleven children by id in a fixed order. The first missing one stops the
 * lookups and raises NullPointerException with that view's resource name. When every lookup
 * succeeds, the root is also exposed as itemLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import de.renmeno.mobile.navigation.ui.camping.campsite.elements.CampsiteClassificationBadgeView;
import app.di3.LayoutIds;
import app.di3.ViewIds;

public final class CampsiteItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View separator;

  @NonNull
  public final CampsiteClassificationBadgeView uiClassificationBadge;

  @NonNull
  public final AppCompatTextView uiDescription;

  @NonNull
  public final AppCompatImageView uiDistanceLabelLocationBase;

  @NonNull
  public final TextView uiDistanceLabelText;

  @NonNull
  public final AppCompatTextView uiDummyDescription;

  @NonNull
  public final AppCompatImageView uiIcon;

  @NonNull
  public final ImageView uiMoreOptionsIcon;

  /**
   * Same object as rootView, since bind assigns the root to both.
   */
  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final ConstraintLayout uiTitle;

  @NonNull
  public final LinearLayoutCompat uiTitleDistance;

  @NonNull
  public final AppCompatTextView uiTitleText;

  private CampsiteItemBinding(@NonNull ConstraintLayout rootView, @NonNull View separator,
      @NonNull CampsiteClassificationBadgeView uiClassificationBadge,
      @NonNull AppCompatTextView uiDescription,
      @NonNull AppCompatImageView uiDistanceLabelLocationBase,
      @NonNull TextView uiDistanceLabelText, @NonNull AppCompatTextView uiDummyDescription,
      @NonNull AppCompatImageView uiIcon, @NonNull ImageView uiMoreOptionsIcon,
      @NonNull ConstraintLayout itemLayout,
      @NonNull ConstraintLayout uiTitle, @NonNull LinearLayoutCompat uiTitleDistance,
      @NonNull AppCompatTextView uiTitleText) {
    this.rootView = rootView;
    this.separator = separator;
    this.uiClassificationBadge = uiClassificationBadge;
    this.uiDescription = uiDescription;
    this.uiDistanceLabelLocationBase = uiDistanceLabelLocationBase;
    this.uiDistanceLabelText = uiDistanceLabelText;
    this.uiDummyDescription = uiDummyDescription;
    this.uiIcon = uiIcon;
    this.uiMoreOptionsIcon = uiMoreOptionsIcon;
    this.itemLayout = itemLayout;
    this.uiTitle = uiTitle;
    this.uiTitleDistance = uiTitleDistance;
    this.uiTitleText = uiTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CampsiteItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters while attach stays false, so inflate returns the item
    // root; for list items attachToParent is usually false, leaving attachment to the list.
    View root = inflater.inflate(LayoutIds.item_campsite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CampsiteItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view is reported by resource name.
    int id;
    // Every lookup sets id before searching, so whichever break fires, id names the view that was
    // not found. For example, if uiIcon is missing, id equals ViewIds.uiIcon and the views after
    // it are never searched.
    missingId: {
      id = ViewIds.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = ViewIds.uiClassificationBadge;
      CampsiteClassificationBadgeView uiClassificationBadge = ViewBindings.findChildViewById(rootView, id);
      if (uiClassificationBadge == null) {
        break missingId;
      }

      id = ViewIds.uiDescription;
      AppCompatTextView uiDescription = ViewBindings.findChildViewById(rootView, id);
      if (uiDescription == null) {
        break missingId;
      }

      id = ViewIds.uiDistanceLabelLocationBase;
      AppCompatImageView uiDistanceLabelLocationBase = ViewBindings.findChildViewById(rootView, id);
      if (uiDistanceLabelLocationBase == null) {
        break missingId;
      }

      id = ViewIds.uiDistanceLabelText;
      TextView uiDistanceLabelText = ViewBindings.findChildViewById(rootView, id);
      if (uiDistanceLabelText == null) {
        break missingId;
      }

      id = ViewIds.uiDummyDescription;
      AppCompatTextView uiDummyDescription = ViewBindings.findChildViewById(rootView, id);
      if (uiDummyDescription == null) {
        break missingId;
      }

      id = ViewIds.uiIcon;
      AppCompatImageView uiIcon = ViewBindings.findChildViewById(rootView, id);
      if (uiIcon == null) {
        break missingId;
      }

      id = ViewIds.uiMoreOptionsIcon;
      ImageView uiMoreOptionsIcon = ViewBindings.findChildViewById(rootView, id);
      if (uiMoreOptionsIcon == null) {
        break missingId;
      }

      // No lookup here: findChildViewById never returns rootView itself, so the root is taken
      // directly as itemLayout. id keeps its previous value because this step cannot fail with a
      // missing view.
      ConstraintLayout itemLayout = (ConstraintLayout) rootView;

      id = ViewIds.uiTitle;
      ConstraintLayout uiTitle = ViewBindings.findChildViewById(rootView, id);
      if (uiTitle == null) {
        break missingId;
      }

      id = ViewIds.uiTitleDistance;
      LinearLayoutCompat uiTitleDistance = ViewBindings.findChildViewById(rootView, id);
      if (uiTitleDistance == null) {
        break missingId;
      }

      id = ViewIds.uiTitleText;
      AppCompatTextView uiTitleText = ViewBindings.findChildViewById(rootView, id);
      if (uiTitleText == null) {
        break missingId;
      }

      // The ConstraintLayout cast throws ClassCastException if the bound view has another type.
      // Argument order must match the constructor's parameter list exactly, since several
      // parameters share a type.
      return new CampsiteItemBinding((ConstraintLayout) rootView, separator,
          uiClassificationBadge, uiDescription, uiDistanceLabelLocationBase, uiDistanceLabelText,
          uiDummyDescription, uiIcon, uiMoreOptionsIcon, itemLayout, uiTitle,
          uiTitleDistance, uiTitleText);
    }
    // This is reached only through a break, so id is always an id that was just searched and not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

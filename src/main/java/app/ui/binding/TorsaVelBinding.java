/*
 * Gives typed access to the views of the LayoutIds.item_camping_pitch layout: a separator,
 * description texts, a distance image and text, an icon, a more-options image, title containers
 * and title text. inflate builds the layout, optionally adds it to the parent and hands the root
 * to bind. bind finds ten children by id in a fixed order and throws with the resource name of the
 * first one it cannot find. The root view is stored twice, as rootView for getRoot() and as the
 * public root field.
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
import app.di3.LayoutIds;
import app.di3.ViewIds;

public final class TorsaVelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View separator;

  @NonNull
  public final AppCompatTextView uiDescription;

  @NonNull
  public final AppCompatImageView distanceLabelLocationBase;

  /**
   * distanceLabelText and moreOptionsIcon are declared as the framework TextView and ImageView.
   * The views under those ids need only be of those classes or subclasses, while the
   * AppCompat-typed fields require the AppCompat classes.
   */
  @NonNull
  public final TextView distanceLabelText;

  @NonNull
  public final AppCompatTextView dummyDescription;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final ImageView moreOptionsIcon;

  /**
   * Same reference as rootView; bind casts the root for it instead of searching, since a child
   * lookup would not match the root view.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * title is a ConstraintLayout container, not text; the title text is the separate titleText
   * field.
   */
  @NonNull
  public final ConstraintLayout title;

  @NonNull
  public final LinearLayoutCompat titleDistance;

  @NonNull
  public final AppCompatTextView titleText;

  private TorsaVelBinding(@NonNull ConstraintLayout rootView, @NonNull View separator,
      @NonNull AppCompatTextView uiDescription,
      @NonNull AppCompatImageView distanceLabelLocationBase,
      @NonNull TextView distanceLabelText, @NonNull AppCompatTextView dummyDescription,
      @NonNull AppCompatImageView icon, @NonNull ImageView moreOptionsIcon,
      @NonNull ConstraintLayout root, @NonNull ConstraintLayout title,
      @NonNull LinearLayoutCompat titleDistance, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.separator = separator;
    this.uiDescription = uiDescription;
    this.distanceLabelLocationBase = distanceLabelLocationBase;
    this.distanceLabelText = distanceLabelText;
    this.dummyDescription = dummyDescription;
    this.icon = icon;
    this.moreOptionsIcon = moreOptionsIcon;
    this.root = root;
    this.title = title;
    this.titleDistance = titleDistance;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TorsaVelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_camping_pitch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TorsaVelBinding bind(@NonNull View rootView) {
    // The id of the first missing view is kept for the error message below.
    int id;
    // Each check sets id before its lookup. When uiDummyDescription is the first null result, the
    // break leaves id at ViewIds.uiDummyDescription and the message names it, whatever follows.
    missingId: {
      id = ViewIds.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = ViewIds.uiDescription;
      AppCompatTextView uiDescription = ViewBindings.findChildViewById(rootView, id);
      if (uiDescription == null) {
        break missingId;
      }

      id = ViewIds.uiDistanceLabelLocationBase;
      AppCompatImageView distanceLabelLocationBase = ViewBindings.findChildViewById(rootView, id);
      if (distanceLabelLocationBase == null) {
        break missingId;
      }

      id = ViewIds.uiDistanceLabelText;
      TextView distanceLabelText = ViewBindings.findChildViewById(rootView, id);
      if (distanceLabelText == null) {
        break missingId;
      }

      id = ViewIds.uiDummyDescription;
      AppCompatTextView dummyDescription = ViewBindings.findChildViewById(rootView, id);
      if (dummyDescription == null) {
        break missingId;
      }

      // uiIcon is also used by ActionSheetPickerBinding; the ids are shared constants in ViewIds,
      // and each binding searches only under its own root.
      id = ViewIds.uiIcon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.uiMoreOptionsIcon;
      ImageView moreOptionsIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreOptionsIcon == null) {
        break missingId;
      }

      // This cast comes before the title lookups, so a root of another type throws
      // ClassCastException before uiTitle, uiTitleDistance or uiTitleText are checked.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = ViewIds.uiTitle;
      ConstraintLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.uiTitleDistance;
      LinearLayoutCompat titleDistance = ViewBindings.findChildViewById(rootView, id);
      if (titleDistance == null) {
        break missingId;
      }

      id = ViewIds.uiTitleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new TorsaVelBinding((ConstraintLayout) rootView, separator, uiDescription,
          distanceLabelLocationBase, distanceLabelText, dummyDescription, icon, moreOptionsIcon,
          root, title, titleDistance, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

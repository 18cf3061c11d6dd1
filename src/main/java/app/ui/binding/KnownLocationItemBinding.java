/*
 * Binds the known-location item layout, a ConstraintLayout root holding a separator, text, icon
 * and distance views. inflate builds the item against the parent's layout parameters, attaches it
 * only on request and passes it to bind. bind resolves nine children one by one in a fixed order
 * and stops at the first null so the exception names that view, while the root itself doubles as
 * content. Nothing is cached, so each call to bind repeats all lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class KnownLocationItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View separator;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final AppCompatImageView distanceLocationBase;

  @NonNull
  public final TextView distanceLabel;

  @NonNull
  public final AppCompatTextView dummyDescription;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final ConstraintLayout content;

  /**
   * title is a ConstraintLayout container; the text view is held separately in titleText.
   */
  @NonNull
  public final ConstraintLayout title;

  @NonNull
  public final LinearLayoutCompat titleDistance;

  @NonNull
  public final AppCompatTextView titleText;

  private KnownLocationItemBinding(@NonNull ConstraintLayout rootView, @NonNull View separator,
      @NonNull AppCompatTextView description,
      @NonNull AppCompatImageView distanceLocationBase, @NonNull TextView distanceLabel,
      @NonNull AppCompatTextView dummyDescription, @NonNull AppCompatImageView icon,
      @NonNull ConstraintLayout content, @NonNull ConstraintLayout title,
      @NonNull LinearLayoutCompat titleDistance, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.separator = separator;
    this.description = description;
    this.distanceLocationBase = distanceLocationBase;
    this.distanceLabel = distanceLabel;
    this.dummyDescription = dummyDescription;
    this.icon = icon;
    this.content = content;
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
  public static KnownLocationItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    @NonNull
    View root = inflater.inflate(LayoutIds.item_generic_known_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KnownLocationItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = ViewIds.uiDescription;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ViewIds.uiDistanceLabelLocationBase;
      AppCompatImageView distanceLocationBase = ViewBindings.findChildViewById(rootView, id);
      if (distanceLocationBase == null) {
        break missingId;
      }

      id = ViewIds.uiDistanceLabelText;
      TextView distanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (distanceLabel == null) {
        break missingId;
      }

      id = ViewIds.uiDummyDescription;
      AppCompatTextView dummyDescription = ViewBindings.findChildViewById(rootView, id);
      if (dummyDescription == null) {
        break missingId;
      }

      id = ViewIds.uiIcon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // No lookup is needed for content, since it is the root; the cast throws ClassCastException
      // if the root is not a ConstraintLayout, before title is looked up.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = ViewIds.uiTitle;
      // ViewIds.uiTitle resolves to a TextView in HomeTabBinding, but here the view under that id
      // is assigned to a ConstraintLayout, so a different view type there throws
      // ClassCastException at this assignment.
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

      // The root is cast a second time here, so rootView and content end up referring to the same
      // object.
      return new KnownLocationItemBinding((ConstraintLayout) rootView, separator, description,
          distanceLocationBase, distanceLabel, dummyDescription, icon, content, title,
          titleDistance, titleText);
    }
    // Example: if uiDummyDescription is absent, id still holds it when the block is left and the
    // message names that resource; icon, title and the later views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the parts of a sheet header that already exists in a hierarchy. These are
 * a close icon, a handle, a label, a title, a description title, a description and two separators.
 * No inflate method is present, so a header is only ever bound from a view obtained elsewhere.
 * bind resolves eight children by id in a fixed order. It returns a holder only when all eight are
 * present; otherwise it throws with the resource name of the first absent one.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di3.ViewIds;

public final class SheetHeaderBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the supplied view to ConstraintLayout to fill it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView uiClose;

  @NonNull
  public final AppCompatTextView uiDescription;

  @NonNull
  public final View uiDescriptionSeparator;

  @NonNull
  public final AppCompatTextView uiDescriptionTitle;

  @NonNull
  public final AppCompatImageView uiHandle;

  @NonNull
  public final AppCompatTextView uiLabel;

  @NonNull
  public final View uiSeparator;

  @NonNull
  public final AppCompatTextView uiTitle;

  private SheetHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView uiClose, @NonNull AppCompatTextView uiDescription,
      @NonNull View uiDescriptionSeparator, @NonNull AppCompatTextView uiDescriptionTitle,
      @NonNull AppCompatImageView uiHandle, @NonNull AppCompatTextView uiLabel,
      @NonNull View uiSeparator, @NonNull AppCompatTextView uiTitle) {
    this.rootView = rootView;
    this.uiClose = uiClose;
    this.uiDescription = uiDescription;
    this.uiDescriptionSeparator = uiDescriptionSeparator;
    this.uiDescriptionTitle = uiDescriptionTitle;
    this.uiHandle = uiHandle;
    this.uiLabel = uiLabel;
    this.uiSeparator = uiSeparator;
    this.uiTitle = uiTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetHeaderBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view is reported by resource name.
    int id;
    // The order is close, description, description separator, description title, handle, label,
    // separator, title. Each step records its id before searching, so the first null lookup is the
    // one reported. If uiHandle is missing, the message names it and uiLabel, uiSeparator and
    // uiTitle are skipped.
    missingId: {
      id = ViewIds.uiClose;
      AppCompatImageView uiClose = ViewBindings.findChildViewById(rootView, id);
      if (uiClose == null) {
        break missingId;
      }

      id = ViewIds.uiDescription;
      AppCompatTextView uiDescription = ViewBindings.findChildViewById(rootView, id);
      if (uiDescription == null) {
        break missingId;
      }

      id = ViewIds.uiDescriptionSeparator;
      View uiDescriptionSeparator = ViewBindings.findChildViewById(rootView, id);
      if (uiDescriptionSeparator == null) {
        break missingId;
      }

      id = ViewIds.uiDescriptionTitle;
      AppCompatTextView uiDescriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (uiDescriptionTitle == null) {
        break missingId;
      }

      id = ViewIds.uiHandle;
      AppCompatImageView uiHandle = ViewBindings.findChildViewById(rootView, id);
      if (uiHandle == null) {
        break missingId;
      }

      id = ViewIds.uiLabel;
      AppCompatTextView uiLabel = ViewBindings.findChildViewById(rootView, id);
      if (uiLabel == null) {
        break missingId;
      }

      id = ViewIds.uiSeparator;
      View uiSeparator = ViewBindings.findChildViewById(rootView, id);
      if (uiSeparator == null) {
        break missingId;
      }

      id = ViewIds.uiTitle;
      AppCompatTextView uiTitle = ViewBindings.findChildViewById(rootView, id);
      if (uiTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the bound root is not a ConstraintLayout.
      // Arguments follow the constructor order, which pairs several same-typed views, so swapping
      // two would compile but mislabel them.
      return new SheetHeaderBinding((ConstraintLayout) rootView, uiClose, uiDescription,
          uiDescriptionSeparator, uiDescriptionTitle, uiHandle, uiLabel, uiSeparator, uiTitle);
    }
    // Reached only through a break, so id is always the id that was just searched and not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a location-detail view tree. bind looks up six children under a ConstraintLayout root in a
 * fixed order and stops at the first one missing, throwing with its resource name. If all six are
 * found it builds the binding through the private constructor, and getRoot returns that root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.renmeno.mobile.navigation.ui.shared.LocationInfoView;

import app.di3.ViewIds;

public final class LocationDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Filled by bind from the view with id ViewIds.uiClose.
   */
  @NonNull
  public final ImageView icon;

  @NonNull
  public final AppCompatTextView descriptionText;

  @NonNull
  public final LocationInfoView resultBox;

  /**
   * Typed as a ConstraintLayout, so the view with this id must be one, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout routeButton;

  @NonNull
  public final AppCompatImageView routeButtonIcon;

  @NonNull
  public final AppCompatTextView routeButtonText;

  private LocationDetailBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView icon,
      @NonNull AppCompatTextView descriptionText, @NonNull LocationInfoView resultBox,
      @NonNull ConstraintLayout routeButton, @NonNull AppCompatImageView routeButtonIcon,
      @NonNull AppCompatTextView routeButtonText) {
    this.rootLayout = rootLayout;
    this.icon = icon;
    this.descriptionText = descriptionText;
    this.resultBox = resultBox;
    this.routeButton = routeButton;
    this.routeButtonIcon = routeButtonIcon;
    this.routeButtonText = routeButtonText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LocationDetailBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out skips the return and reaches the throw; id then holds the failing lookup's id.
    missingId: {
      // With uiClose found but uiDescriptionText missing, id equals ViewIds.uiDescriptionText at
      // the break, so the message names the description view.
      id = ViewIds.uiClose;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.uiDescriptionText;
      AppCompatTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = ViewIds.uiResultBox;
      LocationInfoView resultBox = ViewBindings.findChildViewById(rootView, id);
      if (resultBox == null) {
        break missingId;
      }

      id = ViewIds.uiRouteButton;
      ConstraintLayout routeButton = ViewBindings.findChildViewById(rootView, id);
      if (routeButton == null) {
        break missingId;
      }

      id = ViewIds.uiRouteButtonIcon;
      AppCompatImageView routeButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (routeButtonIcon == null) {
        break missingId;
      }

      id = ViewIds.uiRouteButtonText;
      AppCompatTextView routeButtonText = ViewBindings.findChildViewById(rootView, id);
      if (routeButtonText == null) {
        break missingId;
      }

      // The root cast happens only here, after all six lookups succeed.
      return new LocationDetailBinding((ConstraintLayout) rootView, icon, descriptionText,
          resultBox, routeButton, routeButtonIcon, routeButtonText);
    }
    // Converts the id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the POI header, a ConstraintLayout-rooted element. inflate
 * creates LayoutIds.element_poi_header and hands the root to bind. bind resolves seventeen child
 * views by ID in a fixed order, from the loading group through the route start button to the
 * title. The first ID not found stops bind with a NullPointerException naming it. Otherwise the
 * private constructor stores all seventeen plus the root in final fields, so a binding never holds
 * a partial set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di3.LayoutIds;
import app.di3.ViewIds;
import de.renmeno.mobile.navigation.ui.shared.DistanceView;
import de.renmeno.mobile.navigation.ui.shared.ExpandingErrorView;

public final class PoiHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group, which applies its visibility to the views it references. Its ID is
   * ViewIds.loadingGroupHeader, not a name matching this field.
   */
  @NonNull
  public final Group loadingGroup;

  @NonNull
  public final TextView additionalInfoLabel;

  @NonNull
  public final TextView addressLabel;

  /**
   * Found under ViewIds.uiClose. Field name and ID name differ here, as they do for optionsButton
   * and uiOptions.
   */
  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final DistanceView distance;

  @NonNull
  public final AppCompatImageView favoriteIcon;

  @NonNull
  public final AppCompatImageView handle;

  @NonNull
  public final ExpandingErrorView headerErrorView;

  @NonNull
  public final ProgressBar headerProgress;

  /**
   * Typed only as View, so any view class placed under this ID fits.
   */
  @NonNull
  public final View headlineSeparator;

  @NonNull
  public final LinearLayoutCompat infoHolder;

  @NonNull
  public final TextView openingStatus;

  @NonNull
  public final AppCompatImageView optionsButton;

  /**
   * The route start button is a ConstraintLayout below the root. Its icon and text are kept as
   * separate fields.
   */
  @NonNull
  public final ConstraintLayout routeStartButton;

  @NonNull
  public final AppCompatImageView routeStartButtonIcon;

  @NonNull
  public final TextView routeStartButtonText;

  @NonNull
  public final TextView title;

  private PoiHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull Group loadingGroup,
      @NonNull TextView additionalInfoLabel, @NonNull TextView addressLabel,
      @NonNull AppCompatImageView closeButton, @NonNull DistanceView distance,
      @NonNull AppCompatImageView favoriteIcon, @NonNull AppCompatImageView handle,
      @NonNull ExpandingErrorView headerErrorView, @NonNull ProgressBar headerProgress,
      @NonNull View headlineSeparator, @NonNull LinearLayoutCompat infoHolder,
      @NonNull TextView openingStatus, @NonNull AppCompatImageView optionsButton,
      @NonNull ConstraintLayout routeStartButton,
      @NonNull AppCompatImageView routeStartButtonIcon, @NonNull TextView routeStartButtonText,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.loadingGroup = loadingGroup;
    this.additionalInfoLabel = additionalInfoLabel;
    this.addressLabel = addressLabel;
    this.closeButton = closeButton;
    this.distance = distance;
    this.favoriteIcon = favoriteIcon;
    this.handle = handle;
    this.headerErrorView = headerErrorView;
    this.headerProgress = headerProgress;
    this.headlineSeparator = headlineSeparator;
    this.infoHolder = infoHolder;
    this.openingStatus = openingStatus;
    this.optionsButton = optionsButton;
    this.routeStartButton = routeStartButton;
    this.routeStartButtonIcon = routeStartButtonIcon;
    this.routeStartButtonText = routeStartButtonText;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PoiHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the resource and the false flag differ between inflate methods. parent supplies layout
    // parameters, and with attachToParent true it must not be null, since addView is called on it.
    View root = inflater.inflate(LayoutIds.element_poi_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PoiHeaderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing view can be reported by name.
    int id;
    // Each lookup overwrites id before searching, so on failure id names exactly the view that
    // returned null. For example, if both handle and title are missing, the message names handle,
    // because it is checked seventh and title seventeenth.
    missingId: {
      id = ViewIds.loadingGroupHeader;
      Group loadingGroup = ViewBindings.findChildViewById(rootView, id);
      if (loadingGroup == null) {
        break missingId;
      }

      id = ViewIds.uiAdditionalInfoLabel;
      TextView additionalInfoLabel = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfoLabel == null) {
        break missingId;
      }

      id = ViewIds.uiAddressLabel;
      TextView addressLabel = ViewBindings.findChildViewById(rootView, id);
      if (addressLabel == null) {
        break missingId;
      }

      id = ViewIds.uiClose;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ViewIds.uiDistance;
      DistanceView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = ViewIds.uiFavoriteIcon;
      AppCompatImageView favoriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (favoriteIcon == null) {
        break missingId;
      }

      id = ViewIds.uiHandle;
      AppCompatImageView handle = ViewBindings.findChildViewById(rootView, id);
      if (handle == null) {
        break missingId;
      }

      id = ViewIds.uiHeaderErrorView;
      // ExpandingErrorView and DistanceView are project views. The lookup only checks that a view
      // of a compatible class exists under each ID and throws ClassCastException on assignment if
      // it does not.
      ExpandingErrorView headerErrorView = ViewBindings.findChildViewById(rootView, id);
      if (headerErrorView == null) {
        break missingId;
      }

      id = ViewIds.uiHeaderProgress;
      ProgressBar headerProgress = ViewBindings.findChildViewById(rootView, id);
      if (headerProgress == null) {
        break missingId;
      }

      id = ViewIds.uiHeadlineSeparator;
      View headlineSeparator = ViewBindings.findChildViewById(rootView, id);
      if (headlineSeparator == null) {
        break missingId;
      }

      id = ViewIds.uiInfoHolder;
      LinearLayoutCompat infoHolder = ViewBindings.findChildViewById(rootView, id);
      if (infoHolder == null) {
        break missingId;
      }

      id = ViewIds.uiOpeningStatus;
      TextView openingStatus = ViewBindings.findChildViewById(rootView, id);
      if (openingStatus == null) {
        break missingId;
      }

      id = ViewIds.uiOptions;
      AppCompatImageView optionsButton = ViewBindings.findChildViewById(rootView, id);
      if (optionsButton == null) {
        break missingId;
      }

      id = ViewIds.uiRouteStartButton;
      // The route start button's icon and text are searched from rootView, not from
      // routeStartButton. They must be descendants of the root, which they are wherever they sit
      // inside the button.
      ConstraintLayout routeStartButton = ViewBindings.findChildViewById(rootView, id);
      if (routeStartButton == null) {
        break missingId;
      }

      id = ViewIds.uiRouteStartButtonIcon;
      AppCompatImageView routeStartButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (routeStartButtonIcon == null) {
        break missingId;
      }

      id = ViewIds.uiRouteStartButtonText;
      TextView routeStartButtonText = ViewBindings.findChildViewById(rootView, id);
      if (routeStartButtonText == null) {
        break missingId;
      }

      // uiTitle is also used by other bindings. The search is scoped to this rootView, so each
      // layout can reuse the ID.
      id = ViewIds.uiTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only once every lookup has passed. A root of another type
      // throws ClassCastException after a full successful search.
      return new PoiHeaderBinding((ConstraintLayout) rootView, loadingGroup, additionalInfoLabel,
          addressLabel, closeButton, distance, favoriteIcon, handle, headerErrorView,
          headerProgress, headlineSeparator, infoHolder, openingStatus, optionsButton,
          routeStartButton, routeStartButtonIcon, routeStartButtonText, title);
    }
    // getResourceName resolves the int id to its package:type/entry name so the exception says
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

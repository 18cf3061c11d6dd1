/*
 * Binds a route information card: eleven child views plus the root ConstraintLayout, which is
 * exposed twice. The children include distance and duration texts, hint texts and icons, a
 * highlight view, and a route button with its container. bind casts the root first, then resolves
 * the eleven children in field order, and passes the cast root both as getRoot()'s value and as
 * the layout field. inflate creates the card from its layout, attaches it on request and delegates
 * to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di3.LayoutIds;
import app.di3.ViewIds;

public final class RouteInfoBinding2 implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Same object as the root returned by getRoot(), because bind passes the root for both.
   */
  public final ConstraintLayout layout;

  /**
   * extraRouteHints is looked up under the id extraRouteHintsHolder. ecoIcon, routeExtraHintsIcon,
   * distance, duration, routeHintsExtra and routeHintsSubtitle drop the iv or tv prefix of their
   * ids, while the ui fields keep their id names.
   */
  public final LinearLayoutCompat extraRouteHints;

  public final ImageView ecoIcon;

  public final ImageView routeExtraHintsIcon;

  public final TextView distance;

  public final TextView duration;

  public final TextView routeHintsExtra;

  public final TextView routeHintsSubtitle;

  /**
   * uiCardHighlight is typed as a plain View, so any view class may carry that id without breaking
   * bind.
   */
  public final View uiCardHighlight;

  public final ImageView uiRouteButton;

  /**
   * The generic lookup result is assigned to ConstraintLayout, so if the layout declares this id
   * on a different view class, bind fails with a ClassCastException and not with the missing-view
   * error.
   */
  public final ConstraintLayout uiRouteButtonContainer;

  public final TextView uiRouteStartText;

  private RouteInfoBinding2(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layout,
      @NonNull LinearLayoutCompat extraRouteHints, @NonNull ImageView ecoIcon,
      @NonNull ImageView routeExtraHintsIcon, @NonNull TextView distance,
      @NonNull TextView duration,
      @NonNull TextView routeHintsExtra, @NonNull TextView routeHintsSubtitle,
      @NonNull View uiCardHighlight, @NonNull ImageView uiRouteButton,
      @NonNull ConstraintLayout uiRouteButtonContainer, @NonNull TextView uiRouteStartText) {
    this.rootView = rootView;
    this.layout = layout;
    this.extraRouteHints = extraRouteHints;
    this.ecoIcon = ecoIcon;
    this.routeExtraHintsIcon = routeExtraHintsIcon;
    this.distance = distance;
    this.duration = duration;
    this.routeHintsExtra = routeHintsExtra;
    this.routeHintsSubtitle = routeHintsSubtitle;
    this.uiCardHighlight = uiCardHighlight;
    this.uiRouteButton = uiRouteButton;
    this.uiRouteButtonContainer = uiRouteButtonContainer;
    this.uiRouteStartText = uiRouteStartText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteInfoBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting here, before any lookup, means a root that is not a ConstraintLayout fails with a
      // ClassCastException even when every child id is present, and that error comes ahead of any
      // missing-view error.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;
      id = ViewIds.extraRouteHintsHolder;
      LinearLayoutCompat extraRouteHintsHolder = ViewBindings.findChildViewById(rootView, id);
      if (extraRouteHintsHolder == null) {
        break missingId;
      }

      id = ViewIds.ivEcoIcon;
      ImageView ivEcoIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEcoIcon == null) {
        break missingId;
      }

      id = ViewIds.ivRouteExtraHintsIcon;
      ImageView ivRouteExtraHintsIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRouteExtraHintsIcon == null) {
        break missingId;
      }

      id = ViewIds.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = ViewIds.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = ViewIds.tvRouteHintsExtra;
      TextView tvRouteHintsExtra = ViewBindings.findChildViewById(rootView, id);
      if (tvRouteHintsExtra == null) {
        break missingId;
      }

      id = ViewIds.tvRouteHintsSubtitle;
      TextView tvRouteHintsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRouteHintsSubtitle == null) {
        break missingId;
      }

      id = ViewIds.uiCardHighlight;
      View uiCardHighlight = ViewBindings.findChildViewById(rootView, id);
      if (uiCardHighlight == null) {
        break missingId;
      }

      id = ViewIds.uiRouteButton;
      ImageView uiRouteButton = ViewBindings.findChildViewById(rootView, id);
      if (uiRouteButton == null) {
        break missingId;
      }

      id = ViewIds.uiRouteButtonContainer;
      ConstraintLayout uiRouteButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (uiRouteButtonContainer == null) {
        break missingId;
      }

      id = ViewIds.uiRouteStartText;
      TextView uiRouteStartText = ViewBindings.findChildViewById(rootView, id);
      if (uiRouteStartText == null) {
        break missingId;
      }

      return new RouteInfoBinding2(layoutRoot, layoutRoot, extraRouteHintsHolder, ivEcoIcon,
          ivRouteExtraHintsIcon, tvDistance, tvDuration, tvRouteHintsExtra,
          tvRouteHintsSubtitle, uiCardHighlight, uiRouteButton, uiRouteButtonContainer,
          uiRouteStartText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RouteInfoBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached while still passing parent gives the root layout params that match
    // parent, whether or not it is added afterwards.
    View root = inflater.inflate(LayoutIds.route_li_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

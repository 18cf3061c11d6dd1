/*
 * Holds typed references to the views of the campsite detail layout so callers can reach each one
 * without their own ID lookups. The static bind method is the only way to get an instance. It
 * looks up 29 child views of a given root by their ViewIds constants, in a fixed order, and hands
 * them with the root to the private constructor. If any lookup returns null, bind stops at that
 * view and throws a NullPointerException naming its resource, so a returned binding has every
 * field filled. Nothing here inflates a layout; the caller supplies an already inflated root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di3.ViewIds;
import de.renmeno.mobile.navigation.ui.PoiFeatureView;
import de.renmeno.mobile.navigation.ui.camping.campsite.elements.CampsiteClassificationBadgeView;
import de.renmeno.mobile.navigation.ui.shared.ActionView;
import de.renmeno.mobile.navigation.ui.shared.DataSourceInfoView;
import de.renmeno.mobile.navigation.ui.shared.ExpandableTextView;
import de.renmeno.mobile.navigation.ui.shared.PoiHeader;
import de.renmeno.mobile.navigation.ui.shared.RatingBar;
import de.renmeno.mobile.navigation.ui.shared.TextImageButton;

/**
 * All view fields are public and final, so after bind returns they keep pointing to the same view
 * objects for the life of the binding; picking up views from a rebuilt layout needs a new bind
 * call.
 */
public final class CampsiteDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the exact View passed to bind, cast to
   * FrameLayout, not a view found by ID.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PoiFeatureView activitiesForChildren;

  @NonNull
  public final RatingBar adacRatingBar;

  /**
   * Looked up separately from adacRatingBar, so each needs its own ID in the layout; bind does not
   * check which of them contains the other.
   */
  @NonNull
  public final ConstraintLayout adacRatingBlock;

  @NonNull
  public final PoiFeatureView breadServicesAvailable;

  @NonNull
  public final TextImageButton checkAvailabilityButton;

  @NonNull
  public final CampsiteClassificationBadgeView classificationBadge;

  @NonNull
  public final DataSourceInfoView dataSource;

  @NonNull
  public final ExpandableTextView descriptionCamping;

  @NonNull
  public final PoiFeatureView discountForMembers;

  @NonNull
  public final ActionView email;

  @NonNull
  public final ActionView faq;

  @NonNull
  public final PoiHeader header;

  /**
   * mediaCompose and mediaHolder have separate IDs, and bind requires both to exist in the layout,
   * even when a screen only fills one of them.
   */
  @NonNull
  public final ComposeView mediaCompose;

  @NonNull
  public final LinearLayoutCompat mediaHolder;

  @NonNull
  public final PoiFeatureView nearBeach;

  @NonNull
  public final PoiFeatureView numOfMobileHomes;

  @NonNull
  public final PoiFeatureView numOfParkingSpaces;

  @NonNull
  public final PoiFeatureView petsAllowed;

  @NonNull
  public final ActionView phone;

  @NonNull
  public final LinearLayoutCompat ratingBlock;

  @NonNull
  public final PoiFeatureView restaurantAvailable;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final PoiFeatureView shoppingAvailable;

  @NonNull
  public final PoiFeatureView swimmingPool;

  @NonNull
  public final RatingBar userRatingBar;

  @NonNull
  public final ConstraintLayout userRatingBlock;

  @NonNull
  public final TextView userRatingDescription;

  @NonNull
  public final ActionView website;

  @NonNull
  public final PoiFeatureView wifiAvailable;

  /**
   * Only bind calls this, after every lookup has succeeded, so each argument is non-null; the
   * constructor just stores them and does no checks of its own.
   */
  private CampsiteDetailBinding(@NonNull FrameLayout rootView,
      @NonNull PoiFeatureView activitiesForChildren, @NonNull RatingBar adacRatingBar,
      @NonNull ConstraintLayout adacRatingBlock, @NonNull PoiFeatureView breadServicesAvailable,
      @NonNull TextImageButton checkAvailabilityButton,
      @NonNull CampsiteClassificationBadgeView classificationBadge,
      @NonNull DataSourceInfoView dataSource, @NonNull ExpandableTextView descriptionCamping,
      @NonNull PoiFeatureView discountForMembers, @NonNull ActionView email,
      @NonNull ActionView faq, @NonNull PoiHeader header, @NonNull ComposeView mediaCompose,
      @NonNull LinearLayoutCompat mediaHolder, @NonNull PoiFeatureView nearBeach,
      @NonNull PoiFeatureView numOfMobileHomes, @NonNull PoiFeatureView numOfParkingSpaces,
      @NonNull PoiFeatureView petsAllowed, @NonNull ActionView phone,
      @NonNull LinearLayoutCompat ratingBlock, @NonNull PoiFeatureView restaurantAvailable,
      @NonNull NestedScrollView scrollView, @NonNull PoiFeatureView shoppingAvailable,
      @NonNull PoiFeatureView swimmingPool, @NonNull RatingBar userRatingBar,
      @NonNull ConstraintLayout userRatingBlock, @NonNull TextView userRatingDescription,
      @NonNull ActionView website, @NonNull PoiFeatureView wifiAvailable) {
    this.rootView = rootView;
    this.activitiesForChildren = activitiesForChildren;
    this.adacRatingBar = adacRatingBar;
    this.adacRatingBlock = adacRatingBlock;
    this.breadServicesAvailable = breadServicesAvailable;
    this.checkAvailabilityButton = checkAvailabilityButton;
    this.classificationBadge = classificationBadge;
    this.dataSource = dataSource;
    this.descriptionCamping = descriptionCamping;
    this.discountForMembers = discountForMembers;
    this.email = email;
    this.faq = faq;
    this.header = header;
    this.mediaCompose = mediaCompose;
    this.mediaHolder = mediaHolder;
    this.nearBeach = nearBeach;
    this.numOfMobileHomes = numOfMobileHomes;
    this.numOfParkingSpaces = numOfParkingSpaces;
    this.petsAllowed = petsAllowed;
    this.phone = phone;
    this.ratingBlock = ratingBlock;
    this.restaurantAvailable = restaurantAvailable;
    this.scrollView = scrollView;
    this.shoppingAvailable = shoppingAvailable;
    this.swimmingPool = swimmingPool;
    this.userRatingBar = userRatingBar;
    this.userRatingBlock = userRatingBlock;
    this.userRatingDescription = userRatingDescription;
    this.website = website;
    this.wifiAvailable = wifiAvailable;
  }

  /**
   * Returns the FrameLayout given to bind, which sits above all bound views including scrollView;
   * the return type is narrowed from View so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView must contain every listed ID among its descendants and must itself be a
   * FrameLayout, since the final constructor call casts it. ViewBindings.findChildViewById
   * searches the children of rootView, so an ID set only on rootView itself is not matched.
   */
  @NonNull
  public static CampsiteDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // The labeled block lets any failed lookup jump straight past the return to the error code
    // below it. Before each lookup, id is set to the ID being searched, so after a break it holds
    // exactly the ID that came back null.
    missingId: {
      // Lookups run in a fixed order, and when several views are missing only the first in this
      // order is reported. For example, if both email and wifiAvailable are absent, the exception
      // names the email ID and the wifiAvailable check never runs.
      id = ViewIds.uiActivitiesForChildren;
      PoiFeatureView activitiesForChildren = ViewBindings.findChildViewById(rootView, id);
      if (activitiesForChildren == null) {
        break missingId;
      }

      id = ViewIds.uiAdacRatingBar;
      RatingBar adacRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (adacRatingBar == null) {
        break missingId;
      }

      id = ViewIds.uiAdacRatingBlock;
      ConstraintLayout adacRatingBlock = ViewBindings.findChildViewById(rootView, id);
      if (adacRatingBlock == null) {
        break missingId;
      }

      id = ViewIds.uiBreadServicesAvailable;
      PoiFeatureView breadServicesAvailable = ViewBindings.findChildViewById(rootView, id);
      if (breadServicesAvailable == null) {
        break missingId;
      }

      id = ViewIds.uiCheckAvailability;
      TextImageButton checkAvailabilityButton = ViewBindings.findChildViewById(rootView, id);
      if (checkAvailabilityButton == null) {
        break missingId;
      }

      id = ViewIds.uiClassificationBadge;
      CampsiteClassificationBadgeView classificationBadge = ViewBindings.findChildViewById(rootView, id);
      if (classificationBadge == null) {
        break missingId;
      }

      id = ViewIds.uiDataSource;
      DataSourceInfoView dataSource = ViewBindings.findChildViewById(rootView, id);
      if (dataSource == null) {
        break missingId;
      }

      id = ViewIds.uiDescriptionCamping;
      ExpandableTextView descriptionCamping = ViewBindings.findChildViewById(rootView, id);
      if (descriptionCamping == null) {
        break missingId;
      }

      id = ViewIds.uiDiscountForMembers;
      PoiFeatureView discountForMembers = ViewBindings.findChildViewById(rootView, id);
      if (discountForMembers == null) {
        break missingId;
      }

      id = ViewIds.uiEmail;
      ActionView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = ViewIds.uiFaq;
      ActionView faq = ViewBindings.findChildViewById(rootView, id);
      if (faq == null) {
        break missingId;
      }

      id = ViewIds.uiHeader;
      PoiHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ViewIds.uiMediaCompose;
      ComposeView mediaCompose = ViewBindings.findChildViewById(rootView, id);
      if (mediaCompose == null) {
        break missingId;
      }

      id = ViewIds.uiMediaHolder;
      LinearLayoutCompat mediaHolder = ViewBindings.findChildViewById(rootView, id);
      if (mediaHolder == null) {
        break missingId;
      }

      id = ViewIds.uiNearBeach;
      PoiFeatureView nearBeach = ViewBindings.findChildViewById(rootView, id);
      if (nearBeach == null) {
        break missingId;
      }

      id = ViewIds.uiNumOfMobileHomes;
      PoiFeatureView numOfMobileHomes = ViewBindings.findChildViewById(rootView, id);
      if (numOfMobileHomes == null) {
        break missingId;
      }

      id = ViewIds.uiNumOfParkingSpaces;
      PoiFeatureView numOfParkingSpaces = ViewBindings.findChildViewById(rootView, id);
      if (numOfParkingSpaces == null) {
        break missingId;
      }

      id = ViewIds.uiPetsAllowed;
      PoiFeatureView petsAllowed = ViewBindings.findChildViewById(rootView, id);
      if (petsAllowed == null) {
        break missingId;
      }

      id = ViewIds.uiPhone;
      ActionView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = ViewIds.uiRatingBlock;
      LinearLayoutCompat ratingBlock = ViewBindings.findChildViewById(rootView, id);
      if (ratingBlock == null) {
        break missingId;
      }

      id = ViewIds.uiRestaurantAvailable;
      PoiFeatureView restaurantAvailable = ViewBindings.findChildViewById(rootView, id);
      if (restaurantAvailable == null) {
        break missingId;
      }

      // scrollView is a child of the root, not the root. getRoot() still returns the FrameLayout passed
      // to bind.
      id = ViewIds.uiScrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.uiShoppingAvailable;
      PoiFeatureView shoppingAvailable = ViewBindings.findChildViewById(rootView, id);
      if (shoppingAvailable == null) {
        break missingId;
      }

      id = ViewIds.uiSwimmingPool;
      PoiFeatureView swimmingPool = ViewBindings.findChildViewById(rootView, id);
      if (swimmingPool == null) {
        break missingId;
      }

      id = ViewIds.uiUserRatingBar;
      RatingBar userRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (userRatingBar == null) {
        break missingId;
      }

      id = ViewIds.uiUserRatingBlock;
      ConstraintLayout userRatingBlock = ViewBindings.findChildViewById(rootView, id);
      if (userRatingBlock == null) {
        break missingId;
      }

      id = ViewIds.uiUserRatingDescription;
      TextView userRatingDescription = ViewBindings.findChildViewById(rootView, id);
      if (userRatingDescription == null) {
        break missingId;
      }

      id = ViewIds.uiWebsite;
      ActionView website = ViewBindings.findChildViewById(rootView, id);
      if (website == null) {
        break missingId;
      }

      id = ViewIds.uiWifiAvailable;
      PoiFeatureView wifiAvailable = ViewBindings.findChildViewById(rootView, id);
      if (wifiAvailable == null) {
        break missingId;
      }

      // Reached only when all 29 lookups returned non-null. The cast to FrameLayout is the one
      // check on the root's own type; if rootView is some other ViewGroup, it throws
      // ClassCastException here, after all lookups have already succeeded.
      return new CampsiteDetailBinding((FrameLayout) rootView, activitiesForChildren, adacRatingBar,
          adacRatingBlock, breadServicesAvailable, checkAvailabilityButton, classificationBadge,
          dataSource, descriptionCamping, discountForMembers, email, faq, header, mediaCompose,
          mediaHolder, nearBeach, numOfMobileHomes, numOfParkingSpaces, petsAllowed, phone,
          ratingBlock, restaurantAvailable, scrollView, shoppingAvailable, swimmingPool,
          userRatingBar, userRatingBlock, userRatingDescription, website, wifiAvailable);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message
    // identifies the view by name rather than by a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout mismatch is reported as a NullPointerException; callers never receive a partially
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

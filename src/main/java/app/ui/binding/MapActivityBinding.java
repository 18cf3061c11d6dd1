/*
 * Binds the map screen layout and splits its views into required and optional ones. Required
 * lookups assign id first and break out on null, so a missing required view ends in a
 * NullPointerException naming it. Optional lookups pass their id directly and leave the field
 * null, which callers must check before use. The root is cast to ConstraintLayout and stored
 * twice, as the private root and as mainLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.ContentFrameLayout;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di3.ViewIds;
import de.renmeno.mobile.mapcomponent.MapView;

public final class MapActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ContentFrameLayout bottomSheet;

  @NonNull
  public final FrameLayout bottomSheetContent;

  @Nullable
  public final FloatingActionButton cogwheelFab;

  @Nullable
  public final LinearLayoutCompat expandBottomSheetButton;

  @Nullable
  public final FloatingActionButton favoritesFab;

  /**
   * Set to the root itself rather than found by id, so it is the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final ConstraintLayout mapControls;

  @NonNull
  public final ImageView mapCopyrightButton;

  @Nullable
  public final ProgressBar mapLoading;

  @NonNull
  public final MapView mapView;

  @Nullable
  public final FloatingActionButton menuFab;

  @NonNull
  public final FloatingActionButton myPositionFab;

  @Nullable
  public final AppCompatTextView pillText;

  /**
   * Private; it stores every argument without checks, including nulls for the optional views.
   */
  private MapActivityBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull CoordinatorLayout coordinator, @NonNull ContentFrameLayout bottomSheet,
      @NonNull FrameLayout bottomSheetContent, @Nullable FloatingActionButton cogwheelFab,
      @Nullable LinearLayoutCompat expandBottomSheetButton,
      @Nullable FloatingActionButton favoritesFab, @NonNull ConstraintLayout mainLayout,
      @NonNull ConstraintLayout mapControls, @NonNull ImageView mapCopyrightButton,
      @Nullable ProgressBar mapLoading, @NonNull MapView mapView,
      @Nullable FloatingActionButton menuFab, @NonNull FloatingActionButton myPositionFab,
      @Nullable AppCompatTextView pillText) {
    this.rootLayout = rootLayout;
    this.coordinator = coordinator;
    this.bottomSheet = bottomSheet;
    this.bottomSheetContent = bottomSheetContent;
    this.cogwheelFab = cogwheelFab;
    this.expandBottomSheetButton = expandBottomSheetButton;
    this.favoritesFab = favoritesFab;
    this.mainLayout = mainLayout;
    this.mapControls = mapControls;
    this.mapCopyrightButton = mapCopyrightButton;
    this.mapLoading = mapLoading;
    this.mapView = mapView;
    this.menuFab = menuFab;
    this.myPositionFab = myPositionFab;
    this.pillText = pillText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static MapActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view for the error message;
    // optional views may be null.
    int id;
    missingId: {
      id = ViewIds.activity_coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = ViewIds.bottomSheet;
      ContentFrameLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = ViewIds.bottomSheetContent;
      FrameLayout bottomSheetContent = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetContent == null) {
        break missingId;
      }

      // Optional: the id goes straight into the call and the id variable is left untouched, so a
      // missing optional view neither stops binding nor appears in the error message.
      FloatingActionButton cogwheelFab = ViewBindings.findChildViewById(rootView,
          ViewIds.ui_cogwheel_fab);

      LinearLayoutCompat expandBottomSheetButton = ViewBindings.findChildViewById(rootView,
          ViewIds.uiExpandBottomSheetButton);

      FloatingActionButton favoritesFab = ViewBindings.findChildViewById(rootView,
          ViewIds.uiFavoritesFab);

      // This cast runs before the mapControls lookup, so a root of another class throws
      // ClassCastException even after the first three required views were found.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      // id still holds bottomSheetContent's value at this point, which is why each required lookup
      // reassigns it before searching.
      id = ViewIds.ui_map_controls;
      ConstraintLayout mapControls = ViewBindings.findChildViewById(rootView, id);
      if (mapControls == null) {
        break missingId;
      }

      id = ViewIds.uiMapCopyrightButton;
      ImageView mapCopyrightButton = ViewBindings.findChildViewById(rootView, id);
      if (mapCopyrightButton == null) {
        break missingId;
      }

      // Optional, like the three lookups above; a null result just leaves mapLoading null.
      ProgressBar mapLoading = ViewBindings.findChildViewById(rootView, ViewIds.uiMapLoading);

      id = ViewIds.ui_map_view;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      // Also optional; the required position button lookup below runs whether or not this view was
      // found.
      FloatingActionButton menuFab = ViewBindings.findChildViewById(rootView, ViewIds.uiMenuFab);

      id = ViewIds.ui_my_position_fab;
      FloatingActionButton myPositionFab = ViewBindings.findChildViewById(rootView, id);
      if (myPositionFab == null) {
        break missingId;
      }

      AppCompatTextView pillText = ViewBindings.findChildViewById(rootView, ViewIds.uiPillText);

      // Reached once all seven required lookups succeed; any of the six optional fields may still
      // be null.
      return new MapActivityBinding((ConstraintLayout) rootView, coordinator, bottomSheet,
          bottomSheetContent, cogwheelFab, expandBottomSheetButton, favoritesFab, mainLayout,
          mapControls, mapCopyrightButton, mapLoading, mapView, menuFab, myPositionFab, pillText);
    }
    // Only required ids can reach this point, since the optional lookups never assign id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the main screen's CoordinatorLayout root to its views. Five required views are checked in
 * order inside a labeled block, two optional ones are looked up without a check, and three fields
 * are left null. inflate inflates the layout, optionally attaches it and hands it to bind, so both
 * routes fail the same way when a required view is missing.
 */
package de.renmeno.mobile.navigation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ContentFrameLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.renmeno.mobile.navigation.R;

/**
 * Binding for the main screen: the map with its controls and the bottom sheet. The routes and
 * favorites buttons, the sheet header and the progress bar are null where the layout has none.
 */
public final class ActivityMainBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final ContentFrameLayout bottomSheet;

  public final ConstraintLayout uiMainRoot;

  public final LinearLayout uiMapControls;

  public final FloatingActionButton uiMyPositionFab;

  public final FloatingActionButton uiZoomInButton;

  /**
   * Null when the layout lacks uiProgressBar; the same holds for the favorites button.
   */
  @Nullable
  public final ProgressBar uiProgressBar;

  /**
   * Always null: bind passes null here and for the sheet header and its title, so code reading
   * these three fields must handle null.
   */
  @Nullable
  public final FloatingActionButton uiRoutesFab;

  /**
   * Filled from the view with id uiFavoritesFab, not from an id named after this field.
   */
  @Nullable
  public final FloatingActionButton uiFavoritesButton;

  @Nullable
  public final View uiSheetHeader;

  @Nullable
  public final TextView uiSheetHeaderTitle;

  private ActivityMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ContentFrameLayout bottomSheet, @NonNull ConstraintLayout uiMainRoot,
      @NonNull LinearLayout uiMapControls, @NonNull FloatingActionButton uiMyPositionFab,
      @NonNull FloatingActionButton uiZoomInButton, @Nullable ProgressBar uiProgressBar,
      @Nullable FloatingActionButton uiRoutesFab, @Nullable FloatingActionButton uiFavoritesButton,
      @Nullable View uiSheetHeader, @Nullable TextView uiSheetHeaderTitle) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.uiMainRoot = uiMainRoot;
    this.uiMapControls = uiMapControls;
    this.uiMyPositionFab = uiMyPositionFab;
    this.uiZoomInButton = uiZoomInButton;
    this.uiProgressBar = uiProgressBar;
    this.uiRoutesFab = uiRoutesFab;
    this.uiFavoritesButton = uiFavoritesButton;
    this.uiSheetHeader = uiSheetHeader;
    this.uiSheetHeaderTitle = uiSheetHeaderTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block carries the id of the first missing required view to the throw
    // below; a full match returns from inside the block.
    missingId: {
      id = R.id.bottomSheet;
      ContentFrameLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }
      id = R.id.uiMainRoot;
      ConstraintLayout uiMainRoot = ViewBindings.findChildViewById(rootView, id);
      if (uiMainRoot == null) {
        break missingId;
      }
      id = R.id.ui_map_controls;
      LinearLayout uiMapControls = ViewBindings.findChildViewById(rootView, id);
      if (uiMapControls == null) {
        break missingId;
      }
      id = R.id.ui_my_position_fab;
      FloatingActionButton uiMyPositionFab = ViewBindings.findChildViewById(rootView, id);
      if (uiMyPositionFab == null) {
        break missingId;
      }
      id = R.id.ui_zoom_in_button;
      FloatingActionButton uiZoomInButton = ViewBindings.findChildViewById(rootView, id);
      if (uiZoomInButton == null) {
        break missingId;
      }
      // Optional views get no null check, so an absent id leaves the field null instead of failing
      // the bind.
      ProgressBar uiProgressBar = ViewBindings.findChildViewById(rootView, R.id.uiProgressBar);
      FloatingActionButton uiFavoritesButton = ViewBindings.findChildViewById(rootView, R.id.uiFavoritesFab);
      // The constructor takes the routes fab before the favorites button; the nulls fill the
      // routes, sheet header and title slots.
      return new ActivityMainBinding((CoordinatorLayout) rootView, bottomSheet, uiMainRoot,
          uiMapControls, uiMyPositionFab, uiZoomInButton, uiProgressBar, null, uiFavoritesButton, null, null);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, with the bottom sheet and main root found but ui_map_controls absent, the
    // message names ui_map_controls and no later view is looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the parent only supplies layout params; attaching,
    // when asked, is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

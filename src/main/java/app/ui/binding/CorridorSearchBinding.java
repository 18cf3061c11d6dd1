/*
 * Wraps an already inflated corridor search layout. The static bind looks up each required child
 * view by id under the given root and passes them to the private constructor, which keeps them in
 * final fields for callers. There is no inflate method here, so the root must be created
 * elsewhere. The lookups run in a fixed order, and the first one that returns null stops the chain
 * and becomes a NullPointerException naming that view's resource. getRoot returns the same view
 * object as contentRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di3.ViewIds;
import de.renmeno.mobile.navigation.ui.corridorSearch.CorridorFilterSwitch;
import de.renmeno.mobile.navigation.ui.corridorSearch.CorridorSearchSortView;
import de.renmeno.mobile.navigation.ui.shared.ExpandingErrorView;

/**
 * Every field is final and set once, so an instance describes exactly one view tree; a newly
 * inflated layout needs a new bind call.
 */
public final class CorridorSearchBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it holds the root that bind cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayoutCompat gasStationHolder;

  @NonNull
  public final RecyclerView gasStationList;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final ExpandingErrorView corridorError;

  @NonNull
  public final ProgressBar corridorLoading;

  @NonNull
  public final CorridorFilterSwitch filterSwitch;

  @NonNull
  public final TextView gasStationHeader;

  @NonNull
  public final ImageView handleIcon;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final RecyclerView poiList;

  /**
   * Not looked up by id: bind stores the root itself here, so this is the same object that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final CorridorSearchSortView sortView;

  @NonNull
  public final ConstraintLayout titleLayout;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded; the arguments
   * are assigned without further checks.
   */
  private CorridorSearchBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull LinearLayoutCompat gasStationHolder, @NonNull RecyclerView gasStationList,
      @NonNull AppCompatImageView closeIcon, @NonNull ExpandingErrorView corridorError,
      @NonNull ProgressBar corridorLoading, @NonNull CorridorFilterSwitch filterSwitch,
      @NonNull TextView gasStationHeader, @NonNull ImageView handleIcon,
      @NonNull ConstraintLayout headerLayout, @NonNull RecyclerView poiList,
      @NonNull ConstraintLayout contentRoot, @NonNull CorridorSearchSortView sortView,
      @NonNull ConstraintLayout titleLayout) {
    this.rootLayout = rootLayout;
    this.gasStationHolder = gasStationHolder;
    this.gasStationList = gasStationList;
    this.closeIcon = closeIcon;
    this.corridorError = corridorError;
    this.corridorLoading = corridorLoading;
    this.filterSwitch = filterSwitch;
    this.gasStationHeader = gasStationHeader;
    this.handleIcon = handleIcon;
    this.headerLayout = headerLayout;
    this.poiList = poiList;
    this.contentRoot = contentRoot;
    this.sortView = sortView;
    this.titleLayout = titleLayout;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * A rootView that is not a ConstraintLayout ends in a ClassCastException rather than the
   * missing-view message, because the root is cast before the last two lookups.
   */
  @NonNull
  public static CorridorSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view for the error message.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still names the view that failed;
      // for example, if only uiHandle is missing, the seven lookups before it pass and the message
      // reports uiHandle's resource name.
      id = ViewIds.uiCheapestGasStationHolder;
      LinearLayoutCompat gasStationHolder = ViewBindings.findChildViewById(rootView, id);
      if (gasStationHolder == null) {
        break missingId;
      }

      id = ViewIds.uiCheapestGasStationRv;
      RecyclerView gasStationList = ViewBindings.findChildViewById(rootView, id);
      if (gasStationList == null) {
        break missingId;
      }

      id = ViewIds.uiCloseIcon;
      AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = ViewIds.uiCorridorError;
      ExpandingErrorView corridorError = ViewBindings.findChildViewById(rootView, id);
      if (corridorError == null) {
        break missingId;
      }

      id = ViewIds.uiCorridorLoading;
      ProgressBar corridorLoading = ViewBindings.findChildViewById(rootView, id);
      if (corridorLoading == null) {
        break missingId;
      }

      id = ViewIds.uiFilterSwitch;
      CorridorFilterSwitch filterSwitch = ViewBindings.findChildViewById(rootView, id);
      if (filterSwitch == null) {
        break missingId;
      }

      id = ViewIds.uiGasStationHeader;
      TextView gasStationHeader = ViewBindings.findChildViewById(rootView, id);
      if (gasStationHeader == null) {
        break missingId;
      }

      id = ViewIds.uiHandle;
      ImageView handleIcon = ViewBindings.findChildViewById(rootView, id);
      if (handleIcon == null) {
        break missingId;
      }

      id = ViewIds.uiHeader;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ViewIds.uiPoiRv;
      RecyclerView poiList = ViewBindings.findChildViewById(rootView, id);
      if (poiList == null) {
        break missingId;
      }

      // The root itself fills contentRoot; this cast runs before the sortView lookup, so a root of
      // another class fails here even when sortView and titleLayout exist.
      ConstraintLayout contentRoot = (ConstraintLayout) rootView;

      id = ViewIds.uiSortView;
      CorridorSearchSortView sortView = ViewBindings.findChildViewById(rootView, id);
      if (sortView == null) {
        break missingId;
      }

      id = ViewIds.uiTitle;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // Reached only when all twelve lookups have returned non-null views.
      return new CorridorSearchBinding((ConstraintLayout) rootView, gasStationHolder,
          gasStationList, closeIcon, corridorError, corridorLoading, filterSwitch,
          gasStationHeader, handleIcon, headerLayout, poiList, contentRoot, sortView,
          titleLayout);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message and itself throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so it propagates to whoever called bind, without any
    // declared throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

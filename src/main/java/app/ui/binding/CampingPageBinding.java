/*
 * Binds a ConstraintLayout page that shows a header, a list with a loading bar and an error view,
 * a handle icon and a close icon. bind resolves nine children by id and reuses the root itself as
 * contentLayout. It then passes them all to the private constructor. The first missing id aborts
 * with a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.renmeno.mobile.navigation.ui.camping.CampingHeaderView;
import de.renmeno.mobile.navigation.ui.shared.ExpandingErrorView;
import app.di3.ViewIds;

public final class CampingPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExpandingErrorView errorView;

  /**
   * Found by uiHeader; a different view from headerView, which comes from ui_camping_header_view.
   */
  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final CampingHeaderView headerView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView handleIcon;

  @NonNull
  public final RecyclerView poiRecyclerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout titleLayout;

  /**
   * Found by uiCampingHeader, while titleLayout comes from uiTitle; field and id names cross here,
   * so match by id when editing the layout.
   */
  @NonNull
  public final TextView titleView;

  @NonNull
  public final AppCompatImageView closeIcon;

  private CampingPageBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ExpandingErrorView errorView, @NonNull final ConstraintLayout headerLayout,
      @NonNull final CampingHeaderView headerView, @NonNull final ConstraintLayout contentLayout,
      @NonNull final ImageView handleIcon, @NonNull final RecyclerView poiRecyclerView,
      @NonNull final ProgressBar progressBar, @NonNull final ConstraintLayout titleLayout,
      @NonNull final TextView titleView, @NonNull final AppCompatImageView closeIcon) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.headerLayout = headerLayout;
    this.headerView = headerView;
    this.contentLayout = contentLayout;
    this.handleIcon = handleIcon;
    this.poiRecyclerView = poiRecyclerView;
    this.progressBar = progressBar;
    this.titleLayout = titleLayout;
    this.titleView = titleView;
    this.closeIcon = closeIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CampingPageBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      id = ViewIds.uiCampingError;
      ExpandingErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = ViewIds.uiCampingHeader;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.ui_camping_header_view;
      CampingHeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = ViewIds.uiCampingPoiLoading;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.uiCloseIcon;
      // Typed as AppCompatImageView, so the layout must provide that class or a subclass under
      // uiCloseIcon; another view class with that id throws ClassCastException at this assignment.
      AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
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
      RecyclerView poiRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (poiRecyclerView == null) {
        break missingId;
      }

      // Taken by cast because the child lookups never match the root; it sits among the lookups
      // but depends on none of them, and a root of another type fails here.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ViewIds.uiTitle;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // The argument order must follow the constructor's parameters; the three ConstraintLayout
      // values in particular can be swapped without a compile error.
      return new CampingPageBinding((ConstraintLayout) rootView, errorView, headerLayout,
          headerView, contentLayout, handleIcon, poiRecyclerView, progressBar, titleLayout,
          titleView, closeIcon);
    }
    // Names the first id in lookup order that was absent, for example uiCampingError if the error
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds an existing bottom sheet view to typed fields for its list, close icon, description and
 * title. bind casts the root first, then looks up the four children in a fixed order. It throws on
 * the first child that is absent, naming it by resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di3.ViewIds;

public final class BottomSheetBinding implements ViewBinding {

  private final CoordinatorLayout rootView;

  /**
   * Same object as the root: bind stores the cast root here as well as in rootView.
   */
  public final CoordinatorLayout coordinator;
  public final RecyclerView recyclerView;
  public final ImageView closeIcon;
  public final AppCompatTextView description;
  public final AppCompatTextView title;

  private BottomSheetBinding(CoordinatorLayout rootView, CoordinatorLayout coordinator,
      RecyclerView recyclerView, ImageView closeIcon, AppCompatTextView description,
      AppCompatTextView title) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.recyclerView = recyclerView;
    this.closeIcon = closeIcon;
    this.description = description;
    this.title = title;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static BottomSheetBinding bind(View rootView) {

    // This cast runs before any lookup, so a root that is not a CoordinatorLayout fails with
    // ClassCastException before a missing child could be reported.
    CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

    int id;
    missingId:
    {
      id = ViewIds.rvBottomSheet;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.uiCloseIcon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = ViewIds.uiDescription;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ViewIds.uiTitle;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new BottomSheetBinding((CoordinatorLayout) rootView, coordinator, recyclerView,
          closeIcon, description, title);
    }
    // id still holds the last ID tried; for example, if the list is found but the close icon is
    // absent, the message names the uiCloseIcon resource, not the list's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}

/*
 * Holds typed references to the views of an action sheet whose root is a CoordinatorLayout, so
 * callers reach the close icon, confirm button, list and scroll view without repeated lookups. The
 * static bind method is the only way to build one. It resolves each required child by id in a
 * fixed order and hands them all to the private constructor. If a child is absent, it throws
 * instead, naming the first id it could not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.renmeno.mobile.navigation.ui.shared.actionsheet.ActionSheetConfirmButton;
import app.di3.ViewIds;

public final class ActionSheetBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final ActionSheetConfirmButton confirmButton;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  private ActionSheetBinding(@NonNull final CoordinatorLayout rootView,
      @NonNull final CoordinatorLayout container,
      @NonNull final ActionSheetConfirmButton confirmButton, @NonNull final ImageView closeIcon,
      @NonNull final RecyclerView recyclerView, @NonNull final NestedScrollView scrollView) {
    this.rootView = rootView;
    this.container = container;
    this.confirmButton = confirmButton;
    this.closeIcon = closeIcon;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionSheetBinding bind(@NonNull final View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id that
    // failed, so the code after the block can name it; the lookups stop at the first missing view.
    missingId: {
      // findChildViewById searches only below the root, so the root itself is taken by cast; a
      // root of any other type throws ClassCastException here, before any child is looked up.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = ViewIds.rvBottomSheet;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.uiActionSheetConfirmButton;
      ActionSheetConfirmButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = ViewIds.uiActionSheetScrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.uiCloseIcon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      return new ActionSheetBinding((CoordinatorLayout) rootView, container, confirmButton,
          closeIcon, recyclerView, scrollView);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name,
    // so a missing close icon yields a message ending in the name of uiCloseIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

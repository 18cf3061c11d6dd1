/*
 * Gives typed access to the views of the search bar route button layout: a button holder, a drag
 * handle and its click area, a location text and an options button. inflate builds the layout from
 * LayoutIds.element_searchbar_route_button, optionally adds it to the parent, and passes the root
 * to bind. bind finds the five children by id and throws with the resource name of the first one
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di3.LayoutIds;
import app.di3.ViewIds;

/**
 * The root here is a LinearLayoutCompat, so getRoot() returns that type rather than the ConstraintLayout
 * used by the other bindings.
 */
public final class SearchBarRouteButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ConstraintLayout buttonHolder;

  @NonNull
  public final AppCompatImageView dragHandle;

  /**
   * Typed as plain View, so any view class under this id is accepted. The other fields would throw
   * ClassCastException on assignment if the found view were of another class.
   */
  @NonNull
  public final View dragHandleClickArea;

  @NonNull
  public final AppCompatTextView locationText;

  @NonNull
  public final AppCompatImageView optionsButton;

  private SearchBarRouteButtonBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ConstraintLayout buttonHolder, @NonNull AppCompatImageView dragHandle,
      @NonNull View dragHandleClickArea, @NonNull AppCompatTextView locationText,
      @NonNull AppCompatImageView optionsButton) {
    this.rootView = rootView;
    this.buttonHolder = buttonHolder;
    this.dragHandle = dragHandle;
    this.dragHandleClickArea = dragHandleClickArea;
    this.locationText = locationText;
    this.optionsButton = optionsButton;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBarRouteButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation, but the view is attached only by the
    // explicit addView, and only when asked.
    View root = inflater.inflate(LayoutIds.element_searchbar_route_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBarRouteButtonBinding bind(@NonNull View rootView) {
    // The id of the first missing view is kept for the error message below.
    int id;
    missingId: {
      id = ViewIds.uiButtonHolder;
      ConstraintLayout buttonHolder = ViewBindings.findChildViewById(rootView, id);
      if (buttonHolder == null) {
        break missingId;
      }

      id = ViewIds.uiDragHandle;
      AppCompatImageView dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      id = ViewIds.uiDragHandleClickArea;
      View dragHandleClickArea = ViewBindings.findChildViewById(rootView, id);
      if (dragHandleClickArea == null) {
        break missingId;
      }

      // The id constant here is uiLocationTextTv while the field is locationText, so searching for
      // the field name will not find the id.
      id = ViewIds.uiLocationTextTv;
      AppCompatTextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      id = ViewIds.uiOptionsButton;
      AppCompatImageView optionsButton = ViewBindings.findChildViewById(rootView, id);
      if (optionsButton == null) {
        break missingId;
      }

      // A root that is not a LinearLayoutCompat fails this cast with ClassCastException after all
      // five lookups succeeded.
      return new SearchBarRouteButtonBinding((LinearLayoutCompat) rootView, buttonHolder, dragHandle,
          dragHandleClickArea, locationText, optionsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

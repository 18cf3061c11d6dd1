/*
 * Wraps an inflated action-sheet confirm-button layout and exposes its button, the frame behind it
 * and the shadow image as typed fields. inflate builds the layout from resources and hands it to
 * bind. bind looks up each child by ID and throws as soon as one is missing, so a returned
 * instance always holds non-null views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di3.LayoutIds;
import app.di3.ViewIds;

public final class ActionSheetConfirmButtonBinding implements ViewBinding {

  private final LinearLayoutCompat rootView;

  public final AppCompatButton confirmButton;
  public final FrameLayout confirmButtonBackground;
  public final AppCompatImageView shadow;

  private ActionSheetConfirmButtonBinding(LinearLayoutCompat rootView,
      AppCompatButton confirmButton, FrameLayout confirmButtonBackground,
      AppCompatImageView shadow) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.confirmButtonBackground = confirmButtonBackground;
    this.shadow = shadow;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static ActionSheetConfirmButtonBinding bind(View rootView) {

    // Holds the ID of the lookup in progress, so after a break it names the first missing view in
    // lookup order for the exception message.
    int id;
    missingId:
    {
      id = ViewIds.uiConfirmButton;
      AppCompatButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = ViewIds.uiConfirmButtonBackground;
      FrameLayout confirmButtonBackground = ViewBindings.findChildViewById(rootView, id);
      if (confirmButtonBackground == null) {
        break missingId;
      }

      id = ViewIds.uiShadow;
      AppCompatImageView shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a root that is not a
      // LinearLayoutCompat throws ClassCastException here.
      return new ActionSheetConfirmButtonBinding((LinearLayoutCompat) rootView, confirmButton,
          confirmButtonBackground, shadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ActionSheetConfirmButtonBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToParent false so the parent still supplies layout parameters, then
    // attaches by hand; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.element_actionsheet_confirm_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

}

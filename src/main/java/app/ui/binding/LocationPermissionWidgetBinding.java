/*
 * Creates or wraps the location-permission widget's views. inflate builds the
 * element_home_widget_location_permission layout, attaches it to the parent if asked, and passes
 * the new root to bind. bind looks up five children by id, throws naming the first one missing,
 * and otherwise builds the binding around the ConstraintLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di3.ViewIds;
import app.di3.LayoutIds;

public final class LocationPermissionWidgetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final ConstraintLayout buttonHolder;

  @NonNull
  public final ConstraintLayout descriptionIconHolder;

  @NonNull
  public final AppCompatButton grantButton;

  @NonNull
  public final AppCompatImageView image;

  private LocationPermissionWidgetBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatTextView title, @NonNull ConstraintLayout buttonHolder,
      @NonNull ConstraintLayout descriptionIconHolder, @NonNull AppCompatButton grantButton,
      @NonNull AppCompatImageView image) {
    this.rootLayout = rootLayout;
    this.title = title;
    this.buttonHolder = buttonHolder;
    this.descriptionIconHolder = descriptionIconHolder;
    this.grantButton = grantButton;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LocationPermissionWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the new layout root instead of parent, which is the
    // view bind needs.
    View root = inflater.inflate(LayoutIds.element_home_widget_location_permission, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so if a child is missing, the exception is thrown with
      // the view already inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationPermissionWidgetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before each lookup so that after a break it names the view that was not
      // found.
      id = ViewIds.tvTitle;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.uiButtonHolder;
      ConstraintLayout buttonHolder = ViewBindings.findChildViewById(rootView, id);
      if (buttonHolder == null) {
        break missingId;
      }

      id = ViewIds.uiDescriptionIconHolder;
      ConstraintLayout descriptionIconHolder = ViewBindings.findChildViewById(rootView, id);
      if (descriptionIconHolder == null) {
        break missingId;
      }

      id = ViewIds.uiGrantButton;
      AppCompatButton grantButton = ViewBindings.findChildViewById(rootView, id);
      if (grantButton == null) {
        break missingId;
      }

      id = ViewIds.uiImage;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root cast runs only after all five lookups succeed.
      return new LocationPermissionWidgetBinding((ConstraintLayout) rootView, title, buttonHolder,
          descriptionIconHolder, grantButton, image);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

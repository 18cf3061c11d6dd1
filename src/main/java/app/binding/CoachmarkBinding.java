/*
 * Inflates the coachmark layout and keeps typed references to its views. inflate never attaches
 * while inflating. It adds the root to the parent itself if asked, then hands the root to bind.
 * bind looks up the overlay by id and throws a NullPointerException naming the missing resource if
 * the overlay is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di3.LayoutIds;
import app.bridge.ResourceIds;
import de.renmeno.coreui.coachmarks.CoachmarkOverlay;

public final class CoachmarkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CoachmarkOverlay overlay;

  @NonNull
  public final RelativeLayout container;

  /**
   * Private, so an instance exists only after bind has found every required view.
   */
  private CoachmarkBinding(@NonNull RelativeLayout rootView, @NonNull CoachmarkOverlay overlay,
      @NonNull RelativeLayout container) {
    this.rootView = rootView;
    this.overlay = overlay;
    this.container = container;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoachmarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoachmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the inflated layout, not the
    // parent, which is the view bind needs.
    View root = inflater.inflate(LayoutIds.activity_coachmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoachmarkBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = ResourceIds.uiCoachmarkOverlay;
      CoachmarkOverlay overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      // The container is the root itself, so container and getRoot() are the same RelativeLayout.
      // rootView must be a RelativeLayout, or this cast throws a ClassCastException.
      RelativeLayout container = (RelativeLayout) rootView;

      return new CoachmarkBinding((RelativeLayout) rootView, overlay, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

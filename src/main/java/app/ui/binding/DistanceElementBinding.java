/*
 * Binds the distance element layout: inflate creates the view from LayoutIds.element_distance, and
 * bind finds its three child views by id. If any child is missing, bind fails with a
 * NullPointerException that names the first missing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di3.LayoutIds;
import app.di3.ViewIds;

public final class DistanceElementBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView costingIcon;

  @NonNull
  public final AppCompatImageView locationPinIcon;

  @NonNull
  public final TextView distanceText;

  /**
   * Private so that only bind builds instances, and only after all three lookups succeed.
   */
  private DistanceElementBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView costingIcon, @NonNull AppCompatImageView locationPinIcon,
      @NonNull TextView distanceText) {
    this.rootView = rootView;
    this.costingIcon = costingIcon;
    this.locationPinIcon = locationPinIcon;
    this.distanceText = distanceText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DistanceElementBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params, but the view is
    // added only when attachToParent is true; either way, bind then searches the new view, not
    // parent.
    View root = inflater.inflate(LayoutIds.element_distance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DistanceElementBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view for the error message.
    int id;
    missingId: {
      // id is set before each lookup to keep the failing id for the message; if only tvDistance is
      // missing, the two icon lookups pass and the exception names tvDistance's resource.
      id = ViewIds.ivCostingIcon;
      AppCompatImageView costingIcon = ViewBindings.findChildViewById(rootView, id);
      if (costingIcon == null) {
        break missingId;
      }

      id = ViewIds.ivLocationPin;
      AppCompatImageView locationPinIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationPinIcon == null) {
        break missingId;
      }

      id = ViewIds.tvDistance;
      TextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayoutCompat.
      return new DistanceElementBinding((LinearLayoutCompat) rootView, costingIcon, locationPinIcon,
          distanceText);
    }
    // getResourceName itself throws Resources.NotFoundException if the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a header view made of one filter switch child, and also exposes the header's own root as
 * headerLayout. inflate creates it from LayoutIds.view_adac_poi_header and then calls bind. bind
 * throws with the resource name if the switch is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import de.renmeno.mobile.navigation.ui.adacPoi.AdacPoiFilterSwitch;
import app.di3.LayoutIds;
import app.di3.ViewIds;

public final class AdacPoiHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdacPoiFilterSwitch poiFilterSwitch;

  @NonNull
  public final ConstraintLayout headerLayout;

  private AdacPoiHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdacPoiFilterSwitch poiFilterSwitch,
      @NonNull ConstraintLayout headerLayout) {
    this.rootView = rootView;
    this.poiFilterSwitch = poiFilterSwitch;
    this.headerLayout = headerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdacPoiHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned root the header itself; addView attaches it
    // afterwards only if attachToParent is true.
    View root = inflater.inflate(LayoutIds.view_adac_poi_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdacPoiHeaderBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view is reported by resource name.
    int id;
    missingId: {
      id = ViewIds.uiAdacPoiFilterSwitch;
      AdacPoiFilterSwitch poiFilterSwitch = ViewBindings.findChildViewById(rootView, id);
      if (poiFilterSwitch == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, so the root is reused here rather than
      // looked up, and headerLayout and rootView end up as the same object.
      ConstraintLayout headerLayout = (ConstraintLayout) rootView;

      return new AdacPoiHeaderBinding((ConstraintLayout) rootView, poiFilterSwitch,
          headerLayout);
    }
    // getResourceName turns the failing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

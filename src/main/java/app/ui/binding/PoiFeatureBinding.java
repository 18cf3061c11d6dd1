/*
 * Binds the POI feature row layout. inflate builds it from LayoutIds.element_poi_feature and can
 * add it to parent, and bind finds the two image views and two text views by id. A missing child
 * aborts with a NullPointerException naming its resource, and a root that is not a
 * LinearLayoutCompat fails the final cast.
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

public final class PoiFeatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView checkmarkIcon;

  @NonNull
  public final AppCompatImageView featureIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  /**
   * Private; instances exist only after bind has found all four views.
   */
  private PoiFeatureBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView checkmarkIcon, @NonNull AppCompatImageView featureIcon,
      @NonNull TextView titleText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.checkmarkIcon = checkmarkIcon;
    this.featureIcon = featureIcon;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static PoiFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the addView below is the only attachment; parent still
    // supplies layout params for the inflated root.
    View root = inflater.inflate(LayoutIds.element_poi_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PoiFeatureBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view for the error message.
    int id;
    missingId: {
      // Lookups run in a fixed order with id set first; if only tvFeatureValue is missing, three
      // lookups pass and the message names tvFeatureValue.
      id = ViewIds.iv_feature_enabled_checkmark;
      AppCompatImageView checkmarkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkmarkIcon == null) {
        break missingId;
      }

      id = ViewIds.ivFeatureIcon;
      AppCompatImageView featureIcon = ViewBindings.findChildViewById(rootView, id);
      if (featureIcon == null) {
        break missingId;
      }

      id = ViewIds.tvFeatureTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.tvFeatureValue;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayoutCompat.
      return new PoiFeatureBinding((LinearLayoutCompat) rootView, checkmarkIcon, featureIcon,
          titleText, valueText);
    }
    // getResourceName itself throws Resources.NotFoundException for an id with no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

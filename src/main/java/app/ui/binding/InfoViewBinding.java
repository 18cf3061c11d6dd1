/*
 * Binds the info view layout rooted in a LinearLayoutCompat, exposing its description,
 * further-information and title texts and its icon. inflate creates the tree and passes it to
 * bind, which looks each child up by id in a fixed order and stops at the first one absent,
 * throwing with that id's resource name. Only when all four lookups succeed is a binding built, so
 * every field of a returned binding is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di3.LayoutIds;
import app.di3.ViewIds;

public final class InfoViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final AppCompatTextView furtherInformation;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView title;

  private InfoViewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView description, @NonNull AppCompatTextView furtherInformation,
      @NonNull AppCompatImageView icon, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.description = description;
    this.furtherInformation = furtherInformation;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root rather than the parent, which bind requires;
    // with attachToParent true a null parent makes addView throw.
    View root = inflater.inflate(LayoutIds.element_info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoViewBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id that was not found.
    int id;
    missingId: {
      // uiDescription is checked first; a layout lacking both icon and title fails on uiIcon and
      // never reports uiTitle.
      id = ViewIds.uiDescription;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ViewIds.uiFurtherInformation;
      AppCompatTextView furtherInformation = ViewBindings.findChildViewById(rootView, id);
      if (furtherInformation == null) {
        break missingId;
      }

      id = ViewIds.uiIcon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.uiTitle;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to LinearLayoutCompat only after all four children are found; a different
      // root type throws ClassCastException here.
      return new InfoViewBinding((LinearLayoutCompat) rootView, description, furtherInformation,
          icon, title);
    }
    // The name comes from whichever id was assigned last before the break, so exactly one missing
    // view is reported per failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

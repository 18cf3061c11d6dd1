/*
 * Binds the three views of the data source info element: label, description and logo. inflate adds
 * the layout directly into a required parent and then calls bind on that parent, so the parent
 * becomes the binding's root rather than a new view. bind throws a NullPointerException naming the
 * first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di3.LayoutIds;
import app.di3.ViewIds;

public final class DataSourceInfoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView label;

  @NonNull
  public final AppCompatImageView sourceLogo;

  private DataSourceInfoBinding(@NonNull View rootView, @NonNull TextView description,
      @NonNull TextView label, @NonNull AppCompatImageView sourceLogo) {
    this.rootView = rootView;
    this.description = description;
    this.label = label;
    this.sourceLogo = sourceLogo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DataSourceInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = ViewIds.uiDataSourceDescription;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ViewIds.uiDataSourceLabel;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ViewIds.uiSourceLogo;
      AppCompatImageView sourceLogo = ViewBindings.findChildViewById(rootView, id);
      if (sourceLogo == null) {
        break missingId;
      }

      return new DataSourceInfoBinding(rootView, description, label, sourceLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DataSourceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent" before anything is inflated; parent is
    // required because the inflated views are attached to it and bound through it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent and returns parent, so the result is
    // unused. bind(parent) then searches all of parent's children, and the first child in order
    // that holds each ID is the one bound.
    inflater.inflate(LayoutIds.element_data_source_info, parent);
    return bind(parent);
  }
}

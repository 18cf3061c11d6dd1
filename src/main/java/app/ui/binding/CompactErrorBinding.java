/*
 * Exposes the five views of the compact error layout as typed fields. inflate places the layout
 * straight into the given parent and then binds the parent itself, so the parent becomes the
 * binding root rather than a separately inflated view. bind looks up each child in a fixed order
 * and throws on the first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di3.LayoutIds;
import app.di3.ViewIds;

public final class CompactErrorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView compactButton;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final LinearLayoutCompat emptyStateHolder;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView title;

  private CompactErrorBinding(@NonNull View rootView, @NonNull AppCompatImageView compactButton,
      @NonNull AppCompatTextView description, @NonNull LinearLayoutCompat emptyStateHolder,
      @NonNull AppCompatImageView icon, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.compactButton = compactButton;
    this.description = description;
    this.emptyStateHolder = emptyStateHolder;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CompactErrorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with a NullPointerException whose message is "parent", before the
    // inflater is used.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why the next line
    // binds parent instead of the returned view.
    inflater.inflate(LayoutIds.element_compact_error_view, parent);
    return bind(parent);
  }

  @NonNull
  public static CompactErrorBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so the id of the first missing view is the one the
    // exception reports; for example a missing description ends the search before icon and title
    // are looked up.
    missingId: {
      id = ViewIds.uiCompactButton;
      AppCompatImageView compactButton = ViewBindings.findChildViewById(rootView, id);
      if (compactButton == null) {
        break missingId;
      }

      id = ViewIds.uiDescription;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ViewIds.uiEmptyStateHolder;
      LinearLayoutCompat emptyStateHolder = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateHolder == null) {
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

      return new CompactErrorBinding(rootView, compactButton, description, emptyStateHolder, icon,
          title);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

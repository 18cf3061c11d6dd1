/*
 * Binds a LinearLayoutCompat root that pairs a MaterialToolbar with a description text view,
 * available only through bind on an already inflated view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di3.ViewIds;

public final class ToolbarDescriptionBinding implements ViewBinding {
  private final LinearLayoutCompat rootView;

  /**
   * description and toolbar are found under tvDescription and uiToolbar, not under their own field
   * names.
   */
  public final TextView description;

  public final MaterialToolbar toolbar;

  private ToolbarDescriptionBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView description, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.description = description;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarDescriptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The description text is checked before the toolbar, so when both are missing the message
      // names tvDescription.
      id = ViewIds.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = ViewIds.uiToolbar;
      MaterialToolbar uiToolbar = ViewBindings.findChildViewById(rootView, id);
      if (uiToolbar == null) {
        break missingId;
      }

      // Both children are resolved before the root is cast, so a root that is not a
      // LinearLayoutCompat fails here with a ClassCastException.
      return new ToolbarDescriptionBinding((LinearLayoutCompat) rootView, tvDescription,
          uiToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

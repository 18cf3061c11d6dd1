/*
 * Binds a layout with a LinearLayout root containing a single LinearLayout found under
 * uiResetButtonParent. inflate creates the layout from its resource, adds it to the parent when
 * asked and hands it to bind. bind throws, naming the id, if that child is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di3.LayoutIds;
import app.di3.ViewIds;

public final class ResetButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout resetButtonParent;

  private ResetButtonBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout resetButtonParent) {
    this.rootView = rootView;
    this.resetButtonParent = resetButtonParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResetButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so that the returned View is this layout's own root rather
    // than the parent; bind then casts it to LinearLayout.
    View root = inflater.inflate(LayoutIds.item_reset_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResetButtonBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = ViewIds.uiResetButtonParent;
      // The search covers the root's children and their descendants but not the root itself, so
      // this is always a view below the one getRoot returns.
      LinearLayout resetButtonParent = ViewBindings.findChildViewById(rootView, id);
      if (resetButtonParent == null) {
        break missingId;
      }

      return new ResetButtonBinding((LinearLayout) rootView, resetButtonParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

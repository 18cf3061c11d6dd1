/*
 * Inflates the licenses screen and exposes its ConstraintLayout root, the licenses FrameLayout and
 * the toolbar. bind looks up the container first and then the toolbar. The first view it cannot
 * find stops the lookup, and that view's resource name goes into the NullPointerException message.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di3.LayoutIds;
import app.bridge.ResourceIds;

public final class LicensesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up through ResourceIds.uiLicensesContainer, an id whose name differs from this field.
   */
  @NonNull
  public final FrameLayout licensesContainer;

  @NonNull
  public final MaterialToolbar toolbar;

  private LicensesBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout licensesContainer, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.licensesContainer = licensesContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LicensesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LicensesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is passed only so the layout params of the root can be resolved;
    // adding to the parent happens on the next line.
    View root = inflater.inflate(LayoutIds.core_activity_licenses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LicensesBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by its resource name.
    int id;
    // A break leaves id holding the failed lookup. If the toolbar is missing, id is
    // ResourceIds.uiToolbar, and the message names that resource.
    missingId: {
      id = ResourceIds.uiLicensesContainer;
      FrameLayout licensesContainer = ViewBindings.findChildViewById(rootView, id);
      if (licensesContainer == null) {
        break missingId;
      }

      id = ResourceIds.uiToolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or the cast throws before any binding is returned.
      return new LicensesBinding((ConstraintLayout) rootView, licensesContainer, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

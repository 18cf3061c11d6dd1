/*
 * Binds the camping header layout: inflate creates the tree and bind locates the ElroRexSwitch
 * child by id, returning a binding or throwing with the resource name of that id. rootView and
 * layout both refer to the same root ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.renmeno.mobile.navigation.ui.camping.ElroRexSwitch;
import app.di3.LayoutIds;
import app.di3.ViewIds;

public final class CampingHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ElroRexSwitch filterSwitch;

  @NonNull
  public final ConstraintLayout layout;

  private CampingHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ElroRexSwitch filterSwitch, @NonNull ConstraintLayout layout) {
    this.rootView = rootView;
    this.filterSwitch = filterSwitch;
    this.layout = layout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CampingHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back unattached so bind receives the layout root rather than the parent;
    // attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(LayoutIds.view_camping_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CampingHeaderBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id that was not found.
    int id;
    missingId: {
      id = ViewIds.uiElroRexSwitch;
      ElroRexSwitch filterSwitch = ViewBindings.findChildViewById(rootView, id);
      if (filterSwitch == null) {
        break missingId;
      }

      // layout is the root itself, not a looked-up child, so it can never cause the missing-id
      // exit; a root of another type throws ClassCastException instead.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      return new CampingHeaderBinding((ConstraintLayout) rootView, filterSwitch, layout);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the message
    // says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds an existing ScrollView whose content includes a CustomRecyclerView, exposing that list as
 * a typed field. bind finds the list by ID under the root and throws, naming the ID, when it is
 * absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ScrollView;

import de.renmeno.utils.CustomRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di3.ViewIds;

public final class ScrollRecyclerBinding implements ViewBinding {

  private final ScrollView rootView;

  public final CustomRecyclerView recyclerView;

  private ScrollRecyclerBinding(ScrollView rootView, CustomRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  public static ScrollRecyclerBinding bind(View rootView) {

    int id;
    missingId:
    {
      id = ViewIds.recyclerView;
      CustomRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast runs only after the list is found, so a root that is not a ScrollView throws
      // ClassCastException.
      return new ScrollRecyclerBinding((ScrollView) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}

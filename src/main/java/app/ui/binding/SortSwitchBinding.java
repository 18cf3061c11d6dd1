/*
 * Binds the sort switch layout, exposing two text views and its LinearLayoutCompat root as layout.
 * inflate creates the tree and passes it to bind, which finds uiFirstText, aliases the root, then
 * finds uiSecondText, throwing with the resource name of the first id not found. rootView and
 * layout refer to the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di3.LayoutIds;
import app.di3.ViewIds;

public final class SortSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView firstText;

  @NonNull
  public final LinearLayoutCompat layout;

  @NonNull
  public final AppCompatTextView secondText;

  private SortSwitchBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView firstText, @NonNull LinearLayoutCompat layout,
      @NonNull AppCompatTextView secondText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.layout = layout;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static SortSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The unattached inflate returns the layout root, not the parent, so bind can cast it;
    // attaching afterwards needs a non-null parent.
    View root = inflater.inflate(LayoutIds.element_sort_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SortSwitchBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id that was not found.
    int id;
    missingId: {
      id = ViewIds.uiFirstText;
      AppCompatTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      // The root is cast between the two lookups, so a root that is not a LinearLayoutCompat
      // throws ClassCastException after firstText is found but before secondText is checked.
      LinearLayoutCompat layout = (LinearLayoutCompat) rootView;

      // When both texts are absent, only uiFirstText is reported because the first break already
      // left the block.
      id = ViewIds.uiSecondText;
      AppCompatTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // rootView and layout are passed the same object, so changes through either field affect one
      // view.
      return new SortSwitchBinding((LinearLayoutCompat) rootView, firstText, layout, secondText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

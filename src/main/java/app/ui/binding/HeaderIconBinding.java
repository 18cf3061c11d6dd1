/*
 * Binds a small layout whose LinearLayoutCompat root contains a header LinearLayoutCompat and an
 * image view. bind looks up the header and then the icon, and throws with the first missing id's
 * resource name.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di3.ViewIds;

public final class HeaderIconBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat header;

  @NonNull
  public final AppCompatImageView icon;

  private HeaderIconBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat header, @NonNull AppCompatImageView icon) {
    this.rootView = rootView;
    this.header = header;
    this.icon = icon;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * uiHeader is bound as other view types in other layouts of this package (a ConstraintLayout and
   * a PoiHeader). Here it must resolve to a LinearLayoutCompat, or the typed assignment throws
   * ClassCastException.
   */
  @NonNull
  public static HeaderIconBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = ViewIds.uiHeader;
      LinearLayoutCompat header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ViewIds.uiIcon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new HeaderIconBinding((LinearLayoutCompat) rootView, header, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

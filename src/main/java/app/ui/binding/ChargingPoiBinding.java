/*
 * Holds typed references to the views of a charging point list layout whose root is a
 * ConstraintLayout. The static bind method looks up each required child by id in a fixed order,
 * stops at the first one that is absent and throws with that id's resource name. When every lookup
 * succeeds, the views go to the private constructor, so every instance has all fields set. The
 * container field and the root are the same object, both taken by casting the view passed to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.renmeno.mobile.navigation.ui.charging.ChargingPoiHeaderView;
import de.renmeno.mobile.navigation.ui.shared.ExpandingErrorView;
import app.di3.ViewIds;

public final class ChargingPoiBinding implements ViewBinding {
  /**
   * Same object as container; reachable from outside only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView chargingHeaderText;

  @NonNull
  public final ChargingPoiHeaderView chargingPoiHeaderView;

  /**
   * Not looked up by id: bind casts the root view itself, so this is the same layout that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ExpandingErrorView errorView;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final ImageView handle;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RecyclerView poiRv;

  @NonNull
  public final ConstraintLayout title;

  /**
   * Parameters come in a different order from the field declarations. bind passes its arguments in
   * this order, so a change to one must be matched in the other.
   */
  private ChargingPoiBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExpandingErrorView errorView, @NonNull TextView chargingHeaderText,
      @NonNull ChargingPoiHeaderView chargingPoiHeaderView, @NonNull ProgressBar loading,
      @NonNull AppCompatImageView icon, @NonNull ImageView handle,
      @NonNull ConstraintLayout header, @NonNull RecyclerView poiRv,
      @NonNull ConstraintLayout container, @NonNull ConstraintLayout title) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.chargingHeaderText = chargingHeaderText;
    this.chargingPoiHeaderView = chargingPoiHeaderView;
    this.loading = loading;
    this.icon = icon;
    this.handle = handle;
    this.header = header;
    this.poiRv = poiRv;
    this.container = container;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each findChildViewById result is cast to the local's declared type by the assignment. A view
   * that has a matching id but another class therefore fails with ClassCastException, not with the
   * missing-view error. The root itself must be a ConstraintLayout for the casts at the end to
   * succeed.
   */
  @NonNull
  public static ChargingPoiBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = ViewIds.uiChargingPoiError;
      ExpandingErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = ViewIds.uiChargingPoiHeader;
      TextView chargingHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (chargingHeaderText == null) {
        break missingId;
      }

      id = ViewIds.uiChargingPoiHeaderView;
      ChargingPoiHeaderView chargingPoiHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (chargingPoiHeaderView == null) {
        break missingId;
      }

      id = ViewIds.uiChargingPoiLoading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = ViewIds.uiCloseIcon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.uiHandle;
      ImageView handle = ViewBindings.findChildViewById(rootView, id);
      if (handle == null) {
        break missingId;
      }

      id = ViewIds.uiHeader;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ViewIds.uiPoiRv;
      RecyclerView poiRv = ViewBindings.findChildViewById(rootView, id);
      if (poiRv == null) {
        break missingId;
      }

      // Taken before the title lookup but used only if title is also found; this cast fails if the
      // root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds.uiTitle;
      ConstraintLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ChargingPoiBinding((ConstraintLayout) rootView, errorView, chargingHeaderText,
          chargingPoiHeaderView, loading, icon, handle, header, poiRv, container, title);
    }
    // getResourceName turns the id recorded at the point of exit into its full resource name for
    // the message; it throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

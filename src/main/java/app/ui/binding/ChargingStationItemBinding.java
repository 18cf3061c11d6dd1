/*
 * Holds typed references to the views of one charging-station list item under a ConstraintLayout
 * root. These include a plug container, a separator, address and opening-hour texts, a charger
 * count view, distance label views, an options icon and title containers. inflate builds the item
 * from LayoutIds.item_charging_station and passes it to bind. bind resolves twelve children by id
 * in a fixed order, then builds the holder with the root doubling as itemLayout. The first missing
 * child aborts binding with a NullPointerException that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import de.renmeno.mobile.navigation_shared.ui.charging.TotalChargerCountView;
import app.di3.LayoutIds;
import app.di3.ViewIds;

public final class ChargingStationItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout linearPlugs;

  @NonNull
  public final View separator;

  @NonNull
  public final AppCompatTextView uiAddress;

  @NonNull
  public final TotalChargerCountView uiChargerCount;

  @NonNull
  public final ImageView uiChargingMoreOptionsIcon;

  @NonNull
  public final AppCompatImageView uiDistanceLabelLocationBase;

  @NonNull
  public final TextView uiDistanceLabelText;

  @NonNull
  public final AppCompatTextView uiDummyDescription;

  @NonNull
  public final AppCompatTextView uiOpeningHourStatus;

  /**
   * Not a separate view: bind assigns the root here, so itemLayout and getRoot return the same
   * object.
   */
  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final ConstraintLayout uiTitle;

  @NonNull
  public final LinearLayoutCompat uiTitleDistance;

  @NonNull
  public final AppCompatTextView uiTitleText;

  private ChargingStationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearPlugs, @NonNull View separator,
      @NonNull AppCompatTextView uiAddress, @NonNull TotalChargerCountView uiChargerCount,
      @NonNull ImageView uiChargingMoreOptionsIcon,
      @NonNull AppCompatImageView uiDistanceLabelLocationBase,
      @NonNull TextView uiDistanceLabelText, @NonNull AppCompatTextView uiDummyDescription,
      @NonNull AppCompatTextView uiOpeningHourStatus, @NonNull ConstraintLayout itemLayout,
      @NonNull ConstraintLayout uiTitle,
      @NonNull LinearLayoutCompat uiTitleDistance, @NonNull AppCompatTextView uiTitleText) {
    this.rootView = rootView;
    this.linearPlugs = linearPlugs;
    this.separator = separator;
    this.uiAddress = uiAddress;
    this.uiChargerCount = uiChargerCount;
    this.uiChargingMoreOptionsIcon = uiChargingMoreOptionsIcon;
    this.uiDistanceLabelLocationBase = uiDistanceLabelLocationBase;
    this.uiDistanceLabelText = uiDistanceLabelText;
    this.uiDummyDescription = uiDummyDescription;
    this.uiOpeningHourStatus = uiOpeningHourStatus;
    this.itemLayout = itemLayout;
    this.uiTitle = uiTitle;
    this.uiTitleDistance = uiTitleDistance;
    this.uiTitleText = uiTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargingStationItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root fitting layout parameters but
    // returns the item view itself. addView attaches it only when requested, which list adapters
    // normally leave to the list.
    View root = inflater.inflate(LayoutIds.item_charging_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargingStationItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view is reported by resource name.
    int id;
    // Lookups run from linearPlugs through uiTitleText, and each one stores its id before
    // searching. If uiChargerCount is missing, the break leaves id at ViewIds.uiChargerCount, the
    // message names it, and the remaining eight views are not checked.
    missingId: {
      id = ViewIds.linearPlugs;
      LinearLayout linearPlugs = ViewBindings.findChildViewById(rootView, id);
      if (linearPlugs == null) {
        break missingId;
      }

      id = ViewIds.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = ViewIds.uiAddress;
      AppCompatTextView uiAddress = ViewBindings.findChildViewById(rootView, id);
      if (uiAddress == null) {
        break missingId;
      }

      id = ViewIds.uiChargerCount;
      TotalChargerCountView uiChargerCount = ViewBindings.findChildViewById(rootView, id);
      if (uiChargerCount == null) {
        break missingId;
      }

      id = ViewIds.uiChargingMoreOptionsIcon;
      ImageView uiChargingMoreOptionsIcon = ViewBindings.findChildViewById(rootView, id);
      if (uiChargingMoreOptionsIcon == null) {
        break missingId;
      }

      id = ViewIds.uiDistanceLabelLocationBase;
      AppCompatImageView uiDistanceLabelLocationBase = ViewBindings.findChildViewById(rootView, id);
      if (uiDistanceLabelLocationBase == null) {
        break missingId;
      }

      id = ViewIds.uiDistanceLabelText;
      TextView uiDistanceLabelText = ViewBindings.findChildViewById(rootView, id);
      if (uiDistanceLabelText == null) {
        break missingId;
      }

      id = ViewIds.uiDummyDescription;
      AppCompatTextView uiDummyDescription = ViewBindings.findChildViewById(rootView, id);
      if (uiDummyDescription == null) {
        break missingId;
      }

      id = ViewIds.uiOpeningHourStatus;
      AppCompatTextView uiOpeningHourStatus = ViewBindings.findChildViewById(rootView, id);
      if (uiOpeningHourStatus == null) {
        break missingId;
      }

      // The root is used directly because findChildViewById only searches descendants and would
      // never find rootView. Nothing can be missing at this step, so id is not updated.
      ConstraintLayout itemLayout = (ConstraintLayout) rootView;

      id = ViewIds.uiTitle;
      ConstraintLayout uiTitle = ViewBindings.findChildViewById(rootView, id);
      if (uiTitle == null) {
        break missingId;
      }

      id = ViewIds.uiTitleDistance;
      LinearLayoutCompat uiTitleDistance = ViewBindings.findChildViewById(rootView, id);
      if (uiTitleDistance == null) {
        break missingId;
      }

      id = ViewIds.uiTitleText;
      AppCompatTextView uiTitleText = ViewBindings.findChildViewById(rootView, id);
      if (uiTitleText == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a ConstraintLayout. Because many
      // parameters share types such as AppCompatTextView, the argument order must follow the
      // constructor exactly or views will be silently swapped.
      return new ChargingStationItemBinding((ConstraintLayout) rootView, linearPlugs, separator,
          uiAddress, uiChargerCount, uiChargingMoreOptionsIcon, uiDistanceLabelLocationBase,
          uiDistanceLabelText, uiDummyDescription, uiOpeningHourStatus,
          itemLayout, uiTitle, uiTitleDistance, uiTitleText);
    }
    // This point is reachable only by a break, so id always holds the id whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

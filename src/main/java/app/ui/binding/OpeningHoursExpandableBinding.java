/*
 * Binds an expandable opening-hours block whose views are inflated straight into a parent supplied
 * by the caller, so the binding's root is that parent rather than a view of its own. inflate adds
 * the layout's views to the parent and then binds the parent. bind finds eight children by id: a
 * content layout, two icons, status and next-change texts, a separator, an hours layout and an
 * ending space. It throws a NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di3.LayoutIds;
import app.di3.ViewIds;

public final class OpeningHoursExpandableBinding implements ViewBinding {
  /**
   * Typed as View because it is whatever view bind received, not a known layout class.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View endingSpace;

  @NonNull
  public final AppCompatImageView openingHourIcon;

  @NonNull
  public final TextView nextChangeText;

  @NonNull
  public final View separator;

  @NonNull
  public final LinearLayoutCompat hoursLayout;

  @NonNull
  public final AppCompatImageView showMoreIcon;

  @NonNull
  public final TextView statusText;

  private OpeningHoursExpandableBinding(@NonNull final View rootView,
      @NonNull final ConstraintLayout contentLayout, @NonNull final View endingSpace,
      @NonNull final AppCompatImageView openingHourIcon, @NonNull final TextView nextChangeText,
      @NonNull final View separator, @NonNull final LinearLayoutCompat hoursLayout,
      @NonNull final AppCompatImageView showMoreIcon, @NonNull final TextView statusText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.endingSpace = endingSpace;
    this.openingHourIcon = openingHourIcon;
    this.nextChangeText = nextChangeText;
    this.separator = separator;
    this.hoursLayout = hoursLayout;
    this.showMoreIcon = showMoreIcon;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OpeningHoursExpandableBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      // The eight lookups run in this order; with several ids absent, only the earliest,
      // constraintMainInfo first, is reported.
      id = ViewIds.constraintMainInfo;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.endingSpace;
      View endingSpace = ViewBindings.findChildViewById(rootView, id);
      if (endingSpace == null) {
        break missingId;
      }

      id = ViewIds.ivOpeningHourIcon;
      AppCompatImageView openingHourIcon = ViewBindings.findChildViewById(rootView, id);
      if (openingHourIcon == null) {
        break missingId;
      }

      id = ViewIds.tvNextOpenHourChangeText;
      TextView nextChangeText = ViewBindings.findChildViewById(rootView, id);
      if (nextChangeText == null) {
        break missingId;
      }

      id = ViewIds.uiOpeningHourSeparator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = ViewIds.uiOpeningHoursLayout;
      LinearLayoutCompat hoursLayout = ViewBindings.findChildViewById(rootView, id);
      if (hoursLayout == null) {
        break missingId;
      }

      id = ViewIds.uiOpeningHoursShowMore;
      AppCompatImageView showMoreIcon = ViewBindings.findChildViewById(rootView, id);
      if (showMoreIcon == null) {
        break missingId;
      }

      id = ViewIds.uiTvOpenHourStatus;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // rootView is passed uncast, so bind accepts any view whose descendants carry these eight
      // ids, such as the parent filled by inflate.
      return new OpeningHoursExpandableBinding(rootView, contentLayout, endingSpace, openingHourIcon,
          nextChangeText, separator, hoursLayout, showMoreIcon, statusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates the layout into {@code parent} and binds the parent, which then holds its views.
   */
  @NonNull
  public static OpeningHoursExpandableBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent) {
    // Checked before inflating so that a null parent fails with the message "parent" instead of
    // inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, the inflater adds the layout's views to parent; the
    // returned view is not kept because parent already holds them.
    inflater.inflate(LayoutIds.element_opening_hours_expandable, parent);
    // Binding the parent works because the lookups search its descendants, which now include the
    // new views. Calling inflate twice on one parent adds a second set, and each lookup returns
    // the first match in child order.
    return bind(parent);
  }
}

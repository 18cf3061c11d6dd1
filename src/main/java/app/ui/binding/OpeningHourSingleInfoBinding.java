/*
 * Binds a ConstraintLayout row with two text views, a day title and its hour ranges, and can
 * inflate the row under a parent. bind looks up the two children by id and throws naming the first
 * missing one. inflate creates the row, optionally adds it to the parent, then binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di3.LayoutIds;
import app.di3.ViewIds;

public final class OpeningHourSingleInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Non-null whenever the binding comes from bind, which checks it before constructing.
   */
  public final AppCompatTextView dayHourRanges;

  public final AppCompatTextView dayTitle;

  private OpeningHourSingleInfoBinding(@NonNull final ConstraintLayout rootView,
      final AppCompatTextView dayHourRanges, final AppCompatTextView dayTitle) {
    this.rootView = rootView;
    this.dayHourRanges = dayHourRanges;
    this.dayTitle = dayTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpeningHourSingleInfoBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      // Looked up before dayTitle, so if both ids are absent the exception names uiDayHourRanges.
      id = ViewIds.uiDayHourRanges;
      AppCompatTextView dayHourRanges = ViewBindings.findChildViewById(rootView, id);
      if (dayHourRanges == null) {
        break missingId;
      }

      id = ViewIds.uiDayTitle;
      AppCompatTextView dayTitle = ViewBindings.findChildViewById(rootView, id);
      if (dayTitle == null) {
        break missingId;
      }

      return new OpeningHourSingleInfoBinding((ConstraintLayout) rootView, dayHourRanges, dayTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static OpeningHourSingleInfoBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent, final boolean attachToParent) {
    // Inflated with parent's layout params but not attached; the add below runs only when
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.element_opening_hour_single_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding follows the add, so a missing child throws after the row is already in parent.
    return bind(root);
  }
}

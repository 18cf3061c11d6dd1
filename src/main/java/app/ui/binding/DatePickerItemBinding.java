/*
 * Binds the date picker item layout, whose LinearLayout root holds one required TextView. inflate
 * creates the tree and bind resolves the text view by id or throws naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di3.LayoutIds;
import app.di3.ViewIds;

public final class DatePickerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView datePickerText;

  private DatePickerItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView datePickerText) {
    this.rootView = rootView;
    this.datePickerText = datePickerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatePickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the unattached layout root so bind sees the LinearLayout itself;
    // addView runs only when attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(LayoutIds.item_datepicker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatePickerItemBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id that was not found.
    int id;
    missingId: {
      id = ViewIds.uiDatePickerText;
      TextView datePickerText = ViewBindings.findChildViewById(rootView, id);
      if (datePickerText == null) {
        break missingId;
      }

      // The single lookup succeeded if control gets here; the root must be a LinearLayout or the
      // cast throws ClassCastException.
      return new DatePickerItemBinding((LinearLayout) rootView, datePickerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

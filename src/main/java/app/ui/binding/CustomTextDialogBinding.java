/*
 * Turns the custom-text dialog layout into a set of typed view references. inflate builds the view
 * tree from LayoutIds.dialog_alert_custom_text and passes its root to bind. bind looks up the two
 * buttons, the SearchEditView and the title below that root. The private constructor stores them
 * in final fields, so callers only get an instance from bind or inflate, and it holds every view
 * or is never created.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.renmeno.mobile.navigation.ui.search.SearchEditView;

import app.di3.LayoutIds;
import app.di3.ViewIds;

public final class CustomTextDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final AppCompatButton confirmButton;

  @NonNull
  public final SearchEditView customText;

  @NonNull
  public final TextView dialogTitle;

  private CustomTextDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton cancelButton, @NonNull AppCompatButton confirmButton,
      @NonNull SearchEditView customText, @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.customText = customText;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomTextDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view while parent still supplies layout
    // parameters. Attaching is done by hand below, so attachToParent true with a null parent fails
    // with NullPointerException at addView.
    View root = inflater.inflate(LayoutIds.dialog_alert_custom_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomTextDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order, and the first null leaves this block with id still naming that
    // view. The ConstraintLayout cast comes only after all four are found, so a root of another
    // type throws ClassCastException, not the missing-view error.
    missingId: {
      id = ViewIds.uiCancelButton;
      AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = ViewIds.uiConfirmButton;
      AppCompatButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = ViewIds.uiCustomText;
      SearchEditView customText = ViewBindings.findChildViewById(rootView, id);
      if (customText == null) {
        break missingId;
      }

      id = ViewIds.uiDialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      return new CustomTextDialogBinding((ConstraintLayout) rootView, cancelButton, confirmButton,
          customText, dialogTitle);
    }
    // getResourceName turns the int id into its readable package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to a header layout whose root is a ConstraintLayout with one text view
 * inside it. A binding comes either from an existing view through bind or from a fresh inflation
 * through inflate. inflate always finishes by calling bind, so both paths share the same lookup
 * and the same failure: a NullPointerException naming the missing view id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di3.LayoutIds;
import app.di3.ViewIds;

public final class ActionSheetHeaderBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * headerText is found under the id uiHeaderTv, not under its own field name.
   */
  public final AppCompatTextView headerText;

  private ActionSheetHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView headerText) {
    this.rootView = rootView;
    this.headerText = headerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionSheetHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump past the return to the shared error path, and id
    // still holds the id that was not found.
    missingId: {
      id = ViewIds.uiHeaderTv;
      AppCompatTextView uiHeaderTv = ViewBindings.findChildViewById(rootView, id);
      if (uiHeaderTv == null) {
        break missingId;
      }

      return new ActionSheetHeaderBinding((ConstraintLayout) rootView, uiHeaderTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActionSheetHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.element_actionsheet_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

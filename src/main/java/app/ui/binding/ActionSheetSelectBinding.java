/*
 * Wraps one select row so callers reach its icon, radio button and text view as typed fields
 * instead of repeated id lookups. inflate builds the row from LayoutIds.element_actionsheet_select
 * and passes it to bind. bind finds each child by id and either builds the holder or throws,
 * naming the first view it could not find. The private constructor leaves bind as the only way to
 * get an instance, and every field is final.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di3.LayoutIds;
import app.di3.ViewIds;

public final class ActionSheetSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView selectIcon;

  @NonNull
  public final RadioButton selector;

  @NonNull
  public final AppCompatTextView textTv;

  private ActionSheetSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView selectIcon, @NonNull RadioButton selector,
      @NonNull AppCompatTextView textTv) {
    this.rootView = rootView;
    this.selectIcon = selectIcon;
    this.selector = selector;
    this.textTv = textTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionSheetSelectBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching gives the root layout parameters that suit the parent,
    // and keeps the returned view the row itself rather than the parent; attaching is done next,
    // only on request.
    View root = inflater.inflate(LayoutIds.element_actionsheet_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionSheetSelectBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view is reported by resource name.
    int id;
    // A failed lookup breaks out with id still holding the failing id. If uiSelector is missing,
    // id equals ViewIds.uiSelector and the message below names it; uiTextTv is never looked up.
    missingId: {
      id = ViewIds.uiSelectIcon;
      AppCompatImageView selectIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectIcon == null) {
        break missingId;
      }

      id = ViewIds.uiSelector;
      RadioButton selector = ViewBindings.findChildViewById(rootView, id);
      if (selector == null) {
        break missingId;
      }

      id = ViewIds.uiTextTv;
      AppCompatTextView textTv = ViewBindings.findChildViewById(rootView, id);
      if (textTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the bound root is not a ConstraintLayout.
      return new ActionSheetSelectBinding((ConstraintLayout) rootView, selectIcon, selector,
          textTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

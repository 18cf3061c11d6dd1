/*
 * Holds typed references to the views of the action sheet picker layout, so callers reach them
 * without their own id lookups. inflate builds the layout from
 * LayoutIds.element_actionsheet_picker, optionally attaches it, and hands the root to bind. bind
 * looks up five child views by id. It either returns a binding holding all of them or throws
 * naming the first id it could not find. Instances are made only by bind and never change after
 * construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di3.LayoutIds;
import app.di3.ViewIds;

public final class ActionSheetPickerBinding implements ViewBinding {
  /**
   * Returned by getRoot; the other fields are views found under it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView chevron;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatImageView iconChangeIndicator;

  @NonNull
  public final AppCompatTextView itemsDescription;

  @NonNull
  public final AppCompatTextView title;

  private ActionSheetPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView chevron, @NonNull AppCompatImageView icon,
      @NonNull AppCompatImageView iconChangeIndicator,
      @NonNull AppCompatTextView itemsDescription, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.chevron = chevron;
    this.icon = icon;
    this.iconChangeIndicator = iconChangeIndicator;
    this.itemsDescription = itemsDescription;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionSheetPickerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false lets the inflater build layout params from the
    // parent without adding the view, so the addView below is the only attach and happens just
    // when requested.
    View root = inflater.inflate(LayoutIds.element_actionsheet_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionSheetPickerBinding bind(@NonNull View rootView) {
    // The id of the first missing view is kept for the error message below.
    int id;
    // A break from this labelled block skips the return and falls through to the throw, so the
    // code after the block runs only when a lookup came back null.
    missingId: {
      id = ViewIds.uiChevron;
      AppCompatImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = ViewIds.uiIcon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.uiIconChangeIndicator;
      AppCompatImageView iconChangeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (iconChangeIndicator == null) {
        break missingId;
      }

      id = ViewIds.uiItemsDescription;
      AppCompatTextView itemsDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemsDescription == null) {
        break missingId;
      }

      id = ViewIds.uiTitle;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast happens only after every child is found; a root that is not a ConstraintLayout
      // fails here with a ClassCastException rather than the missing-view error.
      return new ActionSheetPickerBinding((ConstraintLayout) rootView, chevron, icon,
          iconChangeIndicator, itemsDescription, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds one quick-selection row: a divider wrapped in DividerBinding, a current-setting text, an
 * icon and a title under a ConstraintLayout root. The root is also exposed as itemContainer.
 * inflate creates LayoutIds.element_quick_selection_item and delegates to bind. bind performs the
 * lookups in order and throws a NullPointerException naming the first absent ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di3.LayoutIds;
import app.di3.ViewIds;

public final class QuickSelectionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the nested DividerBinding for the separator view rather than the view. Callers reach the
   * divider's own views through it.
   */
  @NonNull
  public final DividerBinding separator;

  @NonNull
  public final AppCompatTextView currentSetting;

  @NonNull
  public final AppCompatImageView icon;

  /**
   * Always the cast root, the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout itemContainer;

  @NonNull
  public final AppCompatTextView title;

  private QuickSelectionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull DividerBinding separator, @NonNull AppCompatTextView currentSetting,
      @NonNull AppCompatImageView icon, @NonNull ConstraintLayout itemContainer,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.separator = separator;
    this.currentSetting = currentSetting;
    this.icon = icon;
    this.itemContainer = itemContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickSelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so parent gives layout parameters only. Attaching happens
    // below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.element_quick_selection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickSelectionItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.separator;
      // The separator is fetched as a plain View and immediately handed to DividerBinding.bind.
      // That call happens before the current-setting, icon and title lookups.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }
      DividerBinding binding_separator = DividerBinding.bind(separator);

      id = ViewIds.uiCurrentSetting;
      AppCompatTextView currentSetting = ViewBindings.findChildViewById(rootView, id);
      if (currentSetting == null) {
        break missingId;
      }

      id = ViewIds.uiIcon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root is reused because findChildViewById never matches the root itself. A
      // non-ConstraintLayout root throws ClassCastException here, after the icon is found but
      // before the title is checked.
      ConstraintLayout itemContainer = (ConstraintLayout) rootView;

      id = ViewIds.uiTitle;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new QuickSelectionItemBinding((ConstraintLayout) rootView, binding_separator,
          currentSetting, icon, itemContainer, title);
    }
    // id still holds the last ID tried, which is the one that was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

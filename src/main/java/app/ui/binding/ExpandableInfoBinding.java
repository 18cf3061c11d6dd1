/*
 * Exposes the expandable info element as typed view references. inflate creates
 * LayoutIds.element_expandable_info_view and passes the root to bind. bind finds the separator,
 * chevron, header holder, icon, text and title by ID under that root, and wraps the separator in
 * its own DividerBinding. Every field is final and filled once, so a binding either has all six
 * parts or bind throws before creating it.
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

public final class ExpandableInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the nested DividerBinding built from the separator view, not the view itself.
   */
  @NonNull
  public final DividerBinding separator;

  @NonNull
  public final AppCompatImageView chevron;

  @NonNull
  public final ConstraintLayout headerHolder;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView text;

  @NonNull
  public final AppCompatTextView title;

  private ExpandableInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull DividerBinding separator, @NonNull AppCompatImageView chevron,
      @NonNull ConstraintLayout headerHolder, @NonNull AppCompatImageView icon,
      @NonNull AppCompatTextView text, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.separator = separator;
    this.chevron = chevron;
    this.headerHolder = headerHolder;
    this.icon = icon;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandableInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps parent for layout parameters only, and attaching happens below. So a null parent
    // is allowed only while attachToParent is false.
    View root = inflater.inflate(LayoutIds.element_expandable_info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandableInfoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.separator;
      // The separator is looked up as a plain View because only DividerBinding.bind, called next,
      // reads its children. That nested bind runs before the chevron and later views are checked.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }
      DividerBinding binding_separator = DividerBinding.bind(separator);

      id = ViewIds.uiChevron;
      AppCompatImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      // headerHolder is a ConstraintLayout found below the root. It is a separate object from
      // rootView even though both have that type.
      id = ViewIds.uiHeaderHolder;
      ConstraintLayout headerHolder = ViewBindings.findChildViewById(rootView, id);
      if (headerHolder == null) {
        break missingId;
      }

      id = ViewIds.uiIcon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.uiText;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = ViewIds.uiTitle;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast runs only after every lookup succeeds. A root that is not a ConstraintLayout
      // therefore throws ClassCastException only when all views are present.
      return new ExpandableInfoBinding((ConstraintLayout) rootView, binding_separator, chevron,
          headerHolder, icon, text, title);
    }
    // id still holds the ID of the first lookup that returned null. That ID is resolved to its
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

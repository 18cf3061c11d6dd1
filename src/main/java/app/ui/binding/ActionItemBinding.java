/*
 * Binds an action row: inflate adds the layout's views to the given parent and binds against that
 * parent, and bind looks up two image views, two text views and a separator child, wrapping the
 * separator in a DividerBinding. If any required child is absent, bind throws a
 * NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.di3.LayoutIds;
import app.di3.ViewIds;

public final class ActionItemBinding implements androidx.viewbinding.ViewBinding {
  private final View root;

  public final AppCompatImageView icon;

  /**
   * Built by DividerBinding.bind from the child with id separator, so this is a binding object
   * rather than the raw view.
   */
  public final DividerBinding separator;

  public final AppCompatTextView subText;

  public final AppCompatTextView text;

  public final AppCompatImageView rightIcon;

  private ActionItemBinding(View root, AppCompatImageView icon, DividerBinding separator,
      AppCompatTextView subText, AppCompatTextView text, AppCompatImageView rightIcon) {
    this.root = root;
    this.icon = icon;
    this.separator = separator;
    this.subText = subText;
    this.text = text;
    this.rightIcon = rightIcon;
  }

  @Override
  public View getRoot() {
    return root;
  }

  /**
   * The two-argument inflate attaches to parent, so parent itself becomes the view passed to bind
   * and returned by getRoot; a null parent is rejected before inflating.
   */
  public static ActionItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(LayoutIds.element_action, parent);
    return bind(parent);
  }

  public static ActionItemBinding bind(View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = ViewIds.ivActionIcon;
      AppCompatImageView icon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.separator;
      View separator = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }
      // The separator is bound as soon as it is found, before the later lookups, and a later
      // missing view still aborts the whole bind.
      DividerBinding binding_separator = DividerBinding.bind(separator);

      id = ViewIds.tvActionSubText;
      AppCompatTextView subText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subText == null) {
        break missingId;
      }

      id = ViewIds.tvActionText;
      AppCompatTextView text = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = ViewIds.uiRightIcon;
      AppCompatImageView rightIcon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      return new ActionItemBinding(rootView, icon, binding_separator, subText, text, rightIcon);
    }
    // Reached only by a break, so id holds the id whose lookup returned null; e.g. if only the
    // text view is absent, id is tvActionText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

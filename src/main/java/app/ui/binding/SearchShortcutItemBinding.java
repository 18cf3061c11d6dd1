/*
 * Creates or wraps a search shortcut item. inflate builds the element_search_shortcut_item layout,
 * attaches it to the parent if asked, and calls bind. bind finds three children by id, throws
 * naming the first one missing, and stores the root as both the private rootLayout and the public
 * container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di3.ViewIds;
import app.di3.LayoutIds;

public final class SearchShortcutItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView chevron;

  @NonNull
  public final AppCompatImageView shortcutIcon;

  /**
   * The root view itself, the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView shortcutTitle;

  private SearchShortcutItemBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatImageView chevron, @NonNull AppCompatImageView shortcutIcon,
      @NonNull ConstraintLayout container, @NonNull TextView shortcutTitle) {
    this.rootLayout = rootLayout;
    this.chevron = chevron;
    this.shortcutIcon = shortcutIcon;
    this.container = container;
    this.shortcutTitle = shortcutTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SearchShortcutItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the new root rather than parent, which is what bind
    // needs.
    View root = inflater.inflate(LayoutIds.element_search_shortcut_item, parent, false);
    if (attachToParent) {
      // The view is attached before bind, so a missing child throws with the view already in
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchShortcutItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so after a break it names the missing view, for example
      // ViewIds.uiShortcutIcon when only the chevron exists.
      id = ViewIds.uiChevron;
      AppCompatImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = ViewIds.uiShortcutIcon;
      AppCompatImageView shortcutIcon = ViewBindings.findChildViewById(rootView, id);
      if (shortcutIcon == null) {
        break missingId;
      }

      // The cast comes after two lookups; a root that is not a ConstraintLayout throws
      // ClassCastException here only if both were found.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds.uiShortcutTitle;
      TextView shortcutTitle = ViewBindings.findChildViewById(rootView, id);
      if (shortcutTitle == null) {
        break missingId;
      }

      return new SearchShortcutItemBinding((ConstraintLayout) rootView, chevron, shortcutIcon,
          container, shortcutTitle);
    }
    // Resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

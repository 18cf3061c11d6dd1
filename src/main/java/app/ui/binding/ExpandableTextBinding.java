/*
 * Binds an expandable text block: a ConstraintLayout root holding a button and a text view.
 * inflate inflates detached and adds the root to parent when asked, then bind checks both
 * children, button first, and reports the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.di3.LayoutIds;
import app.di3.ViewIds;

public final class ExpandableTextBinding implements androidx.viewbinding.ViewBinding {
  private final ConstraintLayout root;

  public final AppCompatButton expandTextButton;

  public final TextView tvExpandableText;

  private ExpandableTextBinding(ConstraintLayout root, AppCompatButton expandTextButton,
      TextView tvExpandableText) {
    this.root = root;
    this.expandTextButton = expandTextButton;
    this.tvExpandableText = tvExpandableText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static ExpandableTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent may be null only when attachToParent is false, since addView is called on it
    // otherwise.
    View root = inflater.inflate(LayoutIds.element_expandable_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ExpandableTextBinding bind(View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = ViewIds.btExpandText;
      AppCompatButton expandTextButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (expandTextButton == null) {
        break missingId;
      }

      // Reached only once the button exists, so a layout missing both views reports btExpandText.
      id = ViewIds.tvExpandableText;
      TextView tvExpandableText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvExpandableText == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a ConstraintLayout fails with
      // ClassCastException only after both children are found.
      return new ExpandableTextBinding((ConstraintLayout) rootView, expandTextButton,
          tvExpandableText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a text view inside a button container whose root is the caller's own ViewGroup. inflate
 * adds the layout's content straight into parent and binds against parent. bind needs only the
 * uiButtonText child, and the holder keeps the root as a plain View.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di3.LayoutIds;
import app.di3.ViewIds;

public final class IconTextButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView buttonText;

  private IconTextButtonBinding(@NonNull View rootView, @NonNull TextView buttonText) {
    this.rootView = rootView;
    this.buttonText = buttonText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IconTextButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The null check comes first because only a non-null parent makes the next call attach the
    // content, and bind then uses parent as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate attaches the inflated views to parent and
    // returns parent. The return value is dropped and parent is searched directly.
    inflater.inflate(LayoutIds.element_icon_text_button, parent);
    return bind(parent);
  }

  @NonNull
  public static IconTextButtonBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view is reported by resource name.
    int id;
    missingId: {
      id = ViewIds.uiButtonText;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      // rootView stays the view passed in, which after inflate is the caller's parent. getRoot
      // therefore returns that parent, not a newly created view.
      return new IconTextButtonBinding(rootView, buttonText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

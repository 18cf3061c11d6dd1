/*
 * Binds the text-and-image button layout: an icon and a text view under a ConstraintLayout root,
 * which is also exposed as buttonRoot. inflate creates LayoutIds.item_text_image_button and passes
 * its root to bind. bind fills the private constructor's final fields, or throws a
 * NullPointerException naming the first missing ID.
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

public final class TextImageButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Always the same view as rootView. It is assigned from the root in bind, not looked up.
   */
  @NonNull
  public final ConstraintLayout buttonRoot;

  @NonNull
  public final AppCompatImageView buttonIcon;

  @NonNull
  public final AppCompatTextView buttonText;

  private TextImageButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout buttonRoot, @NonNull AppCompatImageView buttonIcon,
      @NonNull AppCompatTextView buttonText) {
    this.rootView = rootView;
    this.buttonRoot = buttonRoot;
    this.buttonIcon = buttonIcon;
    this.buttonText = buttonText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextImageButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false means parent only supplies layout parameters. With attachToParent true, parent must be
    // non-null for the addView call below.
    View root = inflater.inflate(LayoutIds.item_text_image_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextImageButtonBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing view can be reported by name.
    int id;
    missingId: {
      // Taken from the root because findChildViewById searches only descendants. The cast comes
      // first, so a root of another type throws ClassCastException before either lookup runs.
      ConstraintLayout buttonRoot = (ConstraintLayout) rootView;

      id = ViewIds.uiButtonIcon;
      // The icon is checked before the text. If both are missing, the error names the icon's ID.
      AppCompatImageView buttonIcon = ViewBindings.findChildViewById(rootView, id);
      if (buttonIcon == null) {
        break missingId;
      }

      id = ViewIds.uiButtonText;
      AppCompatTextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      return new TextImageButtonBinding((ConstraintLayout) rootView, buttonRoot, buttonIcon,
          buttonText);
    }
    // id holds the ID whose lookup returned null, and it is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds an already inflated onboarding terms screen rooted in a ScrollView; this class has only
 * bind, so the caller supplies the view tree. bind resolves the confirm button, accept checkbox,
 * accept text and title text in that order and throws, naming the first id it cannot find, before
 * any binding is created.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di3.ViewIds;

public final class OnboardingTosBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton confirmButton;

  @NonNull
  public final CheckBox acceptCheckbox;

  @NonNull
  public final TextView acceptText;

  @NonNull
  public final AppCompatTextView titleText;

  private OnboardingTosBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton confirmButton, @NonNull CheckBox acceptCheckbox,
      @NonNull TextView acceptText, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.acceptCheckbox = acceptCheckbox;
    this.acceptText = acceptText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingTosBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id that was not found.
    int id;
    missingId: {
      // uiConfirm and uiOnboardingTosAcceptCheckbox are also the first two ids TosChangeBinding
      // resolves, so both layouts need those ids on an AppCompatButton and a CheckBox.
      id = ViewIds.uiConfirm;
      AppCompatButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = ViewIds.uiOnboardingTosAcceptCheckbox;
      // The generic lookup casts to the declared type, so an id present on a view of another type
      // throws ClassCastException instead of reaching the missing-id message.
      CheckBox acceptCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (acceptCheckbox == null) {
        break missingId;
      }

      id = ViewIds.uiOnboardingTosAcceptText;
      TextView acceptText = ViewBindings.findChildViewById(rootView, id);
      if (acceptText == null) {
        break missingId;
      }

      id = ViewIds.uiWelcomeTitle;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // All four children exist by this point; the root must be a ScrollView or the cast throws.
      return new OnboardingTosBinding((ScrollView) rootView, confirmButton, acceptCheckbox,
          acceptText, titleText);
    }
    // The resource name gives the full package:type/entry form, which tells the caller which of
    // the four ids the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

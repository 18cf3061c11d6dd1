/*
 * Binds one onboarding page: an image, a description, a text holder and a title found below a
 * ConstraintLayout root. The root itself is also exposed as onboardingContainer. bind walks the
 * required IDs in order, and the first missing one aborts with a NullPointerException naming that
 * resource. When all are found, the private constructor stores them in final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di3.ViewIds;

public final class OnboardingPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView onBoardingImage;

  @NonNull
  public final AppCompatTextView onboardingDescription;

  /**
   * Always the same object as rootView, because bind assigns the cast root to it rather than
   * looking it up.
   */
  @NonNull
  public final ConstraintLayout onboardingContainer;

  @NonNull
  public final LinearLayout onboardingTextHolder;

  @NonNull
  public final AppCompatTextView onboardingTitle;

  private OnboardingPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView onBoardingImage,
      @NonNull AppCompatTextView onboardingDescription,
      @NonNull ConstraintLayout onboardingContainer, @NonNull LinearLayout onboardingTextHolder,
      @NonNull AppCompatTextView onboardingTitle) {
    this.rootView = rootView;
    this.onBoardingImage = onBoardingImage;
    this.onboardingDescription = onboardingDescription;
    this.onboardingContainer = onboardingContainer;
    this.onboardingTextHolder = onboardingTextHolder;
    this.onboardingTitle = onboardingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingPageBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.uiOnBoardingImage;
      AppCompatImageView onBoardingImage = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingImage == null) {
        break missingId;
      }

      id = ViewIds.uiOnboardingDescription;
      AppCompatTextView onboardingDescription = ViewBindings.findChildViewById(rootView, id);
      if (onboardingDescription == null) {
        break missingId;
      }

      // findChildViewById searches only the root's descendants, never the root itself, so the
      // container is taken from the root directly. The cast sits between lookups: a root of the
      // wrong type throws ClassCastException after the image and description are found but before
      // the text holder is checked.
      ConstraintLayout onboardingContainer = (ConstraintLayout) rootView;

      // The text holder is declared as a LinearLayout, so the layout must place a LinearLayout or
      // a subclass under this ID.
      id = ViewIds.uiOnboardingTextHolder;
      LinearLayout onboardingTextHolder = ViewBindings.findChildViewById(rootView, id);
      if (onboardingTextHolder == null) {
        break missingId;
      }

      id = ViewIds.uiOnboardingTitle;
      AppCompatTextView onboardingTitle = ViewBindings.findChildViewById(rootView, id);
      if (onboardingTitle == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as onboardingContainer. getRoot and
      // the container field return the same view.
      return new OnboardingPageBinding((ConstraintLayout) rootView, onBoardingImage,
          onboardingDescription, onboardingContainer, onboardingTextHolder, onboardingTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds an onboarding screen view to typed fields for its continue and skip buttons, tab strip and
 * page pager. bind checks the four children in the order continue button, tabs, pager, skip button
 * and stops at the first absent one. A layout missing several of these views therefore reports
 * only the earliest in that order.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di3.ViewIds;

public final class OnboardingBinding2 implements ViewBinding {

  private final ConstraintLayout rootView;

  public final AppCompatButton continueButton;
  public final TabLayout tabs;
  public final ViewPager2 viewPager;
  public final AppCompatButton skipButton;

  private OnboardingBinding2(ConstraintLayout rootView, AppCompatButton continueButton,
      TabLayout tabs, ViewPager2 viewPager, AppCompatButton skipButton) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.tabs = tabs;
    this.viewPager = viewPager;
    this.skipButton = skipButton;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static OnboardingBinding2 bind(View rootView) {

    // Each step assigns id before its lookup, so after a break out of the labeled block, id
    // identifies exactly the view that came back null.
    int id;
    missingId:
    {
      id = ViewIds.uiOnboardingContinueButton;
      AppCompatButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = ViewIds.uiOnboardingTabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = ViewIds.uiOnboardingViewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = ViewIds.uiSkipButton;
      AppCompatButton skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the root cast to ConstraintLayout happens
      // last, so a wrong root type surfaces after the child checks.
      return new OnboardingBinding2((ConstraintLayout) rootView, continueButton, tabs, viewPager,
          skipButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}

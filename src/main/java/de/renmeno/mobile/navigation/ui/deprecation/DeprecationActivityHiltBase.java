package de.renmeno.mobile.navigation.ui.deprecation;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import deprecationinjection.DeprecationActivityInjector;
import e.b_2;
import app.onboarding3.OnboardingBaseActivity;

/**
 * Subclasses must be DeprecationActivity, or the cast in inject() fails.
 */
public abstract class DeprecationActivityHiltBase extends OnboardingBaseActivity implements le.c_2 {
  /**
   * Written once under componentLock and read without it; volatile makes the published manager
   * visible to all threads.
   */
  private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  DeprecationActivityHiltBase(int layoutResId) {
    super(layoutResId);
    // Registered here so injection runs as soon as the context arrives.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(
        new b_2() {
          @Override
          public void a(Context context) {
            inject();
          }
        });
  }

  /**
   * Returns the component manager, creating it on first use under a lock.
   *
   * @return The component manager.
   */
  public final dagger.hilt.android.internal.managers.a_2 componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates a new component manager for this activity.
   *
   * @return The component manager.
   */
  protected dagger.hilt.android.internal.managers.a_2 createComponentManager() {
    return new dagger.hilt.android.internal.managers.a_2(this);
  }

  protected void inject() {
    if (!injected) {
      // Guards against a second injection if inject() is invoked again.
      injected = true;
      ((DeprecationActivityInjector) g()).injectDeprecationActivity((DeprecationActivity) le.e_2.a(this));
    }
  }

  @Override
  public final Object g() {
    return componentManager().g();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return je.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }
}

package de.renmeno.mobile.navigation.ui.deeplink;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import deeplinkinjection.DeeplinkActivityInjector;
import e.b_2;
import app.onboarding3.OnboardingBaseActivity;

/**
 * Injects DeeplinkActivity through DeeplinkActivityInjector when its context becomes available.
 */
public abstract class DeeplinkActivityHiltBase extends OnboardingBaseActivity implements le.c_2 {
  private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  DeeplinkActivityHiltBase(int layoutResId) {
    super(layoutResId);
    // Runs in the constructor so registration precedes the context-available callback.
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
          // Reached at most once per instance; the unlocked read above skips the lock only after
          // the volatile field is set.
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
      // Marked first, so later calls return at once even if this injection throws.
      injected = true;
      ((DeeplinkActivityInjector) g()).injectDeeplinkActivity((DeeplinkActivity) le.e_2.a(this));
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

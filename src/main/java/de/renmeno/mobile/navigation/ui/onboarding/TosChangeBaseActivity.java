/*
 * Supplies dependency injection for TosChangeActivity on top of OnboardingBaseActivity. No
 * injection happens during construction: a context-available listener calls inject() later.
 * inject() uses the component from a lazily built, single ActivityComponentManager, casts it to
 * TosChangeActivityInjector and injects this activity the first time only. generatedComponent()
 * uses the same manager, and the default ViewModel factory is wrapped by Hilt around the inherited
 * one.
 */
package de.renmeno.mobile.navigation.ui.onboarding;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.onboarding3.OnboardingBaseActivity;
import dagger.hilt.internal.GeneratedComponentManager;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import app.onboarding2.TosChangeActivityInjector;

public abstract class TosChangeBaseActivity extends OnboardingBaseActivity implements GeneratedComponentManager {
  /**
   * Shared by componentManager() and generatedComponent(). It is volatile because it is read
   * outside the lock.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Once true, inject() returns without touching the component.
   */
  private boolean injected = false;

  TosChangeBaseActivity(int layoutResID) {
    super(layoutResID);
    initInjectionListener();
  }

  private void initInjectionListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * Double-checked creation. After the first call, reads take no lock.
   */
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // Set before the injector runs. This object must be a TosChangeActivity, or the cast below
      // fails.
      injected = true;
      ((TosChangeActivityInjector) generatedComponent()).inject(
          ((TosChangeActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(
              this)));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}

/*
 * Injects dependencies into TosActivity, built on OnboardingBaseActivity. A listener registered in
 * the constructor calls inject() once the context is available. inject() casts the component from
 * componentManager() to TosActivityInjector and passes this activity to it. componentManager()
 * builds its ActivityComponentManager lazily under a private lock. generatedComponent() reuses
 * that manager, and ViewModels are created through Hilt's activity factory.
 */
package de.renmeno.mobile.navigation.ui.onboarding;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.onboarding3.OnboardingBaseActivity;
import dagger.hilt.internal.GeneratedComponentManager;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import app.onboarding2.TosActivityInjector;

public abstract class TosBaseActivity extends OnboardingBaseActivity implements GeneratedComponentManager {
  /**
   * Lazily assigned. The volatile write publishes the finished manager to threads that read
   * without the lock.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Ensures this activity is injected into at most once.
   */
  private boolean injected = false;

  TosBaseActivity(int layoutResID) {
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
   * If two threads find null together, only the one that rechecks inside the lock first creates
   * the manager.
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
      // The flag comes first, so a second call never reinjects. The cast requires a TosActivity at
      // runtime.
      injected = true;
      ((TosActivityInjector) generatedComponent()).inject(
          ((TosActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)));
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

/*
 * Provides dependency injection for StartActivity, extending OnboardingBaseActivity. The
 * constructor hooks a context-available listener whose callback runs inject(). inject() obtains
 * the component from a single, lazily created ActivityComponentManager, casts it to
 * StartActivityInjector and injects this activity exactly once. generatedComponent() returns the
 * same component, and the ViewModel factory is wrapped by Hilt around the superclass factory.
 */
package de.renmeno.mobile.navigation.ui.onboarding;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.onboarding3.OnboardingBaseActivity;
import dagger.hilt.internal.GeneratedComponentManager;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import app.onboarding2.StartActivityInjector;

public abstract class StartBaseActivity extends OnboardingBaseActivity implements GeneratedComponentManager {
  /**
   * Null until componentManager() first runs. It is volatile so the double-checked read is correct
   * across threads.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards against injecting twice when inject() is reached more than once.
   */
  private boolean injected = false;

  StartBaseActivity(int layoutResID) {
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
   * Takes the lock only on the first calls. Rechecking inside the lock ensures only one manager is
   * ever stored.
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
      // Set before injecting. The runtime object must be a StartActivity for the cast below to
      // succeed.
      injected = true;
      ((StartActivityInjector) generatedComponent()).inject(
          ((StartActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(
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

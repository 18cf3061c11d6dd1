/*
 * Performs dependency injection for OnboardingLoginActivity on top of OnboardingBaseActivity.
 * Injection is deferred: the constructor only registers a listener, and that listener calls
 * inject() when the context becomes available. inject() then casts the component, lazily obtained
 * through componentManager(), to OnboardingLoginInjector and injects this activity. The same
 * manager answers generatedComponent(), and the default ViewModel factory is wrapped with Hilt's
 * activity factory.
 */
package de.renmeno.mobile.navigation.ui.onboarding;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.onboarding3.OnboardingBaseActivity;
import dagger.hilt.internal.GeneratedComponentManager;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import app.onboarding2.OnboardingLoginInjector;

public abstract class OnboardingLoginBaseActivity extends OnboardingBaseActivity implements GeneratedComponentManager {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Starts false and is set once. Every later inject() call is a no-op.
   */
  private boolean injected = false;

  /**
   * Runs the superclass constructor with the layout first, then registers the injection listener.
   */
  OnboardingLoginBaseActivity(int layoutResID) {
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
   * Double-checked lazy creation: the lock is taken only while the field is still null, and the
   * manager is rechecked inside it.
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
      // Marks injection done before it runs. The cast is to OnboardingLoginActivity, so only that
      // subclass may extend this class.
      injected = true;
      ((OnboardingLoginInjector) generatedComponent()).inject(
          ((OnboardingLoginActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)));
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

/*
 * Performs dependency injection for OnboardingIntroActivity, extending OnboardingBaseActivity. The
 * constructor registers a context-available listener, and that listener calls inject() when the
 * activity's context appears. inject() casts the component from componentManager() to
 * OnboardingIntroInjectable and calls injectOnboardingIntroActivity with this activity, once.
 * componentManager() creates one ActivityComponentManager lazily. Hilt's activity factory wraps
 * the superclass ViewModel factory.
 */
package de.renmeno.mobile.navigation.ui.onboarding.intro;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.onboarding3.OnboardingBaseActivity;
import dagger.hilt.internal.GeneratedComponentManager;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import app.hilt.fragment.OnboardingIntroInjectable;

public abstract class OnboardingIntroBaseActivity extends OnboardingBaseActivity implements GeneratedComponentManager {
  /**
   * Created once on demand. Volatile lets the unsynchronized null check see a fully built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Prevents a second injection if inject() is called again by the listener or a subclass.
   */
  private boolean injected = false;

  OnboardingIntroBaseActivity(int contentLayoutId) {
    super(contentLayoutId);
    initInjectionListener();
  }

  private void initInjectionListener() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        });
  }

  /**
   * Locks only while the manager is missing. The inner null check prevents duplicate creation when
   * threads race.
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
      // The flag is set first. The cast expects this object to be an OnboardingIntroActivity at
      // runtime.
      injected = true;
      ((OnboardingIntroInjectable) generatedComponent())
          .injectOnboardingIntroActivity((OnboardingIntroActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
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

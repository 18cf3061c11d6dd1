/*
 * Wires DeprecationActivity into Hilt on top of OnboardingBaseActivity. The constructor registers
 * a listener that calls inject() when the activity's context becomes available. inject() pulls the
 * component from componentManager(), which creates one ActivityComponentManager per instance under
 * a private lock, and passes this activity to DeprecationActivityInjector. The injected flag keeps
 * later calls from injecting again.
 */
package de.renmeno.mobile.navigation.ui.deprecation;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import deprecationinjection.DeprecationActivityInjector;
import androidx.activity.contextaware.OnContextAvailableListener;
import app.onboarding3.OnboardingBaseActivity;

public abstract class DeprecationActivityHiltBase extends OnboardingBaseActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Never reset. After the first inject() the instance counts as injected for its whole life.
   */
  private boolean injected = false;

  DeprecationActivityHiltBase(int layoutResId) {
    super(layoutResId);
    registerContextListener();
  }

  /**
   * Adding the listener in the constructor means it is present when the context-available
   * callbacks are dispatched in onCreate. Nothing here removes it.
   */
  private void registerContextListener() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        });
  }

  /**
   * Returns the component manager, creating it on first use under a lock.
   *
   * @return The component manager.
   */
  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
    // Example: the first call finds null, locks, finds null again and stores a new manager. Every
    // later call skips the lock and returns the stored one.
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
  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  /**
   * The flag is set before generatedComponent(), so a failure while building the component or
   * injecting is not retried.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((DeprecationActivityInjector) generatedComponent()).injectDeprecationActivity((DeprecationActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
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

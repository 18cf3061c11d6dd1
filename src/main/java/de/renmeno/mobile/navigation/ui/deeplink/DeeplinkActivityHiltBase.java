/*
 * Wires DeeplinkActivity, an OnboardingBaseActivity, into Hilt. A listener registered in the
 * constructor calls inject() once the context is available. inject() asks componentManager() for
 * the component, lazily creating the ActivityComponentManager under componentLock, and hands this
 * activity to DeeplinkActivityInjector. A flag makes repeated calls do nothing, and
 * getDefaultViewModelProviderFactory wraps the superclass factory with Hilt's.
 */
package de.renmeno.mobile.navigation.ui.deeplink;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import deeplinkinjection.DeeplinkActivityInjector;
import androidx.activity.contextaware.OnContextAvailableListener;
import app.onboarding3.OnboardingBaseActivity;

public abstract class DeeplinkActivityHiltBase extends OnboardingBaseActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Guards inject(). It flips before the injector runs, so a second listener dispatch or a manual
   * call does not inject twice.
   */
  private boolean injected = false;

  DeeplinkActivityHiltBase(int layoutResId) {
    super(layoutResId);
    registerContextListener();
  }

  /**
   * Registered from the constructor, so the listener is in place before ComponentActivity
   * dispatches context availability during onCreate.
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
    if (componentManager == null) {
      // The second null check inside the lock stops two threads that both saw null from each
      // creating a manager.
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
   * Casting this to DeeplinkActivity only succeeds when the running instance is that subclass. A
   * component that does not implement DeeplinkActivityInjector makes the first cast throw
   * ClassCastException.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((DeeplinkActivityInjector) generatedComponent()).injectDeeplinkActivity((DeeplinkActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Hilt's getActivityFactory receives the superclass's default factory and builds the factory
   * returned here.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}

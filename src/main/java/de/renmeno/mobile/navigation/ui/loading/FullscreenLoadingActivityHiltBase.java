/*
 * Wires FullscreenLoadingActivity into Hilt on top of BaseActivity. A listener added in the
 * constructor runs inject() once the activity's context is available. inject() obtains the
 * component through componentManager(), which creates a single ActivityComponentManager under
 * componentLock on first use, and passes this activity to FullscreenLoadingActivityInjector. The
 * injected flag makes further calls no-ops.
 */
package de.renmeno.mobile.navigation.ui.loading;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;
import loadinginjection.FullscreenLoadingActivityInjector;
import ui.BaseActivity;

public abstract class FullscreenLoadingActivityHiltBase extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Never reset. After the first inject() call, every later call returns without touching the
   * component.
   */
  private boolean injected = false;

  FullscreenLoadingActivityHiltBase(int layoutResId) {
    super(layoutResId);
    registerContextListener();
  }

  /**
   * androidx runs context-available listeners at the start of ComponentActivity.onCreate, so
   * injection finishes inside super.onCreate.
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
   * Setting the flag first means an exception from the component or injector leaves the activity
   * marked injected, and it is not retried.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((FullscreenLoadingActivityInjector) generatedComponent()).injectFullscreenLoadingActivity((FullscreenLoadingActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Hilt's getActivityFactory is given the superclass's default factory and builds the factory
   * this activity returns.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Returns the component manager, creating it on first use under a lock.
   */
  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
    // The volatile read skips locking once the manager exists. The inner check under componentLock
    // stops two first callers each creating one.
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
   */
  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }
}

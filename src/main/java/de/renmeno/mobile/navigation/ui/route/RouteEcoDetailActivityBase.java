/*
 * Injects RouteEcoDetailActivity with Hilt's activity component. The constructor's
 * context-available listener calls inject() during onCreate. inject() gets the component through
 * generatedComponent(), which asks the lazily built ActivityComponentManager. The injected flag
 * keeps injection to one run, and the view-model factory is wrapped so Hilt can supply view
 * models.
 */
package de.renmeno.mobile.navigation.ui.route;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.routetime.RouteEcoDetailInjector;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import ui.BaseActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class RouteEcoDetailActivityBase extends BaseActivity implements GeneratedComponentManager {
  /**
   * Volatile because getComponentManager() reads it outside the lock; it is written once, inside
   * the lock.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * contentLayoutId is handed to BaseActivity unchanged; the listener must be added here, before
   * onCreate dispatches context-available callbacks.
   */
  RouteEcoDetailActivityBase(int contentLayoutId) {
    super(contentLayoutId);
    registerInjectionListener();
  }

  private void registerInjectionListener() {
    // Injects dependencies as soon as a context is available.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * Fails with ClassCastException unless this is a RouteEcoDetailActivity and the component
   * implements RouteEcoDetailInjector; the flag is set before the call, so a failure is not
   * retried.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((RouteEcoDetailInjector) generatedComponent()).inject(((RouteEcoDetailActivity) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Checked twice: once without the lock for speed, and again inside it so concurrent first
   * callers create only one manager.
   */
  public final ActivityComponentManager getComponentManager() {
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
   * Runs at most once, under componentLock; an override decides the manager that every later
   * generatedComponent() call uses.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }
}

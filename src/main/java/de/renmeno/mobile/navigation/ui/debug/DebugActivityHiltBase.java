/*
 * Wires DebugActivity into Hilt. The constructor registers a context-available listener. When that
 * listener fires, inject() takes the component from a lazily built ActivityComponentManager, casts
 * it to DebugActivityInjector and passes this activity to injectDebugActivity. The injected flag
 * allows one injection per instance, and view models get their default factory through Hilt's
 * activity factory.
 */
package de.renmeno.mobile.navigation.ui.debug;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import debuginjection.DebugActivityInjector;
import androidx.activity.contextaware.OnContextAvailableListener;
import ui.BaseActivity;

public abstract class DebugActivityHiltBase extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Set to true before the injector call, so any later call to inject() returns at once, even if
   * the first injection threw.
   */
  private boolean injected = false;

  DebugActivityHiltBase(int layoutResId) {
    super(layoutResId);
    registerContextListener();
  }

  /**
   * In androidx ComponentActivity, context-available listeners run at the start of onCreate, so
   * injection happens inside the subclass's super.onCreate call, before its own setup code.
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

  protected void inject() {
    if (!injected) {
      injected = true;
      ((DebugActivityInjector) generatedComponent()).injectDebugActivity((DebugActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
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

  /**
   * Returns the component manager, creating it on first use under a lock.
   */
  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
    // Double-checked locking: the first caller finds null, takes the lock, sees null again and
    // creates the manager, while later callers return at the first check. The volatile field makes
    // the new reference visible to other threads.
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

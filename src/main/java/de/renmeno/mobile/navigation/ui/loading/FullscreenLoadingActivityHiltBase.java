package de.renmeno.mobile.navigation.ui.loading;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import e.b_2;
import loadinginjection.FullscreenLoadingActivityInjector;
import ui.BaseActivity;

public abstract class FullscreenLoadingActivityHiltBase extends BaseActivity implements le.c_2 {
  /**
   * Volatile is required by the unlocked first null check in componentManager().
   */
  private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  FullscreenLoadingActivityHiltBase(int layoutResId) {
    super(layoutResId);
    // Added while constructing so it is registered before the context event fires.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(
        new b_2() {
          @Override
          public void a(Context context) {
            inject();
          }
        });
  }

  protected void inject() {
    if (!injected) {
      // Once set, later inject() calls skip injection; a failed attempt is not repeated.
      injected = true;
      ((FullscreenLoadingActivityInjector) g()).injectFullscreenLoadingActivity((FullscreenLoadingActivity) le.e_2.a(this));
    }
  }

  @Override
  public final Object g() {
    return componentManager().g();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return je.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Returns the component manager, creating it on first use under a lock.
   */
  public final dagger.hilt.android.internal.managers.a_2 componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          // The second null check under componentLock stops a racing thread from replacing the
          // manager.
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates a new component manager for this activity.
   */
  protected dagger.hilt.android.internal.managers.a_2 createComponentManager() {
    return new dagger.hilt.android.internal.managers.a_2(this);
  }
}

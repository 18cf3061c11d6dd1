package de.renmeno.mobile.navigation.ui.debug;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import debuginjection.DebugActivityInjector;
import e.b_2;
import ui.BaseActivity;

public abstract class DebugActivityHiltBase extends BaseActivity implements le.c_2 {
  /**
   * Volatile so a thread that skips the lock still sees a fully constructed manager.
   */
  private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  DebugActivityHiltBase(int layoutResId) {
    super(layoutResId);
    // Registered during construction, before the activity has a context, so the listener cannot
    // miss it.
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
    // Set before injecting: repeated callbacks are no-ops, and a failed injection is not retried.
    if (!injected) {
      injected = true;
      ((DebugActivityInjector) g()).injectDebugActivity((DebugActivity) le.e_2.a(this));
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
        // Second check under the lock keeps racing threads from creating two managers.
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
  protected dagger.hilt.android.internal.managers.a_2 createComponentManager() {
    return new dagger.hilt.android.internal.managers.a_2(this);
  }
}

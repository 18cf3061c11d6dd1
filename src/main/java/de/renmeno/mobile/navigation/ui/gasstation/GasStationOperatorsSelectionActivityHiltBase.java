package de.renmeno.mobile.navigation.ui.gasstation;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import mellevan.MelleVanActivity;
import e.b_2;
import gasstation.injection.OperatorsActivityInjector;

/**
 * Injects GasStationOperatorsSelectionActivity through OperatorsActivityInjector once a context is
 * available.
 */
public abstract class GasStationOperatorsSelectionActivityHiltBase extends MelleVanActivity implements le.c_2 {
  private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  GasStationOperatorsSelectionActivityHiltBase(int layoutId, boolean showsToolbar, boolean hasNavIcon) {
    super(layoutId, showsToolbar, hasNavIcon);
    // Registered right after super so the listener is present before any context is attached.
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

  /**
   * Returns the component manager, creating it on first use under a lock.
   */
  public final dagger.hilt.android.internal.managers.a_2 componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          // Guarded by a second check inside the lock, giving at most one manager per activity.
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

  protected void inject() {
    if (!injected) {
      // Flag set before injectOperatorsActivity, so it runs once even if called again or if it
      // throws.
      injected = true;
      ((OperatorsActivityInjector) g()).injectOperatorsActivity((GasStationOperatorsSelectionActivity) le.e_2.a(this));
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
}

/*
 * Wires GasStationOperatorsSelectionActivity into Hilt on top of MelleVanActivity. The constructor
 * forwards titleRes, multiSelect and selectAll unchanged and then registers a context-available
 * listener. That listener calls inject(), which takes the component from a lazily built
 * ActivityComponentManager and passes this activity to OperatorsActivityInjector. A flag limits
 * injection to one per instance, and view models get Hilt's activity factory.
 */
package de.renmeno.mobile.navigation.ui.gasstation;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import mellevan.MelleVanActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import gasstation.injection.OperatorsActivityInjector;

public abstract class GasStationOperatorsSelectionActivityHiltBase extends MelleVanActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Set before the injector call, so repeated listener dispatch or direct calls never inject twice
   * and a throwing injection is not retried.
   */
  private boolean injected = false;

  GasStationOperatorsSelectionActivityHiltBase(int titleRes, boolean multiSelect, boolean selectAll) {
    super(titleRes, multiSelect, selectAll);
    // Registration comes after super(...), so the superclass constructor runs before the listener
    // exists. The listener only fires later, when context availability is dispatched during
    // onCreate.
    registerContextListener();
  }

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
   */
  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
    // Example: the first call sees null, locks, sees null again and creates the manager. Any later
    // call returns the stored manager without locking.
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

  /**
   * The component must implement OperatorsActivityInjector and this must be a
   * GasStationOperatorsSelectionActivity, or the casts throw ClassCastException.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((OperatorsActivityInjector) generatedComponent()).injectOperatorsActivity((GasStationOperatorsSelectionActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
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

/*
 * Sets up dependency injection for TorsaVelFeatureSelectionActivity on top of MelleVanActivity.
 * The constructor passes its layout id and two flags straight to the parent and adds a listener
 * that calls inject() when the context becomes available. inject() casts the lazily built
 * component to TorsaVelFeatureInjector and injects the concrete activity once. The default
 * view-model factory goes through the same component.
 */
package de.renmeno.mobile.navigation.ui.camping.filter;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.ui.feature.TorsaVelFeatureInjector;
import mellevan.MelleVanActivity;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class TorsaVelFeatureSelectionBaseActivity extends MelleVanActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {

  /**
   * Holds the single ActivityComponentManager for this activity. Volatile publication lets the
   * lock be skipped once it is set.
   */
  private volatile ActivityComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  /**
   * Prevents a second injection if inject() is called again.
   */
  private boolean injected = false;

  TorsaVelFeatureSelectionBaseActivity(int contentLayoutId,
      boolean featureSelection, boolean poiTypeSelection) {
    super(contentLayoutId, featureSelection, poiTypeSelection);
    // Registering during construction guarantees injection runs as part of creation, before
    // injected fields are needed.
    addInjectListener();
  }

  private void addInjectListener() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the second test inside the synchronized block stops racing first
    // callers from creating two managers.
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
      // The cast of this that follows only succeeds when the runtime object is a
      // TorsaVelFeatureSelectionActivity.
      injected = true;
      ((TorsaVelFeatureInjector) generatedComponent()).inject((TorsaVelFeatureSelectionActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt view models resolve from this component, and others fall back to the superclass factory
    // passed in.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}

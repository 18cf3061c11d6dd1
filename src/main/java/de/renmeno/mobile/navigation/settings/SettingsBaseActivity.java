/*
 * Sets up dependency injection for SettingsActivity, built on the permission-handling base
 * activity. The constructor's listener calls inject() once the context is available. inject()
 * casts the lazily created component to TrafficSettingsInjector and injects the concrete activity
 * once. The same component backs the default view-model factory.
 */
package de.renmeno.mobile.navigation.settings;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import settings.traffic.TrafficSettingsInjector;
import ui.BasePermissionActivity;

public abstract class SettingsBaseActivity extends BasePermissionActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {

  /**
   * Volatile and written only under componentManagerLock, so every caller of componentManager()
   * gets the same fully built manager.
   */
  private volatile ActivityComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  /**
   * Guard that limits inject() to its first call for this instance.
   */
  private boolean injected = false;

  SettingsBaseActivity(int contentLayoutId) {
    super(contentLayoutId);
    // The listener must exist before the context becomes available, which is why it is added in
    // the constructor.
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

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before injecting. The injector is typed as TrafficSettingsInjector, and
      // the cast of this requires a SettingsActivity at runtime.
      injected = true;
      ((TrafficSettingsInjector) generatedComponent()).inject((SettingsActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so Hilt view models come from the component, and other view models
    // still use the superclass factory.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      // Double-checked creation: the outer check avoids locking on every call, and the inner check
      // stops a second manager being built by a racing thread.
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }
}

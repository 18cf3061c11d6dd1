/*
 * Sets up dependency injection for DeleteAccountActivity on top of the permission-handling base
 * activity. The constructor registers a context listener that calls inject() once. inject() gets
 * the component from a lazily built ActivityComponentManager, casts it to
 * DeleteAccountActivityInjector and injects the concrete activity. The default view-model factory
 * is routed through the same component.
 */
package de.renmeno.mobile.navigation.documents;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.documents.DeleteAccountActivityInjector;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import ui.BasePermissionActivity;

public abstract class DeleteAccountBaseActivity extends BasePermissionActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {

  /**
   * Assigned at most once, under componentManagerLock. It is volatile so a thread that reads a
   * non-null value also sees a fully constructed manager.
   */
  private volatile ActivityComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  /**
   * Makes inject() a no-op after its first run, so members are injected at most once per activity
   * instance.
   */
  private boolean injected = false;

  DeleteAccountBaseActivity(int contentLayoutId) {
    super(contentLayoutId);
    // Registered in the constructor so the listener is already in place when the activity's
    // context becomes available during creation.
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
      // The flag is set before the injector call. The next line casts this to
      // DeleteAccountActivity, so the runtime object must be that subclass or the cast fails.
      injected = true;
      ((DeleteAccountActivityInjector) generatedComponent()).inject((DeleteAccountActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory so view models annotated for Hilt come from the activity
    // component, and other view models still come from the default factory.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      // Double-checked locking: the unsynchronized null test skips the lock once the manager
      // exists, and the second test stops two racing threads from each creating one.
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }
}

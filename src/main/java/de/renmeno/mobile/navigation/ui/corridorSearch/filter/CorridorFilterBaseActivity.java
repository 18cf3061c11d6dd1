/*
 * Sets up dependency injection for CorridorFilterActivity. A constructor-registered listener calls
 * inject() once the context is available. inject() casts the component from a lazily built
 * ActivityComponentManager to CorridorFilterActivityVisitor and calls injectActivity once. The
 * class exposes its manager through getComponentManager() and routes the default view-model
 * factory through the same component.
 */
package de.renmeno.mobile.navigation.ui.corridorSearch.filter;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.corridor.CorridorFilterActivityVisitor;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import ui.BaseActivity;

public abstract class CorridorFilterBaseActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {

  /**
   * Set once inside componentManagerLock. It is volatile so readers on the fast path of
   * getComponentManager() see a complete object.
   */
  private volatile ActivityComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  /**
   * Limits injection to one run per activity instance.
   */
  private boolean injected = false;

  CorridorFilterBaseActivity(int contentLayoutId) {
    super(contentLayoutId);
    // Registering during construction ensures the listener fires when creation supplies the
    // context, so injection happens before fields are used.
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

  protected void inject() {
    if (!injected) {
      // The flag is set before the visitor call. The cast of this that follows requires the
      // runtime type CorridorFilterActivity.
      injected = true;
      ((CorridorFilterActivityVisitor) generatedComponent()).injectActivity((CorridorFilterActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory so Hilt view models come from this activity's component, and
    // the default factory handles the others.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      // The second null check under the lock stops racing first calls from creating two managers.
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
}

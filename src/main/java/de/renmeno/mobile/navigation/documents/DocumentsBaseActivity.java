/*
 * Sets up dependency injection for DocumentsActivity. A listener registered in the constructor
 * calls inject() once the context is available. inject() casts the component from a lazily created
 * ActivityComponentManager to DocumentsActivityInjector and injects the concrete activity once.
 * The view-model factory goes through the same component.
 */
package de.renmeno.mobile.navigation.documents;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.documents.DocumentsActivityInjector;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import ui.BaseActivity;

public abstract class DocumentsBaseActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {

  /**
   * Created lazily by componentManager() and volatile, so every thread sees one fully built
   * instance.
   */
  private volatile ActivityComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  private boolean injected = false;

  DocumentsBaseActivity(int contentLayoutId) {
    super(contentLayoutId);
    // Adding the listener here, before any lifecycle callback, ensures injection happens during
    // creation and not later.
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
      // The flag is set first, so a repeated call returns without injecting twice. The cast that
      // follows requires this object to be a DocumentsActivity at runtime.
      injected = true;
      ((DocumentsActivityInjector) generatedComponent()).inject((DocumentsActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory so Hilt view models resolve from this activity's component, and
    // other view models fall back to the default factory.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      // Double-checked locking on a private lock object. The second null check keeps concurrent
      // first calls from building two managers.
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Protected so a subclass can override it to supply a different manager. It is called at most
   * once, from componentManager().
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }
}

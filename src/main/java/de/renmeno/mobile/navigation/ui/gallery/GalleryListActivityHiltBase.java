/*
 * Wires GalleryListActivity into Hilt on top of BaseComposeWithToolbarActivity. The constructor
 * adds a listener that calls inject() once the context exists. inject() fetches the component
 * through componentManager(), which builds one ActivityComponentManager per instance under a lock,
 * and passes this activity to GalleryListActivityInjector. The injected flag makes later calls
 * no-ops.
 */
package de.renmeno.mobile.navigation.ui.gallery;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.compose.BaseComposeWithToolbarActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import galleryinjection.GalleryListActivityInjector;

public abstract class GalleryListActivityHiltBase extends BaseComposeWithToolbarActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Flips to true before injecting and is never cleared, so an instance is injected at most once
   * even if the listener fires again.
   */
  private boolean injected = false;

  GalleryListActivityHiltBase() {
    super();
    registerContextListener();
  }

  /**
   * The listener is registered from the constructor, before onCreate, so it is in place when
   * androidx dispatches context availability.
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

  /**
   * Returns the component manager, creating it on first use under a lock.
   */
  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
    if (componentManager == null) {
      // Reached only while the field is null. The repeated check here keeps a racing second thread
      // from replacing the manager the first one stored.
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
   * Both casts must hold: the component must implement GalleryListActivityInjector and this must
   * be a GalleryListActivity, or a ClassCastException is thrown.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((GalleryListActivityInjector) generatedComponent()).injectGalleryListActivity((GalleryListActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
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
